/*
 * Lists products matching the "search" extra in a pull-to-refresh list that loads the server
 * results page by page. refresh and loadMore set the page number and call doNet. doNet queries
 * BaseAppEngine on a background thread, drops items with zero stock or a SIAJIA status, and posts
 * the reply to mhandler. The handler runs on the main thread, appends rows to list, passes the
 * list to the adapter and ends the refresh indicators. Tapping a row sends the whole list and the
 * position to SelectPhoneSearchDetailActivity and publishes mhandler so another page can send
 * message 7 to refresh this list.
 */
package com.cysano.framework.ui.XuanJiActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.Adapter.SearchThingAdapter;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.searchThingArray;
import com.cysano.framework.model.searchThingData;
import com.cysano.framework.model.searchThingJson;
import com.cysano.framework.refresh.SimpleFooter;
import com.cysano.framework.refresh.SimpleHeader;
import com.cysano.framework.refresh.ZrcListView;
import com.cysano.utils.PromptManager;
import com.cysano.utils.TitleManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选机搜索结果界面
 */
public class SelectPhoneSearchResultActivity extends BaseActivity {
    @ViewInject(R.id.selectphonesearch_result_lv)
    private ZrcListView lv;
    private SearchThingAdapter adapter;
    private Intent mIntent;
    /**
     * Search text from the "search" extra, sent with every page request.
     */
    private String search;
    private View view;
    /**
     * Main-thread handler for this page. Message 0 means no reply, message 1 carries a reply, and
     * message 7 asks for a refresh.
     */
    private Handler mhandler;
    /**
     * Rows shown so far. refresh replaces this list with an empty one, each 200 reply appends one
     * filtered page, and a row tap sends this list to the detail page.
     */
    private List<searchThingArray> list;
    private BaseAppEngine mBaseAppEngine;
    @ViewInject(R.id.selectphonesearch_result_image)
    private ImageView selectphonesearch_result_image;
    @Override
    public void setContentLayout() {
        //设置为当前activity的填充view,并且变为当前view
        view = LayoutInflater.from(this).inflate(
                R.layout.selectphonesearchresultactivity, null);
        setContentView(this.view);
        ViewUtils.inject(this);//初始化注解
        BaseApp.MyCarGoPay.add(this);
        BaseApp.AllActivity.add(this);
        mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
        mIntent = getIntent();
        // The launching Intent must carry extras holding "search"; without any extras, getExtras
        // returns null and this line throws.
        search = mIntent.getExtras().getString("search");
    }

    @Override
    public void dealLogicBeforeInitView() {
        TitleManager.setTitleHintLeftTextAndRight(view, "搜索结果列表", Color.WHITE, R.drawable.back);//初始化标题
    }

    @Override
    public void initView() {
        TitleManager.getLeft_image().setOnClickListener(this);
        initRefreshListener();
        initAdapter();
        // initHandler comes after initAdapter because it starts the first refresh, and the handler
        // writes to the adapter.
        initHandler();
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    /**
     * 接受消息队列信息的Handler类
     */
    private void initHandler() {
        mhandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        PromptManager.showToast(
                                SelectPhoneSearchResultActivity.this, "网络异常");
                        // As for 402 and 503: the indicators end, the list view shows the list
                        // that taps read, and paging waits for the next refresh, which starts
                        // again at page 1.
                        adapter.setItem(list);
                        lv.setRefreshFail("刷新失败");
                        lv.stopLoadMore();
                        break;
                    case 1:
                        // The reply travels in the message, so an overlapping request cannot
                        // replace it before it is read here.
                        searchThingJson msearchThingJson = (searchThingJson) msg.obj;
                        // The empty-result image is hidden first and shown again below only for a
                        // 402 or 503 reply with no rows loaded.
                        selectphonesearch_result_image.setVisibility(View.GONE);
                        // getCode must not be null. A code other than 200, 402 or 503 leaves the
                        // list and its indicators unchanged; only the image and the dialog change.
                        if (msearchThingJson.getCode().equals(
                                BaseApp.code.is200)) {
                            // Rows are added here on the main thread, right before the adapter
                            // is told.
                            list.addAll(msearchThingJson.getData().getArray());
                            adapter.setItem(list);
                            lv.setRefreshSuccess("刷新成功"); // 通知加载成功
                            // Load-more stays on after each page, so reaching the end of the list
                            // asks for the next page.
                            lv.startLoadMore(); // 开启LoadingMore功能
                            lv.setLoadMoreSuccess();
                        } else if (msearchThingJson.getCode().equals(
                                BaseApp.code.is402)) {
                            // A 402 reply adds no rows and stops load-more, so no further pages
                            // are asked for. When nothing has been loaded, as for a search that
                            // matches no item, the empty image is shown.
                            adapter.setItem(list);
                            lv.setRefreshSuccess("刷新成功");
                            lv.stopLoadMore();
                            lv.setLoadMoreSuccess();
                            if(list.size()==0){
                                //数据个数为零,显示图片
                                selectphonesearch_result_image.setVisibility(View.VISIBLE);
                            }
                        } else if (msearchThingJson.getCode().equals(
                                BaseApp.code.is503)) {
                            // Handled like 402, except that the refresh is marked as failed.
                            adapter.setItem(list);
                            lv.setRefreshFail("刷新失败");
                            lv.stopLoadMore();
                            lv.setLoadMoreSuccess();
                            if(list.size()==0){
                                //数据个数为零,显示图片
                                selectphonesearch_result_image.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 7:
                        // 其他界面通过RefreshCallHandler通知重新刷新列表
                        refresh();
                        break;
                    default:
                        break;
                }
                // Runs after every message type, closing the loading dialog opened in initHandler.
                PromptManager.closeDialog();
            }
        };
        // The dialog is created once, just before the first request.
        PromptManager.createLoadingDialog(SelectPhoneSearchResultActivity.this,
                "搜索中...");
        refresh();
        lv.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view,
                                    int position, long id) {
                // Publishes this handler through BaseApp so another page can post message 7 to
                // refresh this list; onDestroy clears it only if it still points to this handler.
                BaseApp.message.RefreshCallHandler=mhandler;
                Intent mIntent =new Intent(SelectPhoneSearchResultActivity.this,SelectPhoneSearchDetailActivity.class);
                //跳转到SelectPhoneSearchDetailActivity,这是详情啊啊啊啊啊啊啊啊啊啊啊！！！！！！！！！！！！！！！！！！！！！！
                searchThingJson msearchThingJson = new searchThingJson();
                searchThingData msearchThingData = new searchThingData();
                msearchThingData.setArray(list);
                msearchThingJson.setData(msearchThingData);
                mIntent.putExtra("detail",position);
                mIntent.putExtra("detailInfo",msearchThingJson);
                startActivity(mIntent);
                overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.left_image:
                finish();
                overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left);
                break;
            default:
                break;
        }
    }

    /**
     * 联网
     *
     * @param index 页码
     */
    private void doNet(final int index) {
        // The request runs off the main thread. The page number and BaseApp.pagerSize are sent as
        // strings, e.g. page 2 is sent as "2".
        new Thread(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                searchThingJson msearchThingJson = mBaseAppEngine.searchThing(search, "" + index, "" + BaseApp.pagerSize);
                android.os.Message message = null;
                // A null reply becomes message 0 (network error). Any non-null reply becomes
                // message 1, whatever its code, and only a 200 reply is filtered.
                if (msearchThingJson != null) {
                    if (msearchThingJson.getCode().equals(BaseApp.code.is200)) {
                        List<searchThingArray> array = new ArrayList<searchThingArray>();
                        for (int i = 0; i < msearchThingJson.getData().getArray().size(); i++) {
                            // getStoreAmount and getIsValid must not be null for any item; zero
                            // stock is matched only as the exact string "0".
                            if (msearchThingJson.getData().getArray().get(i).getStoreAmount().equals("0") || msearchThingJson.getData().getArray().get(i).getIsValid().equals(BaseApp.IsValid.SIAJIA)) {
                                //这里过滤库存为零的和下架的
                            } else {
                                array.add(msearchThingJson.getData().getArray().get(i));
                            }
                        }
                        // The response keeps only the filtered items; the handler appends them
                        // to the shown list.
                        msearchThingJson.getData().setArray(array);
                    }
                    message = mhandler.obtainMessage(1, msearchThingJson);
                } else {
                    message = mhandler.obtainMessage(0);
                }
                mhandler.sendMessage(message);
            }
        }).start();
    }

    private void initAdapter() {
        list = new ArrayList<searchThingArray>();
        // The adapter starts with this list; any later list reaches it only through setItem.
        adapter = new SearchThingAdapter(list, this);
        lv.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectPhoneSearchResultActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // A closed page no longer takes refresh requests, and BaseApp no longer holds it.
        if (BaseApp.message.RefreshCallHandler == mhandler) {
            BaseApp.message.RefreshCallHandler = null;
        }
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectPhoneSearchResultActivity");
        MobclickAgent.onResume(this);
    }

    private void initRefreshListener() {
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xf0000000); // 设置字体颜色
        header.setCircleColor(0xf0000000);
        lv.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xf0000000);
        lv.setFootable(footer);

        // Pulling down restarts from page 1; reaching the end of the list while load-more is on
        // fetches the next page.
        lv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });
        lv.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
    }

    /**
     * Page number of the latest request; refresh resets it to 1 and loadMore raises it before
     * asking.
     */
    private int num = 1;

    private void refresh() {
        num = 1;
        // A new list replaces the old one, but the adapter keeps its reference until the reply's
        // message (0 or 1) calls setItem with the new one.
        list = new ArrayList<searchThingArray>();// 重新赋值
        doNet(num);
    }

    // 加载数据
    private void loadMore() {
        // For example, after a refresh has fetched page 1, the first load-more asks for page 2 and
        // the next for page 3.
        num++;// 加载下一页
        doNet(num);
    }
}
