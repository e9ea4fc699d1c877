/*
 * Lists the user's orders page by page from the order engine with status argument "3", and a
 * tapped row opens that order's detail screen. Each resume and each pull-to-refresh restart at
 * page 1 with a new list, while pull-up fetches the next page. A worker thread makes each request
 * and reports to mHandler with a what code. On the main thread the handler appends the rows,
 * refreshes the adapter, chooses between the list and an empty-state image, and closes the loading
 * dialog. Paging state lives in num and alllist, which refresh(), loadMore() and the handler all
 * share.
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

public class OrderFragment4 extends Fragment {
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
     * Highest page asked for since the last refresh. It starts at 1 after refresh() and goes up by
     * one in loadMore(). Replies for pages above it are ignored.
     */
    private int num = 1;
    private View mview = null;
    private int pageNum = 0;
    /**
     * Handler given by the screen that creates this fragment. It is shared with the adapter and
     * copied into BaseApp.message.ZONEHANDLER when a row is tapped. It stays null when the
     * no-argument constructor is used.
     */
    private Handler LastPager;
    private OrderFragment1Adapter adapter;
    /**
     * Rows gathered since the last refresh. A refresh points this field at a new list, leaving the
     * old one intact. The adapter and the last item listener keep the old rows until a 200 page
     * hands the new list to them.
     */
    List<searchOrderListOrders> alllist;

    public OrderFragment4(Handler LastPager) {
        this.LastPager = LastPager;
    }

    /**
     * For the system, which re-creates a restored fragment without arguments. Such a copy has no
     * LastPager; the order screen replaces it at once with a fragment holding its handler.
     */
    public OrderFragment4() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.orderfragment1, container, false);
        ViewUtils.inject(this, view);
        mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
        // The shared orderfragment1 layout's bottom bar is not used here.
        orderfragmentAll_Bottom_re.setVisibility(View.GONE);
        return view;
    }

        

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        activity = getActivity();
        // Creating the handler first matters: it is then registered in AllFragmentHandler, and the
        // refresh() in onResume posts replies to it.
        initHandler();
        BaseApp.message.AllFragmentHandler.add(mHandler);
        initRefreshListener();
        alllist = new ArrayList<searchOrderListOrders>();
        // Starts empty. The adapter gets rows only when the handler calls setItem.
        adapter = new OrderFragment1Adapter(alllist, context, activity,LastPager);
        orderfragmentAll_lv.setAdapter(adapter);

    }

    /*
     * 请求网络数据
     */
    private void doNet(final int index) {
        // The background request reports through what codes: -2 for 601, 1 for any other non-null
        // reply (sent with the reply and its page), and 0 for a null reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.log("OrderFragment4");
                // Page and page size go as strings. The request differs from OrderFragment3's only
                // in its last argument, "3" here and "2" there.
                searchOrderListJson msearchOrderListJson = mOrderAppEngine.searchOrderList(index
                        + "", BaseApp.pagerSize + "", BaseApp.userId, "3");

                Message message;
                if (msearchOrderListJson != null) {
                    // Because 601 is tested first, such a reply is sent as -2 and never treated as
                    // a page.
                    if (msearchOrderListJson.getCode().equals(BaseApp.code.is601)) {
                        message = mHandler.obtainMessage(-2);
                    } else if (BaseApp.code.is200.equals(msearchOrderListJson
                            .getCode())) {
                        // The handler appends this page's rows on the main thread. refresh() gives
                        // page 1 a fresh list.
                        message = mHandler.obtainMessage(1, index, 0, msearchOrderListJson);

                    } else {
                        // Sends 1 for other codes as well. The handler separates 402 by reading
                        // the reply sent with the message.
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
                // Null for what 0 and -2, which carry no object. Case 1 is the only reader.
                searchOrderListJson msearchOrderListJson = (searchOrderListJson) message.obj;
                switch (message.what) {
                // Null reply: the empty-state image replaces the list if no rows are listed;
                // paging stops until a refresh.
                case 0:
                    if (alllist.size() == 0) {
                        orderfragment1_image_noorder.setVisibility(View.VISIBLE);
                        orderfragmentAll_lv.setVisibility(View.GONE);
                    }
                    orderfragmentAll_lv.stopLoadMore();
                    break;
                case -2:
                    // On 601 the list is hidden whatever it holds, and ExitUtils.tokenHistory is
                    // called with the activity context.
                    orderfragment1_image_noorder.setVisibility(View.VISIBLE);

                    orderfragmentAll_lv.setVisibility(View.GONE);

                    ExitUtils.tokenHistory(context);
                    break;
                case 1:
                    // Reads the reply sent with the message. A later page asked for before the
                    // last refresh belongs to the replaced list, so it is dropped.
                    if (message.arg1 > num) {
                        // Only the switch is left here, so the dialog is still closed below.
                        // Example: after loadMore has raised num to 2, a refresh sets it back to
                        // 1. A page-2 reply arriving afterwards has arg1 2, which is above 1, so
                        // it is skipped.
                        break;
                    }
                    if (BaseApp.code.is200
                            .equals(msearchOrderListJson.getCode())) {
                        orderfragment1_image_noorder.setVisibility(View.GONE);
                        orderfragmentAll_lv.setVisibility(View.VISIBLE);
                        // After a refresh the first reply to pass the page check lands in the new
                        // empty list, so earlier rows are not mixed in.
                        alllist.addAll(msearchOrderListJson.getData().getOrders());
                        adapter.setItem(alllist);

                        orderfragmentAll_lv.setRefreshSuccess("刷新成功");
                        // 主动调用加载更多
                        orderfragmentAll_lv.startLoadMore();
                        orderfragmentAll_lv.setLoadMoreSuccess();

                        // Re-attached after every successful page. Taps read the list just handed to
                        // the adapter, which a refresh does not empty.
                        initListener();
                    } else if (BaseApp.code.is402.equals(msearchOrderListJson
                            .getCode())) {
                        // For 402, load-more stops. The empty image is shown only when no rows
                        // have been collected since the last refresh. Any other code leaves the
                        // views as they are.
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
                // Reached for every what code, including skipped pages. It closes the dialog
                // opened in onResume.
                PromptManager.closeDialog();
            }
        };
    }
    private void initListener() {
        // Holds onto the list passed to the adapter alongside it, so a tapped position indexes the
        // same rows that are displayed.
        final List<searchOrderListOrders> shown = alllist;
        orderfragmentAll_lv
                .setOnItemClickListener(new ZrcListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(ZrcListView parent, View view,
                            int position, long id) {
                        Intent mIntent = new Intent(activity,
                                MineWeiDianOrderByCarDetailActivity.class);
                        // Stored before the detail screen starts so that screen can reach this
                        // screen's handler through the shared field.
                        BaseApp.message.ZONEHANDLER = LastPager;
                        // Builds a one-order PayOrderArray carrying just the order number.
                        // Quantity and total price are passed as ints parsed from the row's string
                        // fields.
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
        MobclickAgent.onPageStart("OrderFragment4");
        // The dialog opened here is closed by the handler whatever the reply. Every resume starts
        // again from page 1.
        PromptManager.createLoadingDialog(context, "加载中...");
        refresh();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderFragment4");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Takes the handler back out of the shared list it joined in onActivityCreated.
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
        // The old list is left to the adapter, so its rows stay visible until page 1 comes back.
        alllist = new ArrayList<searchOrderListOrders>();
        doNet(num);
    }

    private void loadMore() {
        // Increased before the request so a late reply for an earlier page compares against the
        // newest page number.
        num++;
        doNet(num);

    }
}
