/*
 * Shows one search result in detail and lets the user choose a quantity and add that product to
 * the cart stored through DBdao. setContentLayout reads the result list and the chosen index from
 * the launching Intent, sets up the image loader, then fills the views. The order matters because
 * initContext needs both the chosen row and the loader. The minus and plus buttons and a text
 * watcher keep the quantity in view of the stock amount. joinSqliteWay checks the cart total
 * against stock before joinSqlite inserts a row, and initMyCarNum recounts the cart badge on every
 * resume and after each insert.
 */
package com.cysano.framework.ui.XuanJiActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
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
import com.cysano.framework.model.ThingDetailJson;
import com.cysano.framework.model.searchThingArray;
import com.cysano.framework.model.searchThingJson;
import com.cysano.framework.model.showOneKeyThingArray;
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

/**
 * 搜索结果类
 * 用于展示商品详情的详情类
 */
public class SelectPhoneSearchDetailActivity extends BaseActivity {
    /**
     * Inflated root layout; initTitleInfo passes it to TitleManager so the title bar inside it can
     * be set.
     */
    private View mView;
    /**
     * Wrapper read from the "detailInfo" extra; only its data list is used, to reach the chosen
     * row.
     */
    private searchThingJson msearchThingJson;
    /**
     * The single row this page shows, picked from the passed list by the "detail" index; the
     * views, the stock checks and the new cart row all read from it.
     */
    private searchThingArray msearchThingArray;
    @ViewInject(R.id.onething_detail_jianhao)
    private ImageView onething_detail_jianhao;
    @ViewInject(R.id.onething_detail_jiahao)
    private ImageView onething_detail_jiahao;
    @ViewInject(R.id.onething_detail_num)
    private EditText onething_detail_num;
    @ViewInject(R.id.onething_detail_tishikucun)
    private TextView onething_detail_tishikucun;
    @ViewInject(R.id.onething_detail_joincar)
    private LinearLayout onething_detail_joincar;
    @ViewInject(R.id.onething_details_brandName)
    private TextView onething_details_brandName;
    @ViewInject(R.id.onething_details_typeName)
    private TextView onething_details_typeName;
    @ViewInject(R.id.onething_details_colorName)
    private TextView onething_details_colorName;
    @ViewInject(R.id.onething_details_memoryName)
    private TextView onething_details_memoryName;
    @ViewInject(R.id.onething_details_networkName)
    private TextView onething_details_networkName;
    @ViewInject(R.id.onething_details_unitPrice)
    private TextView onething_details_unitPrice;
    @ViewInject(R.id.onething_details_storeAmount)
    private TextView onething_details_storeAmount;
    @ViewInject(R.id.onething_details_next_colorName)
    private TextView onething_details_next_colorName;
    @ViewInject(R.id.onething_details_next_memoryName)
    private TextView onething_details_next_memoryName;
    @ViewInject(R.id.onething_details_next_networkName)
    private TextView onething_details_next_networkName;
    @ViewInject(R.id.onething_details_next_picture)
    private ImageView onething_details_next_picture;
    private Handler mHandler;
    private Intent mIntent;
    @ViewInject(R.id.onething_detail_tishi_num)
    private TextView onething_detail_tishi_num;
    @ViewInject(R.id.mycar_lin)
    private LinearLayout mycar_lin;
    @ViewInject(R.id.select_phone_lin)
    private LinearLayout select_phone_lin;
    private ThingDetailJson mThingDetailJson;
    /**
     * Set up in initImageLoad and used by initContext to load the product picture.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    @Override
    public void setContentLayout() {
        mView = LayoutInflater.from(this).inflate(R.layout.onething_detail, null);
        setContentView(mView);
        // Injection must follow setContentView so the @ViewInject fields find their views in the
        // inflated layout; every method below reads those fields.
        ViewUtils.inject(this);
        BaseApp.MyCarActivity.add(this);
        BaseApp.MyCarGoPay.add(this);
        BaseApp.AllActivity.add(this);
        // initContext reads msearchThingArray set here and imageLoader and options set by
        // initImageLoad, so moving it above either call would throw a NullPointerException.
        initLastPagerVolue();
        initImageLoad();
        initContext();
    }

    @Override
    public void dealLogicBeforeInitView() {
        initTitleInfo();
    }

    @Override
    public void initView() {
        initListener();
        initEditTextListener();
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    /**
     * Handles the clicks registered in initListener. The back arrow and the select-phone bar both
     * close this page, and the cart bar opens MyCarActivity on top of it. The quantity field is
     * registered but has no case, so a tap on it does nothing here.
     */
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
        }
    }

    /**
     * 这是加载的当前点击的商品的上一级传递的数据
     * 这是详情啊啊啊啊啊啊啊啊啊啊啊！！！！！！！！！！！！！！！！！！！！！！
     * 会设置当前商品的上级传递的数据
     */
    private void initContext() {
        onething_details_brandName.setText(msearchThingArray.getBrandName());//品牌
        onething_details_typeName.setText(msearchThingArray.getTypeName());//类型
        onething_details_colorName.setText(msearchThingArray.getColorName());//颜色
        onething_details_memoryName.setText(msearchThingArray.getMemoryName());//内存
        onething_details_networkName.setText(msearchThingArray.getNetworkName());//网络
        onething_details_unitPrice.setText(msearchThingArray.getUnitPrice());//单价
        // The stock amount is shown as received inside the label, e.g. an amount of "5" shows
        // "库存：5台".
        onething_details_storeAmount.setText("库存：" + msearchThingArray.getStoreAmount() + "台");//库存
        onething_details_next_colorName.setText(msearchThingArray.getColorName());//颜色
        // A memory name of "无" hides the memory label in the lower box instead of showing that
        // text. getMemoryName must not be null here, or equals throws.
        if (!msearchThingArray.getMemoryName().equals("无")) {
            onething_details_next_memoryName.setVisibility(View.VISIBLE);
            onething_details_next_memoryName.setText(msearchThingArray.getMemoryName());//内存
        } else {
            onething_details_next_memoryName.setVisibility(View.GONE);
        }
        onething_details_next_networkName.setText(msearchThingArray.getNetworkName());//网络
        // The loader shows the noimgbgbig drawable while loading, for an empty URI and on failure,
        // then fades the picture in over 100 ms.
        imageLoader.displayImage(msearchThingArray.getPicture(),
                this.onething_details_next_picture, options);
    }

    /**
     * 初始化ImageLoad
     */
    private void initImageLoad() {
        imageLoader = ImageLoader.getInstance();
        // Configures the loader with normal thread priority, one cached size per image in memory,
        // disc cache files named by an MD5 of the address, the newest request served first (LIFO)
        // and debug logging.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .threadPriority(Thread.NORM_PRIORITY)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        imageLoader.init(config);
        /*
         * 设定图片显示操作参数
		 */
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.noimgbgbig).showImageForEmptyUri(R.drawable.noimgbgbig)
                .showImageOnFail(R.drawable.noimgbgbig).cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new FadeInBitmapDisplayer(100)).build();
    }

    /**
     * 初始化购物车数量刷新
     */
    private void initMyCarNum() {
        // Adds up the needed amount of every cart row. For example, rows of 2 and 3 show "5", a
        // total of 120 shows "99+", and an empty cart hides the badge.
        int Carnum = 0;
        List<showOneKeyThingArray> list = null;
        list = new DBdao(this).select();
        for (int i = 0; i < list.size(); i++) {
            // Each row keeps its needed amount as text, so it is parsed back to an int before
            // being added.
            Carnum += StringConvertUtil.parseStringToInteger(list.get(i).getNeednum());
        }
        if (Carnum == 0) {
            onething_detail_tishi_num.setVisibility(View.GONE);
        } else {
            onething_detail_tishi_num.setVisibility(View.VISIBLE);
            if (Carnum <= 99) {
                onething_detail_tishi_num.setText("" + Carnum);
            } else {
                onething_detail_tishi_num.setText("99+");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // These calls pair with the start and resume calls in onResume so that Umeng can measure
        // the time spent on this page.
        MobclickAgent.onPageEnd("SelectPhoneSearchDetailActivity");
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectPhoneSearchDetailActivity");
        MobclickAgent.onResume(this);
        // Recounting on each resume makes changes made on the cart page show in the badge when the
        // user comes back here.
        initMyCarNum();
    }

    /**
     * 初始化用于从上级获取详情的
     */
    private void initLastPagerVolue() {
        mIntent = getIntent();
        // The launching Intent must carry a searchThingJson under "detailInfo" and a row index
        // under "detail". A missing extras bundle or an index outside the list throws.
        msearchThingJson = (searchThingJson) mIntent.getExtras().getSerializable(
                "detailInfo");//获取包裹
        // For example, "detail" set to 2 picks the third row of the list sent by the result page,
        // which is the row the user tapped.
        msearchThingArray = msearchThingJson.getData().getArray().get(mIntent.getExtras().getInt("detail"));//这里从详情界面获取当前点击的一条数据
    }

    /**
     * 初始化标题
     */
    private void initTitleInfo() {
        TitleManager.setTitleHintLeftTextAndRight(mView, "商品详情", Color.WHITE, R.drawable.back);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // getLeft_image returns the back arrow of the title bar that initTitleInfo set up on
        // mView.
        TitleManager.getLeft_image().setOnClickListener(this);
        onething_detail_jianhao.setOnClickListener(this);
        onething_detail_jiahao.setOnClickListener(this);
        onething_detail_num.setOnClickListener(this);
        onething_detail_joincar.setOnClickListener(this);
        mycar_lin.setOnClickListener(this);
        select_phone_lin.setOnClickListener(this);
    }

    /**
     * 监听数量输入的变化
     */
    private void initEditTextListener() {
        // Each edit reparses the field and compares it with stock. With stock 4, typing 6 shows
        // the warning and typing 4 hides it. The field itself is left unchanged, so joinSqliteWay
        // still checks the amount before any insert.
        this.onething_detail_num.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 输入的数量超过库存时进行提示
                int num = StringConvertUtil.parseStringToInteger(onething_detail_num.getText()
                        .toString());
                if (num > StringConvertUtil.parseStringToInteger((msearchThingArray.getStoreAmount()))) {
                    onething_detail_tishikucun.setVisibility(View.VISIBLE);
                    onething_detail_tishikucun.setText("当前报价下库存仅剩" + msearchThingArray.getStoreAmount() + "台，请尽快下单");
                } else {
                    onething_detail_tishikucun.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 加入购物车
     */
    private void joinSqlite(searchThingArray msearchThingArray) {
        // Copies the shown row's fields into a new cart row and adds a sold amount of "0", status
        // BaseApp.IsValid.SHANGJIA, flag true and the typed quantity, then inserts it through
        // DBdao and shows a toast.
        showOneKeyThingArray msShowOneKeyThingArray = new showOneKeyThingArray();
        msShowOneKeyThingArray.setColorName(msearchThingArray.getColorName());
        msShowOneKeyThingArray.setUpdateTime(msearchThingArray.getUpdateTime());
        msShowOneKeyThingArray.setCategoryID(msearchThingArray.getCategoryID());
        msShowOneKeyThingArray.setUnitPrice(msearchThingArray.getUnitPrice());
        msShowOneKeyThingArray.setBrandName(msearchThingArray.getBrandName());
        msShowOneKeyThingArray.setId(msearchThingArray.getId());
        msShowOneKeyThingArray.setBrandID(msearchThingArray.getBrandID());
        msShowOneKeyThingArray.setTypeName(msearchThingArray.getTypeName());
        msShowOneKeyThingArray.setPicture(msearchThingArray.getPicture());
        msShowOneKeyThingArray.setCategoryName(msearchThingArray.getCatetoryName());
        msShowOneKeyThingArray.setStoreAmount(msearchThingArray.getStoreAmount());
        msShowOneKeyThingArray.setSellerID(msearchThingArray.getSellerID());
        msShowOneKeyThingArray.setMemoryName(msearchThingArray.getMemoryName());
        msShowOneKeyThingArray.setNetworkName(msearchThingArray.getNetworkName());
        msShowOneKeyThingArray.setProductName(msearchThingArray.getProductName());
        msShowOneKeyThingArray.setTypeID(msearchThingArray.getTypeID());
        msShowOneKeyThingArray.setProductNO(msearchThingArray.getProductNO());
        msShowOneKeyThingArray.setSoldAmount("0");
        msShowOneKeyThingArray.setIsValid(BaseApp.IsValid.SHANGJIA);
        // The raw field text is stored; by this point joinSqliteWay has already checked that it
        // parses to a nonzero amount within stock.
        msShowOneKeyThingArray.setNeednum(onething_detail_num.getText().toString());
        msShowOneKeyThingArray.setFlag(true);
        new DBdao(SelectPhoneSearchDetailActivity.this)
                .insert(msShowOneKeyThingArray);
        PromptManager.showToast(SelectPhoneSearchDetailActivity.this,
                "加入购物车成功！");
    }

    /**
     * 实际加入购物车的方法
     */
    private void joinSqliteWay() {
        // A quantity of zero (or an empty field) is refused with a prompt. The amount already in
        // the cart for this id plus the amount typed in must not exceed stock. For example, 3 in
        // the cart, 2 typed and stock 4 gives 5 > 4, so nothing is inserted.
        int neednum = new DBdao(SelectPhoneSearchDetailActivity.this).selectNeedNumBy(msearchThingArray.getId());
        if (StringConvertUtil.parseStringToInteger(onething_detail_num.getText().toString()) == 0) {
            PromptManager.showToast(SelectPhoneSearchDetailActivity.this, "请输入需要数量");
        } else if ((neednum + StringConvertUtil.parseStringToInteger(onething_detail_num.getText()
                .toString())) <= StringConvertUtil.parseStringToInteger((msearchThingArray.getStoreAmount()))) {
            joinSqlite(msearchThingArray);
            // Recounting right after the insert makes the badge include the new row.
            this.initMyCarNum();
        } else {
            PromptManager.showToast(SelectPhoneSearchDetailActivity.this, "当前报价下库存仅剩" + msearchThingArray.getStoreAmount() + "台，请尽快下单");
        }
    }

    /**
     * 减号
     */
    private void jianhao() {
        // Decrements only above 1, so the minus button never takes the field below 1. For example,
        // 3 becomes 2 and 1 stays 1.
        int number = StringConvertUtil.parseStringToInteger(onething_detail_num.getText()
                .toString());
        if (number > 1) {
            number--;
            onething_detail_num.setText(number + "");
        }
    }

    /**
     * 加号
     */
    private void jiahao() {
        int number = StringConvertUtil.parseStringToInteger(onething_detail_num.getText()
                .toString());
        // Increments only while below stock. With stock 4, 3 becomes 4, and pressing plus at 4
        // shows the warning instead.
        if (number < StringConvertUtil.parseStringToInteger(msearchThingArray.getStoreAmount())) {
            number++;
            onething_detail_num.setText(number + "");
        } else {
            onething_detail_tishikucun.setVisibility(View.VISIBLE);
            onething_detail_tishikucun.setText("当前报价下库存仅剩" + msearchThingArray.getStoreAmount() + "台，请尽快下单");
        }
    }

    /**
     * 界面跳转
     *
     * @param c 目标界面
     */
    private void setIntent(Class c) {
        // The target opens on top without this page finishing, so returning lands here and
        // onResume recounts the badge.
        Intent mIntent = new Intent(this, c);
        startActivity(mIntent);
        overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);

    }

}
