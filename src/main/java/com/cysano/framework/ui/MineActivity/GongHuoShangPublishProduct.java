package com.cysano.framework.ui.MineActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.PinpaiJson;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 供货商发布商品：第一步选品牌。Brands sorted by pinyin with a letter side bar, as in
 * BrandActivity; tapping one opens GongHuoShangPublishProductThSliding with "brandID" and "name".
 */
public class GongHuoShangPublishProduct extends BaseActivity {
	private View view;
	private BaseAppEngine mBaseAppEngine;
	private PinpaiJson mPinpaiJson;
	@ViewInject(R.id.gonghuoshangpublishproduct_lv)
	private ListView sortListView;
	@ViewInject(R.id.gonghuoshangpublishproduct_sidebar)
	private SideBar sideBar;
	@ViewInject(R.id.gonghuoshangpublishproduct_dialog)
	private TextView dialog;
	private SortAdapter adapter;
	private CharacterParser characterParser;
	private List<SortModel> SourceDateList;
	private PinyinComparator pinyinComparator;
	private Handler mHandler;
	private Object[] bSilderBar;

	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(R.layout.gonghuoshangpublishproduct, null);
		setContentView(view);
		ViewUtils.inject(this);
		// part of the publish flow: BaseApp.quitTToPublishActivity() closes it after publishing
		BaseApp.PublishActivity.add(this);
		BaseApp.AllActivity.add(this);
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(view, "选择品牌", Color.WHITE, R.drawable.back);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					PromptManager.showToast(GongHuoShangPublishProduct.this, "网络异常");
					break;
				case 2:
					sideBar.setLetters(bSilderBar);
					sideBar.setVisibility(bSilderBar.length <= 10 ? View.GONE : View.VISIBLE);
					if (SourceDateList.size() > 0) {
						SourceDateList.get(0).setFlag(true);
					}
					adapter = new SortAdapter(GongHuoShangPublishProduct.this, SourceDateList);
					sortListView.setAdapter(adapter);
					break;
				default:
					break;
				}
				PromptManager.closeDialog();
			}
		};
	}

	@Override
	public void initView() {
		TitleManager.getLeft_image().setOnClickListener(this);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				if (adapter == null) {
					return;
				}
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (int i = 0; i < SourceDateList.size(); i++) {
					SourceDateList.get(i).setFlag(i == position);
				}
				adapter.notifyDataSetChanged();
				Intent mIntent = new Intent(GongHuoShangPublishProduct.this, GongHuoShangPublishProductThSliding.class);
				mIntent.putExtra("brandID", SourceDateList.get(position).getBrandID());
				mIntent.putExtra("name", SourceDateList.get(position).getName());
				startActivity(mIntent);
				overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			}
		});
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
			UIManager.FinishNowPager(this);
			break;
		}
	}

	/** One sort row per brand; the initial is the pinyin's first letter if it is A-Z, else "#". */
	private List<SortModel> filledData(PinpaiJson brands) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < brands.getData().getArray().size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(brands.getData().getArray().get(i).getName());
			sortModel.setBrandID(brands.getData().getArray().get(i).getId());
			String pinyin = characterParser.getSelling(brands.getData().getArray().get(i).getName());
			String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString);
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	private void doNet() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mPinpaiJson = mBaseAppEngine.Pinpai();
				Message message;
				if (mPinpaiJson != null) {
					SourceDateList = filledData(mPinpaiJson);
					Collections.sort(SourceDateList, pinyinComparator);
					Set<String> mSet = new HashSet<String>();
					for (SortModel m : SourceDateList) {
						mSet.add(m.getSortLetters());
					}
					List<String> list = new ArrayList<String>(mSet);
					Collections.sort(list);
					bSilderBar = list.toArray();
					message = mHandler.obtainMessage(2);
				} else {
					message = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}
}
