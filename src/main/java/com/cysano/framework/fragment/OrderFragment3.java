/*
 * Shows the user's orders as a paged list, fetched from the order engine with status argument "2",
 * and opens an order's detail screen when a row is tapped. onResume and pull-to-refresh go back to
 * page 1 and swap in a fresh list, and pull-up asks for the next page. Each request runs on a
 * worker thread and posts its outcome to mHandler. On the main thread the handler appends rows to
 * alllist, passes that list to the adapter, switches between the list and an empty-state image,
 * and closes the loading dialog. The fields num and alllist carry the paging state between these
 * steps.
 */
package com.cysano.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.OrderAppEngine;
import com.cysano.framework.Adapter.OrderFragment1Adapter;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.CreateOrderBackData;
import com.cysano.framework.model.CreateOrderBackJson;
import com.cysano.framework.model.PayOrderArray;
import com.cysano.framework.model.searchOrderListJson;
import com.cysano.framework.model.searchOrderListOrders;
import com.cysano.framework.refresh.SimpleFooter;
import com.cysano.framework.refresh.SimpleHeader;
import com.cysano.framework.refresh.ZrcListView;
import com.cysano.framework.ui.MineActivity.MineWeiDianOrderByCarDetailActivity;
import com.cysano.utils.ExitUtils;
import com.cysano.utils.LogUtil;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringConvertUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment3 extends Fragment {
    @ViewInject(R.id.orderfragmentAll_lv)
    private ZrcListView orderfragmentAll_lv;
    @ViewInject(R.id.orderfragment1_image_noorder)
    private ImageView orderfragment1_image_noorder;
    private Context context;
    private Activity activity;
    @ViewInject(R.id.orderfragmentAll_Bottom_re)
    private LinearLayout orderfragmentAll_Bottom_re;
    private Handler mHandler;
    private OrderAppEngine mOrderAppEngine;// 网络连接
    private boolean isFirstIn = true;
    /**
     * Page number last requested. refresh() sets it to 1 and loadMore() raises it. The handler
     * compares each reply's page against it to drop stale pages.
     */
    private int num = 1;
    private View mview = null;
    private int pageNum = 0;
    /**
     * Handler supplied by the creating screen. It is passed to the adapter and stored in
     * BaseApp.message.ZONEHANDLER just before the detail screen opens. It is null in a fragment
     * built through the no-argument constructor.
     */
    private Handler LastPager;
    private OrderFragment1Adapter adapter;
    /**
     * Rows loaded since the last refresh. refresh() replaces this list with a new one rather than
     * clearing it. The adapter and any earlier item listener therefore keep the old list until the
     * next 200 page calls setItem and initListener.
     */
    List<searchOrderListOrders> alllist;

    public OrderFragment3(Handler LastPager) {
        this.LastPager = LastPager;
    }

    /**
     * For the system, which re-creates a restored fragment without arguments. Such a copy has no
     * LastPager; the order screen replaces it at once with a fragment holding its handler.
     */
    public OrderFragment3() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.orderfragment1, container, false);
        ViewUtils.inject(this, view);
        mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
        // The bottom bar in the shared orderfragment1 layout is hidden for this list.
        orderfragmentAll_Bottom_re.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        activity = getActivity();
        // The handler has to exist before it is added to the shared AllFragmentHandler list. It
        // also has to exist before onResume calls refresh(), which starts a request that posts to
        // it.
        initHandler();
        BaseApp.message.AllFragmentHandler.add(mHandler);
        initRefreshListener();
        alllist = new ArrayList<searchOrderListOrders>();
        // The adapter starts on this empty list. Rows reach it only through adapter.setItem in the
        // handler.
        adapter = new OrderFragment1Adapter(alllist, context, activity,LastPager);
        orderfragmentAll_lv.setAdapter(adapter);

    }

    /*
     * 请求网络数据
     */
    private void doNet(final int index) {
        // The request runs off the main thread. The outcome is sent back to mHandler as a what
        // code: -2 for the 601 reply, 1 for any other reply (sent with the reply and its page),
        // and 0 when the engine returned null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.log("OrderFragment3");
                // Page index and page size are sent as strings. Only the last argument, "2", and
                // the log and analytics names differ from OrderFragment4, which passes "3".
                searchOrderListJson msearchOrderListJson = mOrderAppEngine.searchOrderList(index
                        + "", BaseApp.pagerSize + "", BaseApp.userId, "2");

                Message message;
                if (msearchOrderListJson != null) {
                    // 601 is checked before 200. A 601 reply therefore never reaches the paging
                    // code in the handler.
                    if (msearchOrderListJson.getCode().equals(BaseApp.code.is601)) {
                        message = mHandler.obtainMessage(-2);
                    } else if (BaseApp.code.is200.equals(msearchOrderListJson
                            .getCode())) {
                        // The handler appends the rows on the main thread. Page 1 starts from the
                        // fresh list that refresh() created, so later pages accumulate behind it.
                        message = mHandler.obtainMessage(1, index, 0, msearchOrderListJson);

                    } else {
                        // Non-200 replies still send 1. The handler then tells 402 apart from
                        // other codes by reading the reply sent with the message.
                        message = mHandler.obtainMessage(1, index, 0, msearchOrderListJson);
                    }
                } else {
                    message = mHandler.obtainMessage(0);
                }

                mHandler.sendMessage(message);
            }
        }).start();
    }
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // For what codes 0 and -2 no object was sent, so this is null. Only case 1 reads
                // it.
                searchOrderListJson msearchOrderListJson = (searchOrderListJson) message.obj;
                switch (message.what) {
                // Null reply: the list is hidden and the empty-state image is shown if no rows are
                // listed; paging stops until a refresh.
                case 0:
                    if (alllist.size() == 0) {
                        orderfragment1_image_noorder.setVisibility(View.VISIBLE);
                        orderfragmentAll_lv.setVisibility(View.GONE);
                    }
                    orderfragmentAll_lv.stopLoadMore();
                    break;
                case -2:
                    // On 601 the list is hidden however many rows it holds, and the activity
                    // context is passed to ExitUtils.tokenHistory.
                    orderfragment1_image_noorder.setVisibility(View.VISIBLE);

                    orderfragmentAll_lv.setVisibility(View.GONE);

                    ExitUtils.tokenHistory(context);
                    break;
                case 1:
                    // The code is read from the reply sent with the message. A later page asked
                    // for before the last refresh belongs to the replaced list, so it is dropped.
                    if (message.arg1 > num) {
                        // This break leaves only the switch, so PromptManager.closeDialog below
                        // still runs for a dropped page. Example: pages 1 to 3 are requested (num
                        // is 3), then a pull-to-refresh sets num to 1. Page 3's reply then arrives
                        // with arg1 3, which is greater than 1, and is ignored.
                        break;
                    }
                    if (BaseApp.code.is200
                            .equals(msearchOrderListJson.getCode())) {
                        orderfragment1_image_noorder.setVisibility(View.GONE);
                        orderfragmentAll_lv.setVisibility(View.VISIBLE);
                        // When page 1 arrives after a refresh, alllist is the new empty list. Only
                        // that page's rows are then shown.
                        alllist.addAll(msearchOrderListJson.getData().getOrders());
                        adapter.setItem(alllist);

                        orderfragmentAll_lv.setRefreshSuccess("刷新成功");
                        // 主动调用加载更多
                        orderfragmentAll_lv.startLoadMore();
                        orderfragmentAll_lv.setLoadMoreSuccess();
                        // The item listener is attached again on every successful page. It reads
                        // the list just handed to the adapter, which a refresh does not empty.
                        initListener();
                    } else if (BaseApp.code.is402.equals(msearchOrderListJson
                            .getCode())) {
                        // A 402 reply stops load-more. The empty image replaces the list only when
                        // nothing has loaded since the last refresh. Codes other than 200 and 402
                        // change no views.
                        orderfragmentAll_lv.stopLoadMore();
                        orderfragmentAll_lv.setRefreshSuccess("刷新成功");
                        orderfragmentAll_lv.setLoadMoreSuccess();
                        if (alllist.size() == 0) {
                            orderfragment1_image_noorder.setVisibility(View.VISIBLE);
                            orderfragmentAll_lv.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
                }
                // Runs after every message, including dropped pages and the 0 and -2 cases. It
                // closes the dialog that onResume opened.
                PromptManager.closeDialog();
            }
        };

    }
    private void initListener() {
        // Holds the current list so tap positions match the rows given to the adapter at the same
        // moment, even after refresh() swaps alllist.
        final List<searchOrderListOrders> shown = alllist;
        orderfragmentAll_lv
                .setOnItemClickListener(new ZrcListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(ZrcListView parent, View view,
                            int position, long id) {
                        Intent mIntent = new Intent(activity,
                                MineWeiDianOrderByCarDetailActivity.class);
                        // Set before startActivity so the detail screen can find this screen's
                        // handler in the shared slot.
                        BaseApp.message.ZONEHANDLER = LastPager;
                        // The detail screen gets a one-element PayOrderArray that holds only the
                        // tapped order's number. Quantity and total price are sent as separate
                        // extras, each parsed from its string field to an int.
                        CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
                        CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
                        mCreateOrderBackData.setOrderNO(shown.get(position)
                                .getOrderNO());
                        mCreateOrderBackJson
                                .setData(mCreateOrderBackData);
                        PayOrderArray mPayOrderArray = new PayOrderArray();
                        List<CreateOrderBackJson> list = new ArrayList<CreateOrderBackJson>();
                        list.add(mCreateOrderBackJson);
                        mPayOrderArray.setJson(list);
                        mIntent.putExtra("mPayOrderArray", mPayOrderArray);
                        mIntent.putExtra(
                                "num",StringConvertUtil.parseStringToInteger( shown
                                        .get(position).getQuantityAmount()));
                        mIntent.putExtra(
                                "numprice",
                                StringConvertUtil.parseStringToInteger(shown
                                        .get(position).getTotalPrice()));
                        startActivity(mIntent);
                        activity.overridePendingTransition(
                                R.anim.out_to_right,R.anim.out_to_left);
                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderFragment3");
        // Every resume shows the loading dialog and reloads from page 1, so returning from the
        // detail screen fetches the list again.
        PromptManager.createLoadingDialog(context, "加载中...");
        refresh();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderFragment3");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onActivityCreated.
        BaseApp.message.AllFragmentHandler.remove(mHandler);
    }
    private void initRefreshListener() {

        SimpleHeader header = new SimpleHeader(context);
        header.setTextColor(0xf0000000);
        header.setCircleColor(0xf0000000);
        orderfragmentAll_lv.setHeadable(header);
        // 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(context);
        footer.setCircleColor(0xf0000000);
        orderfragmentAll_lv.setFootable(footer);
        // 下拉刷新事件回调（可选）
        orderfragmentAll_lv
                .setOnRefreshStartListener(new ZrcListView.OnStartListener() {
                    @Override
                    public void onStart() {
                        refresh();
                    }
                });

        // 上拉加载更多回调
        orderfragmentAll_lv
                .setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
                    @Override
                    public void onStart() {
                        loadMore();
                    }
                });

    }
    private void refresh() {
        num = 1;
        // Dropping the old list rather than clearing it leaves the adapter's current rows on
        // screen until page 1's reply arrives.
        alllist = new ArrayList<searchOrderListOrders>();
        doNet(num);
    }

    private void loadMore() {
        // Raised before the request, so the handler's stale-page check compares against the newest
        // page asked for.
        num++;
        doNet(num);
    }

}
