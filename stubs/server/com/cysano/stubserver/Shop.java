// Stands in for the shop's remote JSON server (its data and rules): the state lives in memory, seeded
// from seed.json beside this file, and each BaseApp.api path the engines call has one case in handle().
package com.cysano.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

class Shop {
	static final String SEED = "server/com/cysano/stubserver/seed.json";
	// The paths whose engine methods read 601, plus update (it changes the account): they need the
	// token of the account's latest login in the "token" header.
	static final Set<String> AUTH = new LinkedHashSet<String>(Arrays.asList("PinpaiSKU", "update", "updatePass",
			"updateAddress", "createOrder", "searchOrderList", "cancelOrder", "createPayConfirm", "searchFreight",
			"searchTransactionCost", "searchBanks", "searchOrderCount", "confirmTake", "confirmRefund",
			"searchTimerByOrderNOs", "searchIsDeliver", "queryPhoneTemplate", "publish", "queryPublishList",
			"updatePublishProduct", "downShelf", "queryBySellerID"));
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final int SMS_PER_DAY = 5, CAPTCHA_AFTER = 3, FREEZE_AFTER = 100, MAX_UPLOAD = 1024 * 1024;

	static class User {
		String userid, roleid, mobilePhone, password, realname, company, email, otherContact, address,
				salesManID = "";
		String businessLicenseNO, idcardNO, province, city, county, referrer, referrerPhone;
		List<String> brands = new ArrayList<String>();
		transient String token;
		transient int fails;
		transient boolean frozen;
		transient Map<String, byte[]> files = new HashMap<String, byte[]>();
		transient Map<String, String> push = new HashMap<String, String>();
	}

	static class Brand {
		String id, name;
		boolean hot;
	}

	static class Type {
		String id, brandID, name, productName;
	}

	static class Template {
		String productNO, typeID, colorName, memoryName, networkStandard;
	}

	static class Offer {
		String id, productNO, sellerID, unitPrice, storeAmount, soldAmount, isValid, updateTime;
	}

	static class Salesman {
		String id, name, isDeliver;
	}

	static class Bank {
		String bankID, bank, subsidiaryBank, account, accountName;
	}

	static class Line {
		String spid, sellerID, quantity, unitPrice;
	}

	static class Order {
		String orderNO, buyerID, status, paymentType, operateStatus = "0", createTime, finishTime = "",
				logisticsName = "", logisticsNO = "", logisticsRemarks = "", buyerRemark = "", freight = "0",
				transactionCost = "0", consigneeName, consigneePhone, consigneeAddress, refundCause;
		List<Line> orderItem = new ArrayList<Line>();
		transient long deadline;
		transient Map<String, String> payment;
	}

	static class Seed {
		int payMinutes;
		List<User> users;
		List<Salesman> salesmen;
		List<Brand> brands;
		List<Type> types;
		List<Template> templates;
		List<Offer> offers;
		List<Order> orders;
		List<Bank> banks;
		List<String> logistics;
	}

	static class Sms {
		String phone, code, text, day;
	}

	final Gson gson = new Gson();
	final Random random = new Random();
	Seed s;
	List<Sms> outbox;
	Map<String, String> smsCodes, captchas;
	int orderSeq;

	Shop() {
		reset();
	}

	void reset() {
		try (InputStreamReader in = new InputStreamReader(
				Shop.class.getClassLoader().getResourceAsStream(SEED), StandardCharsets.UTF_8)) {
			s = gson.fromJson(in, Seed.class);
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + SEED, e);
		}
		for (Offer o : s.offers)
			o.updateTime = stamp();
		for (Order o : s.orders) {
			User b = user(o.buyerID);
			o.consigneeName = b.realname;
			o.consigneePhone = b.mobilePhone;
			o.consigneeAddress = b.address;
			for (Line l : o.orderItem) {
				l.sellerID = offer(l.spid).sellerID;
				l.unitPrice = offer(l.spid).unitPrice;
			}
		}
		outbox = new ArrayList<Sms>();
		smsCodes = new HashMap<String, String>();
		captchas = new HashMap<String, String>();
		orderSeq = 0;
	}

	// Real time even inside a Robolectric sandbox, which rewrites System.currentTimeMillis() calls in
	// the classes it loads to its own paused clock.
	static long now() {
		return Clock.systemUTC().millis();
	}

	static String stamp() {
		return LocalDateTime.now().format(TIME);
	}

	/** Answers one request: a JsonObject, or byte[] for an image. */
	Object handle(String path, ShopServer.Req r) {
		expire();
		User me = null;
		if (AUTH.contains(path)) {
			for (User u : s.users)
				if (u.token != null && u.token.equals(r.token))
					me = u;
			if (me == null)
				return code("601");
		}
		switch (path) {
		case "":
			return code("200");
		case "registerMessage":
			return registerMessage(r.get("mobilePhone"));
		case "registerMember":
			return registerMember(r);
		case "login":
			return login(r.get("mobilePhone"), r.get("password"), r.get("vcode"));
		case "vcode": {
			String c = String.format("%04d", random.nextInt(10000));
			captchas.put(r.get("mobilePhone"), c);
			return ShopServer.png(c, 0xEEF3F8, 0);
		}
		case "pass":
			if (userByPhone(r.get("mobilePhone")) == null)
				return code("404");
			sendCode(r.get("mobilePhone"), "您正在找回密码，验证码");
			return code("200");
		case "checkVCode":
			if (userByPhone(r.get("mobilePhone")) == null)
				return code("404");
			return code(codeOk(r.get("mobilePhone"), r.get("vcode")) ? "200" : "501");
		case "findPass":
			return findPass(r.get("mobilePhone"), r.get("vcode"), r.get("password"), r.get("passwordRepeat"));
		case "updatePass": {
			User u = user(r.get("userID"));
			if (u == null)
				return code("503");
			if (!u.password.equals(r.get("oldPass")))
				return code("440");
			if (empty(r.get("newPass")) || !r.get("newPass").equals(r.get("repeatPass")))
				return code("430");
			u.password = r.get("newPass");
			return code("200");
		}
		case "updateAddress": {
			User u = user(r.get("buyerID"));
			if (u == null || empty(r.get("address")))
				return code("503");
			u.address = r.get("address");
			return code("200");
		}
		case "update": {
			User u = user(r.get("buyerID"));
			User other = userByPhone(r.get("contactTel"));
			if (u == null || !phone(r.get("contactTel")) || (other != null && other != u))
				return code("503");
			u.company = r.get("company");
			u.email = r.get("weixin");
			u.mobilePhone = r.get("contactTel");
			u.otherContact = r.get("shopNotices");
			u.address = r.get("address");
			return code("200");
		}
		case "bind": {
			User u = user(r.get("userID"));
			if (u == null)
				return code("503");
			for (String k : new String[] { "channelID", "pushUserID", "nativeType" })
				u.push.put(k, r.get(k));
			return code("200");
		}
		case "outPutError":
			System.out.println("[shop] client error: " + r.get("errorStr"));
			return code("200");
		case "payThingkind":
			return code(offer(r.get("spid")) == null ? "503" : "200");
		case "queryUrl": {
			JsonObject o = new JsonObject();
			o.addProperty("redirectionUrl", ShopServer.base());
			o.addProperty("positionCode", r.get("appid") == null ? "" : r.get("appid"));
			return ok(obj("object", o));
		}
		case "showThing":
			return showThing(r);
		case "showOneKeyThing": {
			JsonArray a = new JsonArray();
			for (Offer o : s.offers)
				if (template(o.productNO).typeID.equals(r.get("typeID")))
					a.add(offerJson(o));
			return ok(obj("array", a));
		}
		case "searchThing":
			return searchThing(r);
		case "ThingDetail": {
			Type t = type(r.get("typeID"));
			return t == null ? code("503") : ok(options(t, new JsonObject()));
		}
		case "hotPinpai":
		case "Pinpai": {
			JsonArray a = new JsonArray();
			for (Brand b : s.brands)
				if (b.hot || path.equals("Pinpai"))
					a.add(obj(path.equals("Pinpai") ? "id" : "brandID", b.id, "name", b.name, "picture",
							pic("brand" + b.id)));
			return ok(obj("array", a));
		}
		case "PinpaiSKU": {
			JsonArray a = new JsonArray();
			for (Type t : s.types)
				if (t.brandID.equals(r.get("brandID"))
						&& ("1".equals(r.get("isSupplier")) ? !templates(t).isEmpty() : !onSale(t).isEmpty()))
					a.add(obj("id", t.id, "name", t.name, "brandName", brand(t.brandID).name, "picture",
							pic("type" + t.id)));
			return a.size() == 0 ? code("402") : ok(obj("array", a));
		}
		case "query": {
			JsonArray a = new JsonArray();
			for (String n : s.logistics)
				a.add(obj("name", n));
			return ok(obj("array", a));
		}
		case "createOrder":
			return createOrder(r.body);
		case "searchOrderList":
		case "searchSupplierBuyOrderList":
			return orderList(r, r.get("buyerID"), path.equals("searchOrderList") ? r.get("status") : r.get("Status"));
		case "searchOrder":
		case "searchSupplierSellOrder":
		case "searchSupplierBuyOrder": {
			if (empty(r.get("orderNO")))
				return code("503");
			Order o = order(r.get("orderNO"));
			return o == null ? code("402") : ok(orderJson(o));
		}
		case "cancelOrder": {
			Order o = order(r.get("orderNO"));
			if (o == null || !o.buyerID.equals(r.get("userid")))
				return code("503");
			boolean may = "1".equals(o.paymentType) ? Arrays.asList("1", "2").contains(o.operateStatus)
					&& !Arrays.asList("0", "4", "5", "6").contains(o.status) : "1".equals(o.status);
			if (!may)
				return code("506");
			o.status = "0";
			o.operateStatus = "0";
			restock(o);
			return code("200");
		}
		case "createPayConfirm":
			return payConfirm(r);
		case "deleteOrder": {
			Order o = order(r.get("orderNO"));
			if (o == null || !o.buyerID.equals(r.get("userid")) || !Arrays.asList("0", "6").contains(o.status))
				return code("503");
			s.orders.remove(o);
			return code("200");
		}
		case "createRefund": {
			Order o = order(r.get("orderNO"));
			if (o == null || !o.buyerID.equals(r.get("userid")) || !Arrays.asList("2", "3").contains(o.status))
				return code("503");
			o.status = "13";
			o.refundCause = r.get("refundCause");
			return code("200");
		}
		case "confirmTake":
			return move(r, Arrays.asList("4", "5"), "6");
		case "confirmRefund":
			return move(r, Arrays.asList("13"), "0");
		case "searchSupplierSellOrderList":
			return sellOrders(r.get("sellerID"), r.get("status"));
		case "carRefresh":
			return carRefresh(r.get("spidArray"));
		case "searchFreight":
			return ok(obj("freight", "0"));
		case "searchTransactionCost":
			return ok(obj("TransactionCost", "0"));
		case "searchTimer":
			return ok(obj("timer", "" + s.payMinutes * 60));
		case "searchBanks": {
			JsonArray a = new JsonArray();
			for (Bank b : s.banks) {
				JsonObject o = gson.toJsonTree(b).getAsJsonObject();
				o.addProperty("imgUrl", pic("bank" + b.bankID));
				a.add(o);
			}
			return ok(obj("banks", a));
		}
		case "searchOrderCount": {
			int[] n = new int[3];
			for (Order o : s.orders)
				if (o.buyerID.equals(r.get("buyerID")))
					for (int i = 0; i < 3; i++)
						if (group(String.valueOf(i + 1)).contains(o.status))
							n[i]++;
			return ok(obj("payWaitCount", "" + n[0], "outWaitCount", "" + n[1], "takeWaitCount", "" + n[2]));
		}
		case "searchTimerByOrderNOs":
			return timerByOrderNOs(r.get("data"));
		case "searchIsDeliver":
			for (Salesman m : s.salesmen)
				if (m.id.equals(r.get("salesmanID")))
					return ok(obj("isDeliver", m.isDeliver));
			return code("503");
		case "queryPhoneTemplate": {
			Type t = type(r.get("typeID"));
			if (t == null || templates(t).isEmpty())
				return code("503");
			JsonArray a = new JsonArray();
			List<String>[] opts = optionNames(t);
			for (Template p : templates(t)) {
				a.add(obj("brandID", t.brandID, "brandName", brand(t.brandID).name, "name", templateName(p),
						"productNO", p.productNO, "typeID", t.id, "typeName", t.name, "colorID",
						"" + (opts[0].indexOf(p.colorName) + 1), "colorName", p.colorName, "memoryID",
						"" + (opts[1].indexOf(p.memoryName) + 1), "memoryName", p.memoryName, "networkStandardID",
						"" + (opts[2].indexOf(p.networkStandard) + 1), "networkStandard", p.networkStandard));
			}
			return ok(options(t, obj("template", obj("array", a))));
		}
		case "publish":
			return publish(r);
		case "queryPublishList":
		case "queryBySellerID": {
			String key = path.equals("queryBySellerID") && r.get("keyword") != null ? r.get("keyword").trim() : "";
			List<JsonElement> rows = new ArrayList<JsonElement>();
			for (int i = s.offers.size() - 1; i >= 0; i--)
				if (s.offers.get(i).sellerID.equals(r.get("sellerID")) && matches(s.offers.get(i), key))
					rows.add(offerJson(s.offers.get(i)));
			return page(rows, r, "array");
		}
		case "updatePublishProduct": {
			Offer o = offer(r.get("id"));
			if (o == null || !o.sellerID.equals(r.get("sellerID")) || num(r.get("price")) <= 0
					|| num(r.get("amount")) < 0 || !Arrays.asList("0", "1").contains(r.get("isValid")))
				return code("503");
			o.unitPrice = "" + num(r.get("price"));
			o.storeAmount = "" + num(r.get("amount"));
			o.isValid = r.get("isValid");
			o.updateTime = stamp();
			return code("200");
		}
		case "downShelf": {
			Offer o = offer(r.get("spid"));
			if (o == null || !o.sellerID.equals(r.get("sellerID")))
				return code("503");
			o.isValid = "0";
			o.updateTime = stamp();
			return code("200");
		}
		}
		return null;
	}

	// ---- accounts, SMS and captcha

	JsonObject registerMessage(String phone) {
		if (!phone(phone))
			return code("503");
		if (userByPhone(phone) != null)
			return code("300");
		int sent = 0;
		for (Sms m : outbox)
			if (m.phone.equals(phone) && m.day.equals(LocalDate.now().toString()))
				sent++;
		if (sent >= SMS_PER_DAY)
			return code("1001");
		sendCode(phone, "您正在注册商户，验证码");
		return code("200");
	}

	JsonObject registerMember(ShopServer.Req r) {
		String phone = r.get("mobilePhone");
		if (!phone(phone))
			return code("2001");
		if (userByPhone(phone) != null)
			return code("300");
		if (!codeOk(phone, r.get("vcode")))
			return code("501");
		for (String part : new String[] { "businessLicense", "idcard" }) {
			byte[] f = r.files.get(part);
			if (f != null && f.length > MAX_UPLOAD)
				return code("2003");
			if ((f != null || part.equals("businessLicense")) && !image(f))
				return code("2004");
		}
		User u = new User();
		u.userid = "" + (maxUserId() + 1);
		u.roleid = "2";
		u.mobilePhone = phone;
		u.password = String.format("%06d", random.nextInt(1000000));
		u.realname = r.get("realName");
		u.company = r.get("companyName");
		u.email = "";
		u.otherContact = r.get("otherContact");
		u.businessLicenseNO = r.get("businessLicenseNO");
		u.idcardNO = r.get("idcardNO");
		u.province = r.get("province");
		u.city = r.get("city");
		u.county = r.get("county");
		u.address = join("", r.get("province"), r.get("city"), r.get("county"), r.get("address"));
		u.referrer = r.get("referrer");
		u.referrerPhone = r.get("referrerPhone");
		u.files.putAll(r.files);
		s.users.add(u);
		smsCodes.remove(phone);
		sms(phone, u.password, "注册成功，您的初始登录密码为" + u.password + "，请登录后修改。");
		return code("200");
	}

	JsonObject login(String phone, String password, String vcode) {
		User u = userByPhone(phone);
		if (u == null)
			return code("404");
		if (u.frozen)
			return code("550");
		if (u.fails >= CAPTCHA_AFTER) {
			String c = captchas.remove(phone);
			if (c == null || !c.equalsIgnoreCase(vcode))
				return code("501");
		}
		if (!u.password.equals(password)) {
			u.fails++;
			if (u.fails >= FREEZE_AFTER) {
				u.frozen = true;
				return code("1100");
			}
			return code(u.fails >= CAPTCHA_AFTER ? "403" : "440");
		}
		u.fails = 0;
		u.token = UUID.randomUUID().toString().replace("-", "");
		JsonArray auth = new JsonArray();
		for (String b : u.brands)
			auth.add(obj("brandID", b, "brandName", brand(b).name, "logoUrl", pic("brand" + b)));
		JsonObject o = obj("userid", u.userid, "roleid", u.roleid, "realname", u.realname, "mobilePhone",
				u.mobilePhone, "company", u.company, "email", u.email, "otherContact", u.otherContact, "address",
				u.address, "salesManID", u.salesManID);
		return ok(obj("token", u.token, "object", o, "brandAuth", obj("array", auth)));
	}

	JsonObject findPass(String phone, String vcode, String password, String repeat) {
		if (!phone(phone))
			return code("2001");
		User u = userByPhone(phone);
		if (u == null)
			return code("404");
		if (!codeOk(phone, vcode))
			return code("501");
		if (empty(password) || !password.equals(repeat))
			return code("430");
		u.password = password;
		u.fails = 0;
		u.frozen = false;
		smsCodes.remove(phone);
		return code("200");
	}

	void sendCode(String phone, String what) {
		String c = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, c);
		sms(phone, c, what + c + "，请勿告诉他人。");
	}

	/** The SMS gateway's stand-in: the outbox, printed. */
	void sms(String phone, String code, String text) {
		Sms m = new Sms();
		m.phone = phone;
		m.code = code;
		m.text = text;
		m.day = LocalDate.now().toString();
		outbox.add(m);
		System.out.println("[shop SMS to " + phone + "] " + text);
	}

	String lastSmsCode(String phone) {
		for (int i = outbox.size() - 1; i >= 0; i--)
			if (outbox.get(i).phone.equals(phone))
				return outbox.get(i).code;
		return null;
	}

	boolean codeOk(String phone, String code) {
		return code != null && code.equals(smsCodes.get(phone));
	}

	// ---- catalogue

	JsonObject showThing(ShopServer.Req r) {
		List<JsonElement> rows = new ArrayList<JsonElement>();
		for (Type t : s.types) {
			List<Offer> on = onSale(t);
			if (on.isEmpty() && !"1".equals(r.get("isAll")))
				continue;
			int low = 0, high = 0;
			for (Offer o : on) {
				int p = num(o.unitPrice);
				low = low == 0 ? p : Math.min(low, p);
				high = Math.max(high, p);
			}
			rows.add(obj("typeID", t.id, "typeName", t.name, "productName", t.productName, "picture",
					pic("type" + t.id), "lowPrice", "" + low, "highPrice", "" + high));
		}
		return page(rows, r, "array");
	}

	JsonObject searchThing(ShopServer.Req r) {
		String key = r.get("keyword") == null ? "" : r.get("keyword").trim();
		if (key.isEmpty())
			return code("503");
		List<JsonElement> rows = new ArrayList<JsonElement>();
		for (Offer o : s.offers)
			if ("1".equals(o.isValid) && num(o.storeAmount) > 0 && matches(o, key))
				rows.add(offerJson(o));
		return page(rows, r, "array");
	}

	boolean matches(Offer o, String key) {
		Template p = template(o.productNO);
		Type t = type(p.typeID);
		String all = String.join(" ", t.productName, brand(t.brandID).name, t.name, p.colorName, p.memoryName,
				p.networkStandard, p.productNO);
		for (String w : key.toLowerCase().split("\\s+"))
			if (!all.toLowerCase().contains(w))
				return false;
		return true;
	}

	JsonObject offerJson(Offer o) {
		Template p = template(o.productNO);
		Type t = type(p.typeID);
		return obj("id", o.id, "productNO", o.productNO, "productName", t.productName, "brandID", t.brandID,
				"brandName", brand(t.brandID).name, "typeID", t.id, "typeName", t.name, "categoryID", "1",
				"categoryName", "手机", "catetoryName", "手机", "colorName", p.colorName, "memoryName",
				memory(p), "networkName", p.networkStandard, "unitPrice", o.unitPrice, "storeAmount",
				o.storeAmount, "soldAmount", o.soldAmount, "sellerID", o.sellerID, "isValid", o.isValid, "picture",
				pic("type" + t.id), "updateTime", o.updateTime);
	}

	JsonObject carRefresh(String ids) {
		JsonArray a = new JsonArray();
		for (String id : (ids == null ? "" : ids).split("_")) {
			if (id.isEmpty())
				continue;
			if (!id.matches("\\d+"))
				return code("503");
			Offer o = offer(id);
			a.add(o == null ? obj("storeAmount", "0", "soldAmount", "0", "updateTime", "", "unitPrice", "0",
					"isValid", "0")
					: obj("storeAmount", o.storeAmount, "soldAmount", o.soldAmount, "updateTime", o.updateTime,
							"unitPrice", o.unitPrice, "isValid", o.isValid));
		}
		return ok(obj("array", a));
	}

	JsonObject options(Type t, JsonObject into) {
		List<String>[] opts = optionNames(t);
		String[] keys = { "color", "memory", "network" };
		for (int i = 0; i < 3; i++) {
			JsonArray a = new JsonArray();
			for (String n : opts[i])
				a.add(obj("name", n));
			into.add(keys[i], obj("array", a));
		}
		return into;
	}

	@SuppressWarnings("unchecked")
	List<String>[] optionNames(Type t) {
		List<String>[] opts = new List[] { new ArrayList<String>(), new ArrayList<String>(),
				new ArrayList<String>() };
		for (Template p : templates(t)) {
			String[] v = { p.colorName, p.memoryName, p.networkStandard };
			for (int i = 0; i < 3; i++)
				if (!opts[i].contains(v[i]))
					opts[i].add(v[i]);
		}
		return opts;
	}

	// ---- supplier

	JsonObject publish(ShopServer.Req r) {
		Template p = template(r.get("productNO"));
		if (p == null || !p.typeID.equals(r.get("typeID")))
			return code("3001");
		User seller = user(r.get("sellerID"));
		if (seller == null || !"1".equals(seller.roleid) || num(r.get("price")) <= 0 || num(r.get("amount")) <= 0)
			return code("503");
		for (Offer o : s.offers)
			if (o.sellerID.equals(seller.userid) && o.productNO.equals(p.productNO))
				return code("300");
		Offer o = new Offer();
		o.id = "" + (maxOfferId() + 1);
		o.productNO = p.productNO;
		o.sellerID = seller.userid;
		o.unitPrice = "" + num(r.get("price"));
		o.storeAmount = "" + num(r.get("amount"));
		o.soldAmount = "0";
		o.isValid = "1";
		o.updateTime = stamp();
		s.offers.add(o);
		return code("200");
	}

	JsonObject sellOrders(String sellerID, String status) {
		JsonArray a = new JsonArray();
		for (int i = s.orders.size() - 1; i >= 0; i--) {
			Order o = s.orders.get(i);
			if (!empty(status) && !status.equals(o.status))
				continue;
			for (Line l : o.orderItem)
				if (l.sellerID.equals(sellerID)) {
					User b = user(o.buyerID);
					a.add(obj("orderNO", o.orderNO, "buyerName", b.company, "createDate", o.createTime, "quantity",
							l.quantity, "unitPrice", l.unitPrice, "status", o.status, "productName",
							type(template(offer(l.spid).productNO).typeID).productName));
				}
		}
		return ok(obj("orders", a));
	}

	// ---- orders

	JsonObject createOrder(String body) {
		JsonObject in;
		try {
			in = JsonParser.parseString(body).getAsJsonObject();
		} catch (Exception e) {
			return code("503");
		}
		User buyer = user(str(in, "buyerID"));
		String type = str(in, "paymentType");
		JsonArray items = in.has("orderItem") && in.get("orderItem").isJsonArray() ? in.getAsJsonArray("orderItem")
				: new JsonArray();
		if (buyer == null || items.size() == 0 || !Arrays.asList("1", "2").contains(type))
			return code("503");
		Map<String, Integer> want = new LinkedHashMap<String, Integer>();
		for (JsonElement e : items) {
			String spid = str(e.getAsJsonObject(), "spid");
			int q = num(str(e.getAsJsonObject(), "quantity"));
			if (q <= 0)
				return code("503");
			want.put(spid, (want.containsKey(spid) ? want.get(spid) : 0) + q);
		}
		for (Map.Entry<String, Integer> w : want.entrySet()) {
			Offer o = offer(w.getKey());
			if (o == null || !"1".equals(o.isValid) || num(o.storeAmount) < w.getValue())
				return code("507");
		}
		Order o = new Order();
		o.orderNO = "11" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd"))
				+ String.format("%06d", ++orderSeq);
		o.buyerID = buyer.userid;
		o.paymentType = type;
		o.status = type.equals("2") ? "1" : "3";
		o.operateStatus = type.equals("2") ? "0" : "1";
		o.deadline = type.equals("2") ? now() + s.payMinutes * 60000L : 0;
		o.createTime = stamp();
		o.buyerRemark = str(in, "buyerRemark");
		o.logisticsName = str(in, "logisticsName");
		o.consigneeName = buyer.realname;
		o.consigneePhone = buyer.mobilePhone;
		o.consigneeAddress = buyer.address;
		for (Map.Entry<String, Integer> w : want.entrySet()) {
			Offer of = offer(w.getKey());
			Line l = new Line();
			l.spid = of.id;
			l.sellerID = of.sellerID;
			l.quantity = "" + w.getValue();
			l.unitPrice = of.unitPrice;
			o.orderItem.add(l);
			of.storeAmount = "" + (num(of.storeAmount) - w.getValue());
			of.soldAmount = "" + (num(of.soldAmount) + w.getValue());
			of.updateTime = stamp();
		}
		s.orders.add(o);
		return ok(obj("orderNO", o.orderNO, "createTime", o.createTime));
	}

	JsonObject orderList(ShopServer.Req r, String buyerID, String status) {
		List<JsonElement> rows = new ArrayList<JsonElement>();
		for (int i = s.orders.size() - 1; i >= 0; i--) {
			Order o = s.orders.get(i);
			if (o.buyerID.equals(buyerID) && (empty(status) || group(status).contains(o.status)))
				rows.add(orderJson(o));
		}
		return page(rows, r, "orders");
	}

	// The statuses behind the order tabs: 1 awaiting payment, 2 awaiting shipment, 3 awaiting receipt.
	static List<String> group(String tab) {
		return tab.equals("1") ? Arrays.asList("1")
				: tab.equals("2") ? Arrays.asList("2", "3") : tab.equals("3") ? Arrays.asList("4", "5") : Arrays.asList(tab);
	}

	JsonObject orderJson(Order o) {
		JsonObject j = gson.toJsonTree(o).getAsJsonObject();
		JsonArray items = new JsonArray();
		int count = 0, total = num(o.freight) + num(o.transactionCost);
		for (Line l : o.orderItem) {
			Offer of = offer(l.spid);
			Template p = template(of.productNO);
			Type t = type(p.typeID);
			items.add(obj("spid", l.spid, "sellerID", l.sellerID, "productName", t.productName, "quantity",
					l.quantity, "unitPrice", l.unitPrice, "brandName", brand(t.brandID).name, "typeName", t.name,
					"colorName", p.colorName, "memoryName", memory(p), "networkName", p.networkStandard, "picture",
					pic("type" + t.id)));
			count += num(l.quantity);
			total += num(l.quantity) * num(l.unitPrice);
		}
		j.add("orderItem", items);
		j.remove("refundCause");
		j.addProperty("quantityAmount", "" + count);
		j.addProperty("totalPrice", "" + total);
		j.addProperty("timer", "" + timeLeft(o));
		String salesMan = "";
		for (Salesman m : s.salesmen)
			if (m.id.equals(user(o.buyerID).salesManID))
				salesMan = m.name;
		j.addProperty("salesMan", salesMan);
		return j;
	}

	long timeLeft(Order o) {
		return "1".equals(o.status) ? Math.max(0, o.deadline - now()) : 0;
	}

	/** Unpaid bank-transfer orders past their deadline are cancelled and their stock goes back. */
	void expire() {
		for (Order o : s.orders)
			if ("1".equals(o.status) && "2".equals(o.paymentType) && o.deadline <= now()) {
				o.status = "0";
				restock(o);
			}
	}

	void restock(Order o) {
		for (Line l : o.orderItem) {
			Offer of = offer(l.spid);
			of.storeAmount = "" + (num(of.storeAmount) + num(l.quantity));
			of.soldAmount = "" + Math.max(0, num(of.soldAmount) - num(l.quantity));
			of.updateTime = stamp();
		}
	}

	JsonObject payConfirm(ShopServer.Req r) {
		List<Order> orders = new ArrayList<Order>();
		try {
			for (JsonElement e : JsonParser.parseString(r.get("orderNOArr")).getAsJsonArray())
				orders.add(order(str(e.getAsJsonObject(), "orderNO")));
		} catch (Exception e) {
			return code("503");
		}
		if (orders.isEmpty() || orders.contains(null))
			return code("503");
		for (Order o : orders)
			if (!o.buyerID.equals(r.get("userid")))
				return code("503");
		for (Order o : orders)
			if (!"1".equals(o.status) || timeLeft(o) <= 0)
				return code("505");
		for (Order o : orders) {
			o.status = "2";
			o.payment = new HashMap<String, String>();
			for (String k : new String[] { "transferAmount", "accounts", "accountsName", "bankID", "buyerPhone",
					"payBank" })
				o.payment.put(k, r.get(k));
			o.payment.put("time", stamp());
		}
		return code("200");
	}

	JsonObject timerByOrderNOs(String data) {
		long left = Long.MAX_VALUE;
		try {
			for (JsonElement e : JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("orderNOs")) {
				Order o = order(str(e.getAsJsonObject(), "orderNO"));
				if (o == null)
					return code("503");
				left = Math.min(left, timeLeft(o));
			}
		} catch (Exception e) {
			return code("503");
		}
		return left == Long.MAX_VALUE ? code("503") : ok(obj("timer", "" + left));
	}

	JsonObject move(ShopServer.Req r, List<String> from, String to) {
		Order o = order(r.get("orderNO"));
		if (o == null || !o.buyerID.equals(r.get("buyerID")) || !from.contains(o.status))
			return code("503");
		o.status = to;
		if (to.equals("6"))
			o.finishTime = stamp();
		else
			restock(o);
		return code("200");
	}

	// ---- test hooks

	boolean expireOrder(String orderNO) {
		Order o = order(orderNO);
		if (o == null || !"1".equals(o.status))
			return false;
		o.deadline = now() - 1000;
		return true;
	}

	// ---- helpers

	JsonObject page(List<JsonElement> rows, ShopServer.Req r, String key) {
		int page = num(r.get("page")), size = num(r.get("pageSize"));
		if (page < 1 || size < 1)
			return code("503");
		if ((long) (page - 1) * size >= rows.size())
			return code("402");
		JsonArray a = new JsonArray();
		for (JsonElement e : rows.subList((page - 1) * size, Math.min(rows.size(), page * size)))
			a.add(e);
		return ok(obj(key, a));
	}

	String pic(String name) {
		return ShopServer.base() + "pic/" + name + ".png";
	}

	static String memory(Template p) {
		return empty(p.memoryName) ? "无" : p.memoryName;
	}

	String templateName(Template p) {
		return join(" ", type(p.typeID).productName, p.colorName, p.memoryName, p.networkStandard);
	}

	List<Offer> onSale(Type t) {
		List<Offer> on = new ArrayList<Offer>();
		for (Offer o : s.offers)
			if ("1".equals(o.isValid) && num(o.storeAmount) > 0 && template(o.productNO).typeID.equals(t.id))
				on.add(o);
		return on;
	}

	List<Template> templates(Type t) {
		List<Template> l = new ArrayList<Template>();
		for (Template p : s.templates)
			if (p.typeID.equals(t.id))
				l.add(p);
		return l;
	}

	static <T> T find(List<T> list, Function<T, String> key, String value) {
		for (T t : list)
			if (key.apply(t).equals(value))
				return t;
		return null;
	}

	User user(String id) {
		return find(s.users, u -> u.userid, id);
	}

	User userByPhone(String phone) {
		return find(s.users, u -> u.mobilePhone, phone);
	}

	Brand brand(String id) {
		return find(s.brands, b -> b.id, id);
	}

	Type type(String id) {
		return find(s.types, t -> t.id, id);
	}

	Template template(String productNO) {
		return find(s.templates, p -> p.productNO, productNO);
	}

	Offer offer(String id) {
		return find(s.offers, o -> o.id, id);
	}

	Order order(String no) {
		return find(s.orders, o -> o.orderNO, no);
	}

	int maxOfferId() {
		int m = 0;
		for (Offer o : s.offers)
			m = Math.max(m, num(o.id));
		return m;
	}

	int maxUserId() {
		int m = 0;
		for (User u : s.users)
			m = Math.max(m, num(u.userid));
		return m;
	}

	static boolean image(byte[] f) {
		if (f == null || f.length < 4)
			return false;
		int a = f[0] & 0xFF, b = f[1] & 0xFF, c = f[2] & 0xFF;
		return (a == 0xFF && b == 0xD8) || (a == 0x89 && b == 'P' && c == 'N') || (a == 'G' && b == 'I' && c == 'F')
				|| (a == 'B' && b == 'M');
	}

	static boolean phone(String p) {
		return p != null && p.matches("1\\d{10}");
	}

	static boolean empty(String v) {
		return v == null || v.trim().isEmpty();
	}

	static String join(String sep, String... parts) {
		StringBuilder b = new StringBuilder();
		for (String p : parts)
			if (!empty(p))
				b.append(b.length() > 0 ? sep : "").append(p);
		return b.toString();
	}

	static int num(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			if (kv[i + 1] instanceof JsonElement)
				o.add((String) kv[i], (JsonElement) kv[i + 1]);
			else
				o.addProperty((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1].toString());
		return o;
	}

	static JsonObject code(String c) {
		return obj("code", c);
	}

	static JsonObject ok(JsonObject data) {
		return obj("code", "200", "data", data);
	}
}
