/*
 * Shows one phone offer chosen on the previous screen and lets the user add a quantity of it to
 * the cart kept through DBdao. setContentLayout reads the offer from the intent extras and sets up
 * the image loader; initContext needs both to be done before it fills the labels and loads the
 * picture. The plus and minus buttons and the text watcher keep the quantity field in line with
 * the offer's stock amount. joinSqliteWay checks the typed quantity plus what the cart already
 * holds for this id against that stock before inserting. onResume recounts the whole cart for the
 * badge on the cart button.
 */
package com.cysano.framework.ui.XuanJiActivity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.model.showOneKeyThingJson;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringConvertUtil;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SelectPhoneDetailActivity extends BaseActivity {
	/**
	 * Root of the inflated layout; TitleManager is given it so it can set the title bar on this
	 * page.
	 */
	private View pagerview;
	// 加号
	@ViewInject(R.id.onething_detail_jiahao)
	private ImageView onething_detail_jiahao;
	// 减号
	@ViewInject(R.id.onething_detail_jianhao)
	private ImageView onething_detail_jianhao;
	// 数量
	@ViewInject(R.id.onething_detail_num)
	private EditText onething_detail_num;

	@ViewInject(R.id.onething_detail_tishikucun)
	private TextView onething_detail_tishikucun;
	@ViewInject(R.id.onething_detail_joincar)
	private LinearLayout onething_detail_joincar;
	@ViewInject(R.id.select_phone_lin)
	private LinearLayout select_phone_lin;
	@ViewInject(R.id.mycar_lin)
	private LinearLayout mycar_lin;
	@ViewInject(R.id.onething_detail_tishi_num)
	private TextView onething_detail_tishi_num;

	@ViewInject(R.id.onething_details_brandName)
	private TextView onething_details_brandName;
	@ViewInject(R.id.onething_details_typeName)
	private TextView onething_details_typeName;
	@ViewInject(R.id.onething_details_colorName)
	private TextView onething_details_colorName;
	@ViewInject(R.id.onething_details_memoryName)
	private TextView onething_details_memoryName;
	@ViewInject(R.id.onething_details_unitPrice)
	private TextView onething_details_unitPrice;
	@ViewInject(R.id.onething_details_storeAmount)
	private TextView onething_details_storeAmount;

	@ViewInject(R.id.onething_details_next_memoryName)
	private TextView onething_details_next_memoryName;
	@ViewInject(R.id.onething_details_next_networkName)
	private TextView onething_details_next_networkName;
	@ViewInject(R.id.onething_details_next_colorName)
	private TextView onething_details_next_colorName;
	@ViewInject(R.id.onething_details_networkName)
	private TextView onething_details_networkName;

	@ViewInject(R.id.onething_details_next_picture)
	private ImageView onething_details_next_picture;

	private Intent mIntent;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	/**
	 * The whole reply passed in as "detailInfo"; mshowOneKeyThingArray is the one entry picked
	 * from its array by the "detail" position.
	 */
	private showOneKeyThingJson mshowOneKeyThingJson;
	private showOneKeyThingArray mshowOneKeyThingArray;

	@Override
	public void setContentLayout() {
		pagerview = LayoutInflater.from(this).inflate(R.layout.onething_detail,
				null);
		setContentView(pagerview);
		// Injection has to follow setContentView, because the @ViewInject fields are looked up in
		// the layout that is now shown. If this step is skipped, every annotated view field stays
		// null.
		ViewUtils.inject(this);
		// 将此Activity放入管理类
		BaseApp.MyCarActivity.add(this);
		BaseApp.MyCarGoPay.add(this);
		BaseApp.AllActivity.add(this);
		// 获取上个pager传递的数据
		getLastPagerData();
		// 加载图片
		initImageLoad();
	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(pagerview, "商品详情", Color.WHITE,
				R.drawable.back);

	}

	@Override
	public void initView() {
		initContext();
		initListener();
		// 监听EdtView改变事件
		initEditTextListener();
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;

		case R.id.select_phone_lin:
			UIManager.FinishNowPager(this);
			break;

		case R.id.onething_detail_jianhao:
			jianhao();
			break;
		case R.id.onething_detail_jiahao:
			jiahao();
			break;
		case R.id.mycar_lin:
			setIntent(MyCarActivity.class);
			break;

		case R.id.onething_detail_joincar:
			joinSqliteWay();
			break;
		default:
			break;
		}

	}

	private void initContext() {
		// Every label below reads from mshowOneKeyThingArray, so getLastPagerData must already
		// have run, and initImageLoad must have set imageLoader and options.
		onething_details_brandName.setText(mshowOneKeyThingArray.getBrandName());
		onething_details_typeName.setText(mshowOneKeyThingArray.getTypeName());
		onething_details_colorName.setText(mshowOneKeyThingArray.getColorName());
		onething_details_memoryName.setText(mshowOneKeyThingArray
				.getMemoryName());
		onething_details_networkName.setText(mshowOneKeyThingArray
				.getNetworkName());
		onething_details_unitPrice.setText(mshowOneKeyThingArray
				.getUnitPrice());
		onething_details_storeAmount.setText("库存："
				+ mshowOneKeyThingArray.getStoreAmount() + "台");

		
		onething_details_next_colorName.setText(mshowOneKeyThingArray
				.getColorName());
			
		// A memory name of "无" hides the second memory label instead of printing that text; any
		// other value is shown.
		if (!mshowOneKeyThingArray.getMemoryName().equals("无")) {
			onething_details_next_memoryName.setVisibility(View.VISIBLE);
			onething_details_next_memoryName.setText(mshowOneKeyThingArray
					.getMemoryName());
		} else {
			onething_details_next_memoryName.setVisibility(View.GONE);
		}
		onething_details_next_networkName.setText(mshowOneKeyThingArray
				.getNetworkName());
		// Uses the options built in initImageLoad, so an empty URI, a failed load or a load still
		// in progress all show noimgbgbig.
		imageLoader.displayImage(mshowOneKeyThingArray.getPicture(),
				onething_details_next_picture, options);
	}

	/**
	 * 加载图片
	 */
	private void initImageLoad() {
		// Sets up the shared ImageLoader on each create. With LIFO order the most recently
		// requested image is fetched first. Disc cache files get MD5 names, and only one size of
		// each image is kept in memory.
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).threadPriority(Thread.NORM_PRIORITY)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		imageLoader.init(config);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.noimgbgbig)
				.showImageForEmptyUri(R.drawable.noimgbgbig)
				.showImageOnFail(R.drawable.noimgbgbig).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}

	/**
	 * 初始化我的购物车数量
	 */
	private void initMyCarNum() {
		// Adds up getNeednum over every cart row, not the number of rows. For example, rows of 3
		// and 120 give 123, and the badge shows "99+". A total of 0 hides the badge.
		int Carnum = 0;
		List<showOneKeyThingArray> list = new DBdao(this).select();
		for (int i = 0; i < list.size(); i++) {
			Carnum += StringConvertUtil.parseStringToInteger(list.get(i)
					.getNeednum());
		}
		if (Carnum == 0) {
			onething_detail_tishi_num.setVisibility(View.GONE);
		} else {
			onething_detail_tishi_num.setVisibility(View.VISIBLE);
			if (Carnum <= 99) {
				onething_detail_tishi_num.setText(Carnum + "");
			} else {
				onething_detail_tishi_num.setText("99+");

			}
		}
	}

	/*--------------以下是activity的生命周期------------*/
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SelectPhoneDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SelectPhoneDetailActivity");
		MobclickAgent.onResume(this);

		/* 初始化我的购物车数量 */
		initMyCarNum();
	}

	/**
	 * 获取上个Activity的数据
	 */
	private void getLastPagerData() {
		mIntent = getIntent();
		mshowOneKeyThingJson = (showOneKeyThingJson) mIntent.getExtras()
				.getSerializable("detailInfo");
		// "detail" arrives as a string holding the list position from the results page, and it
		// indexes the array inside "detailInfo".
		int index = StringConvertUtil.parseStringToInteger(mIntent.getExtras()
				.getString("detail"));
		mshowOneKeyThingArray = mshowOneKeyThingJson
				.getData().getArray().get(index);

	}

	/**
	 * 初始化EditText输入框状态改变时监听
	 */
	private void initEditTextListener() {
		onething_detail_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// Reads the field's full text rather than the changed part. For example, with
				// stock "5", typing 7 shows the stock warning and typing 5 hides it. The typed
				// value is only warned about, never reduced.
				int num = StringConvertUtil
						.parseStringToInteger(onething_detail_num.getText()
								.toString());

				if (num > StringConvertUtil
						.parseStringToInteger(mshowOneKeyThingArray
								.getStoreAmount())) {
					onething_detail_tishikucun.setVisibility(View.VISIBLE);
					onething_detail_tishikucun.setText("当前报价下库存仅剩"
							+ mshowOneKeyThingArray.getStoreAmount() + "台，请尽快下单");
				} else {
					onething_detail_tishikucun.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * 初始化监听事件
	 */
	private void initListener() {
		// Each of these views routes to onClickEvent, which picks the action by view id.
		TitleManager.getLeft_image().setOnClickListener(this);
		onething_detail_jianhao.setOnClickListener(this);
		onething_detail_jiahao.setOnClickListener(this);
		onething_detail_num.setOnClickListener(this);
		mycar_lin.setOnClickListener(this);
		onething_detail_joincar.setOnClickListener(this);
		select_phone_lin.setOnClickListener(this);

	}

	/**
	 * 加入到加入购物车
	 */
	private void joinSqliteWay() {
		// An entry that parses to 0 is refused with a prompt before the cart is read.
		if (StringConvertUtil
				.parseStringToInteger(onething_detail_num.getText().toString()) != 0) {
			// neednum is the quantity the cart already holds for this offer's id. With stock 10
			// and 6 already in the cart, entering 5 gives 11 and only shows the toast, while
			// entering 4 gives exactly 10 and is inserted.
			int neednum = new DBdao(this)
					.selectNeedNumBy(mshowOneKeyThingArray.getId());
			if (StringConvertUtil.parseStringToInteger(onething_detail_num
					.getText().toString()) + neednum <= StringConvertUtil
					.parseStringToInteger(mshowOneKeyThingArray.getStoreAmount())) {
				// 加入到sqlite数据库
				joinSqlite(mshowOneKeyThingArray);
				/* 重新设置购物车中的数量 */
				initMyCarNum();
			} else {
				PromptManager.showToast(this, "当前报价下库存仅剩"
						+ mshowOneKeyThingArray.getStoreAmount()
						+ "台，请尽快下单");
			}
		} else {
			PromptManager.showToast(this, "请输入需要数量");
		}

	}

	/**
	 * 加入到SQLite数据库
	 * 
	 * @param mshowOneKeyThingArray
	 */
	private void joinSqlite(showOneKeyThingArray mshowOneKeyThingArray) {
		// The typed text is written into the offer object itself, which is the same entry held
		// inside mshowOneKeyThingJson, and the object is then inserted with flag set true.
		mshowOneKeyThingArray.setNeednum(onething_detail_num.getText()
				.toString());
		mshowOneKeyThingArray.setFlag(true);
		/* 插入购物车 */
		new DBdao(this).insert(mshowOneKeyThingArray);
		PromptManager.showToast(this, "加入购物车成功！");
	}

	/**
	 * This overloads Activity's setIntent by parameter type. It starts the given class with a
	 * slide animation and leaves this page's own intent unchanged.
	 */
	private void setIntent(@SuppressWarnings("rawtypes") Class c) {
		Intent mIntent = new Intent(this, c);
		startActivity(mIntent);
		this.overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
	}

	/**
	 * Lowers the value only while it is above 1. A 1 stays 1, and a value that parses to 0 is left
	 * as it is.
	 */
	private void jianhao() {
		int number = StringConvertUtil.parseStringToInteger(onething_detail_num
				.getText().toString());
		if (number > 1) {
			number--;
			onething_detail_num.setText(number + "");
		}

	}

	private void jiahao() {
		int number2 = StringConvertUtil
				.parseStringToInteger(onething_detail_num.getText().toString());

		// Raises the value only while it is below the stock. For example, with stock 3 and a value
		// of 3, the warning is shown instead of 4.
		if (number2 < StringConvertUtil
				.parseStringToInteger(mshowOneKeyThingArray.getStoreAmount())) {
			number2++;
			onething_detail_num.setText(number2 + "");
		} else {
			onething_detail_tishikucun.setVisibility(View.VISIBLE);
			onething_detail_tishikucun.setText("当前报价下库存仅剩"
					+ mshowOneKeyThingArray.getStoreAmount() + "台，请尽快下单");
		}
	}
}
