/*
 * Shows a brand list sorted by the first pinyin letter of each name, with a letter side bar for
 * jumping, and opens BrandSKUActivity for the tapped brand. setContentLayout registers the
 * activity in two BaseApp lists and gets the engine. dealLogicBeforeInitView wires the views and
 * creates mHandler, and dealLogicAfterInitView shows a loading dialog and starts doNet. doNet
 * fetches and sorts the brands on a worker thread, stores the list and the side-bar letters in
 * fields, and posts message 2. Handling that message on the main thread installs the adapter and
 * closes the dialog.
 */
package com.cysano.framework.ui.XuanJiActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.Adapter.BrandSKUAdapter;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.PinpaiJson;
import com.cysano.framework.model.PinpaiSKUJson;
import com.cysano.framework.sortlist.CharacterParser;
import com.cysano.framework.sortlist.PinyinComparator;
import com.cysano.framework.sortlist.SideBar;
import com.cysano.framework.sortlist.SortAdapter;
import com.cysano.framework.sortlist.SortModel;
import com.cysano.utils.PromptManager;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BrandActivity extends BaseActivity {
    private View view;
    private BaseAppEngine mBaseAppEngine;
    private PinpaiJson mPinpaiJson;
    @ViewInject(R.id.pinpaislidingmenu_lv)
    private ListView pinpaislidingmenu_lv;
    private PinpaiSKUJson mPinpaiSKUJson;
    private ListView sortListView;
    @ViewInject(R.id.sidrbar)
    private SideBar sideBar;
    @ViewInject(R.id.dialog)
    private TextView dialog;
    private SortAdapter adapter;
    private CharacterParser characterParser;
    /**
     * Written by the worker thread in doNet and read on the main thread after message 2; item
     * clicks and filterData index into it.
     */
    private List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;
    private Handler mHandler;
    /**
     * Distinct sort letters in sorted order, built in doNet for the side bar.
     */
    private Object[] bSilderBar;

    @Override
    public void setContentLayout() {
        view = LayoutInflater.from(this).inflate(R.layout.pinpaimain, null);
        setContentView(view);
        ViewUtils.inject(this);
        BaseApp.MyCarGoPay.add(this);
        BaseApp.AllActivity.add(this);
        // Supplies the engine whose Pinpai and PinpaiSKU calls run on the worker threads below.
        mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
    }

    @Override
    public void dealLogicBeforeInitView() {
        TitleManager.setTitleHintLeftTextAndRight(view, "品牌",
                Color.WHITE, R.drawable.back);
        initViews();
        // Must be assigned before doNet or doNetSliding runs, since their worker threads post to
        // it; its messages are handled on the main thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2://品牌数据加载成功
                        sideBar.setLetters(bSilderBar);
                        // Ten letters or fewer hide the side bar. For example, brands under A, B
                        // and C give three letters, so the bar is GONE, while eleven letters show
                        // it.
                        if(bSilderBar.length <= 10){
                            sideBar.setVisibility(View.GONE);
                        }else{
                            sideBar.setVisibility(View.VISIBLE);
                        }
                        // The first brand starts highlighted; an empty list skips this.
                        if (SourceDateList.size() > 0) {
                            SourceDateList.get(0).setFlag(true);
                        }
                        adapter = new SortAdapter(BrandActivity.this, SourceDateList);
                        sortListView.setAdapter(adapter);
                        break;
                    // Result of doNetSliding: the SKU list of one brand goes into the sliding menu
                    // list, if that view was injected.
                    case 3:
                        if (pinpaislidingmenu_lv != null) {
                            pinpaislidingmenu_lv.setAdapter(new BrandSKUAdapter(mPinpaiSKUJson.getData().getArray(), BrandActivity.this));
                        }
                        break;
                    default:
                        break;
                }
                // Runs for every message, including 0 for a failed request, so the loading dialog
                // opened in dealLogicAfterInitView closes either way.
                PromptManager.closeDialog();
            }
        };
    }

    @Override
    public void initView() {
        TitleManager.getLeft_image().setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        PromptManager.createLoadingDialog(this, "加载中...");
        doNet();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.left_image:
                UIManager.FinishNowPager(BrandActivity.this);
                break;
        }
    }

    private void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection maps the touched letter to the first list position with
                // that letter; -1 means no brand starts with it, so the list does not scroll.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        sortListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the tapped item keeps flag true; notifyDataSetChanged redraws the
                        // highlight before the brand page opens.
                        for (int i = 0; i < SourceDateList.size(); i++) {
                            if (i == position) {
                                SourceDateList.get(position).setFlag(true);
                            } else {
                                SourceDateList.get(i).setFlag(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Intent mIntent = new Intent(BrandActivity.this, BrandSKUActivity.class);
                        // BrandSKUActivity receives the brand under the extra keys brandID and
                        // name.
                        mIntent.putExtra("brandID", SourceDateList.get(position).getBrandID());
                        mIntent.putExtra("name", SourceDateList.get(position).getName());
                        startActivity(mIntent);
                        overridePendingTransition(R.anim.out_to_right,
                                R.anim.out_to_left);
                    }
                });
    }

    /**
     * Builds one SortModel per brand in server order; sorting happens in the caller.
     */
    private List<SortModel> filledData(PinpaiJson date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < date.getData().getArray().size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.getData().getArray().get(i).getName());
            sortModel.setBrandID(date.getData().getArray().get(i).getId());
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date.getData().getArray().get(i).getName());
            // Only the first pinyin character counts: if getSelling returns xiaomi, sortString is
            // X.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                // Characters outside A to Z leave sortLetters at whatever SortModel holds by
                // default.
                sortModel.setSortLetters(sortString.toUpperCase());
            }

            mSortList.add(sortModel);
        }

        return mSortList;

    }


    /**
     * Fetches the SKU list of one brand with the fixed second argument 0. It posts 3 on success or
     * 0 on a null result, and message 0 only closes the dialog.
     */
    private void doNetSliding(final String brandID) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mPinpaiSKUJson = mBaseAppEngine.PinpaiSKU(brandID, "0");
                Message message;
                if (mPinpaiSKUJson != null) {
                    message = mHandler.obtainMessage(3);
                } else {
                    message = mHandler.obtainMessage(0);
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Keeps brands whose name contains filterStr or whose pinyin starts with it, both checks
     * case-sensitive, then sorts the result and hands it to the adapter.
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter uses SourceDateList itself rather than a copy, so the sort below
            // reorders the source list in place.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    private void doNet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; every field below is set before sendMessage, so the
                // handler sees them when message 2 arrives.
                mPinpaiJson = mBaseAppEngine.Pinpai();
                Message message;
                if (mPinpaiJson != null) {
                    message = mHandler.obtainMessage(2);
                    SourceDateList = filledData(mPinpaiJson);
                    Collections.sort(SourceDateList, pinyinComparator);
                    // A HashSet drops repeated letters but has no defined order, hence the sort.
                    // For example, sort letters B, A, B give the set {A, B} and the side bar A, B.
                    Set<String> mSet = new HashSet<String>();
                    for (int i = 0; i < SourceDateList.size(); i++) {
                        mSet.add(SourceDateList.get(i).getSortLetters());
                    }
                    List<String> list = new ArrayList<String>();
                    for(String s : mSet){
                        list.add(s);
                    }
                    Collections.sort(list);
                    bSilderBar = list.toArray();
                } else {
                    // A null response skips list building; message 0 only closes the dialog, and
                    // the list stays empty.
                    message = mHandler.obtainMessage(0);
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 友盟统计
     **/
    @Override
    public void onResume() {
        super.onResume();
        // Manual page tracking, matching AppMain's openActivityDurationTrack(false); the name must
        // match the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("BrandActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page under the same name given to onPageStart, before the session pause.
        MobclickAgent.onPageEnd("BrandActivity");
        MobclickAgent.onPause(this);
    }
}
