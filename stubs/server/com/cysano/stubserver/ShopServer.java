// Stands in for the shop's remote JSON server: serves Shop over HTTP on loopback at the address the app's
// BaseApp.api.base points to (System property zngkdt.api.base). Run: java ... com.cysano.stubserver.ShopServer
package com.cysano.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class ShopServer {
	static final URI BASE = URI.create(System.getProperty("zngkdt.api.base", "http://127.0.0.1:18080/"));
	private static ShopServer instance;
	final Shop shop = new Shop();

	/** One request's fields: query string, form or multipart text parts; multipart files; raw body; token header. */
	static class Req {
		Map<String, String> fields = new HashMap<String, String>();
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		String body, token;

		String get(String k) {
			return fields.get(k);
		}
	}

	public static void main(String[] args) {
		start();
		System.out.println("Shop stand-in server listening on " + base() + " (SMS outbox below)");
	}

	/** Starts the server once per JVM; later calls return the running one. */
	public static synchronized ShopServer start() {
		if (instance == null) {
			System.setProperty("java.awt.headless", "true");
			try {
				ShopServer s = new ShopServer();
				int port = BASE.getPort() < 0 ? 80 : BASE.getPort();
				HttpServer http = HttpServer.create(new InetSocketAddress(BASE.getHost(), port), 0);
				http.createContext("/", s::serve);
				http.start();
				instance = s;
			} catch (Exception e) {
				throw new IllegalStateException("cannot listen on " + base(), e);
			}
		}
		return instance;
	}

	static String base() {
		String b = BASE.toString();
		return b.endsWith("/") ? b : b + "/";
	}

	/** Puts the state back to the seed: accounts, offers, orders; empties the SMS outbox and captchas. */
	public void reset() {
		synchronized (shop) {
			shop.reset();
		}
	}

	/** The last code texted to phone (SMS code, or the first password sent after registering); null if none. */
	public String lastSmsCode(String phone) {
		synchronized (shop) {
			return shop.lastSmsCode(phone);
		}
	}

	/** The text of the captcha last drawn for phone by vcode and not yet used; null if none. */
	public String captcha(String phone) {
		synchronized (shop) {
			return shop.captchas.get(phone);
		}
	}

	/** Moves an unpaid order's payment deadline into the past; false if no such order awaits payment. */
	public boolean expireOrder(String orderNO) {
		synchronized (shop) {
			return shop.expireOrder(orderNO);
		}
	}

	void serve(HttpExchange x) {
		try {
			Req r = new Req();
			byte[] in = x.getRequestBody().readAllBytes();
			r.body = new String(in, StandardCharsets.UTF_8);
			r.token = x.getRequestHeaders().getFirst("token");
			parse(x.getRequestURI().getRawQuery(), r.fields);
			String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("application/x-www-form-urlencoded"))
				parse(r.body, r.fields);
			else if (type.startsWith("multipart/form-data"))
				multipart(in, type.substring(type.indexOf("boundary=") + 9), r);
			String path = x.getRequestURI().getPath();
			path = path.substring(Math.min(path.length(), BASE.getPath().length()));
			Object out;
			if (path.startsWith("pic/"))
				out = png(path.substring(4, path.length() - 4), 0xD8E4F0, 0x335577);
			else
				synchronized (shop) {
					out = shop.handle(path, r);
				}
			byte[] b = out instanceof byte[] ? (byte[]) out
					: out == null ? new byte[0] : out.toString().getBytes(StandardCharsets.UTF_8);
			x.getResponseHeaders().set("Content-Type",
					out instanceof JsonObject ? "application/json; charset=UTF-8" : "image/png");
			x.sendResponseHeaders(out == null ? 404 : 200, b.length == 0 ? -1 : b.length);
			try (OutputStream o = x.getResponseBody()) {
				o.write(b);
			}
		} catch (Exception e) {
			e.printStackTrace();
			x.close();
		}
	}

	static void parse(String s, Map<String, String> into) {
		if (s != null && !s.isEmpty())
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
						i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
	}

	/** Splits a multipart/form-data body: parts with a filename go to files, the others to fields. */
	static void multipart(byte[] in, String boundary, Req r) {
		String all = new String(in, StandardCharsets.ISO_8859_1); // one char per byte
		for (String part : all.split(java.util.regex.Pattern.quote("\r\n--" + boundary))) {
			int head = part.indexOf("\r\n\r\n"), n = part.indexOf("name=\"");
			if (head < 0 || n < 0 || n > head)
				continue;
			String name = part.substring(n + 6, part.indexOf('"', n + 6));
			byte[] data = part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1);
			if (part.substring(0, head).contains("filename="))
				r.files.put(name, data);
			else
				r.fields.put(name, new String(data, StandardCharsets.UTF_8));
		}
	}

	/** A PNG showing text (the captcha, or a picture's name), with a few lines across it. */
	static byte[] png(String text, int bg, int fg) {
		BufferedImage img = new BufferedImage(Math.max(100, 14 * text.length() + 16), 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(bg));
		g.fillRect(0, 0, img.getWidth(), 40);
		g.setColor(new Color(fg));
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
		g.drawString(text, 8, 28);
		Random rnd = new Random(text.hashCode());
		for (int i = 0; i < 4; i++)
			g.drawLine(rnd.nextInt(img.getWidth()), rnd.nextInt(40), rnd.nextInt(img.getWidth()), rnd.nextInt(40));
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
