/*
 * Screen where a supplier publishes a product built from a phone template. setContentLayout reads
 * the name, typeId and Brandname extras. dealLogicAfterInitView creates the main-thread Handler,
 * and doNetContext then fetches the template for typeId on a worker thread, preselects the first
 * template's color, memory and network, and posts message 1 so the Handler can fill the three
 * grids. The grid callbacks write the picks into mSelectDetailsInfo, and findSelectedTemplate
 * matches that triple against the template list both when confirming and when publishing.
 * doPublish stores the engine's result code in publishResult and posts message 2 so the Handler
 * can react.
 */
package com.cysano.framework.ui.MineActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.engin.GongHuoShangAppEngine;
import com.cysano.framework.Adapter.ColorAdapter;
import com.cysano.framework.Adapter.MemoryAdapter;
import com.cysano.framework.Adapter.NetworkAdapter;
import com.cysano.framework.bean.SelectDetailsInfo;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.gridview.ImageGridView;
import com.cysano.framework.model.ThingDetailColorArray;
import com.cysano.framework.model.ThingDetailMemoryArray;
import com.cysano.framework.model.ThingDetailNetworkArray;
import com.cysano.framework.model.queryPhoneTemplateArray;
import com.cysano.framework.model.queryPhoneTemplateJson;
import com.cysano.utils.ExitUtils;
import com.cysano.utils.InputMethodManagerWay;
import com.cysano.utils.PromptManager;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 发布产品
 * 
 */

public class GongHuoShangPublishProductThing extends BaseActivity{
    /**
     * These six views are filled by ViewUtils.inject in setContentLayout, so they are null until
     * that call has run.
     */
    @ViewInject(R.id.gonghuoshangpublishproductthing_color)
	private ImageGridView gonghuoshangpublishproductthing_color;
    @ViewInject(R.id.gonghuoshangpublishproductthing_memory)
	private ImageGridView gonghuoshangpublishproductthing_memory;
    @ViewInject(R.id.gonghuoshangpublishproductthing_network)
	private ImageGridView gonghuoshangpublishproductthing_network;
    @ViewInject(R.id.gonghuoshangpublishproductthing_price)
	private EditText gonghuoshangpublishproductthing_price;
    @ViewInject(R.id.gonghuoshangpublishproductthing_num)
	private EditText gonghuoshangpublishproductthing_num;
    @ViewInject(R.id.gonghuoshangpublishproductthing_name)
    private TextView gonghuoshangpublishproductthing_name;
    
    // gridView适配器color
    private ColorAdapter colorAdapter;
    //memory
    private MemoryAdapter memoryAdapter;
    //network
    private NetworkAdapter netWorkAdapter;
    
	// 供货商主逻辑引擎
	private GongHuoShangAppEngine mGongHuoShangAppEngine;
	private BaseAppEngine mBaseAppEngine;
	
	/**
	 * Created in dealLogicAfterInitView before doNetContext starts, because both worker threads
	 * post to it.
	 */
	private Handler mHandler; // UI主线程的Handler
	/**
	 * Written by the doPublish worker before it posts message 2, so the Handler reads it only
	 * after it is set; a code matching none of the checked BaseApp codes shows nothing.
	 */
	private String publishResult;
	private queryPhoneTemplateJson mqueryPhoneTemplateJson;
	/**
	 * Rebuilt on every CheckData call and shown as a toast when validation fails.
	 */
	private StringBuffer mTishi;
	
	/**
	 * A single dialog reused for both the confirm layout and the continue layout; its content view
	 * is replaced after each show call.
	 */
	private AlertDialog dia;
	//对话框发布
	private TextView publishdialog_backUpdate;
	private TextView publishdialog_publish_ok;
	private TextView publishdialog_num;
	private TextView publishdialog_numprice;
	//提示 继续发布
	private TextView publishokgoon_backUpdate;
	private TextView publishokgoon_publish_ok;
	private TextView publishdialog_name;//提示标题名称
	
	private Intent mIntent;
	private String name;
	private String typeId;
	private String BrandName;
	private SelectDetailsInfo mSelectDetailsInfo;
	private View view;
	
	@Override
	public void setContentLayout() {
		// The inflated root is kept because TitleManager needs it in dealLogicBeforeInitView.
		view = LayoutInflater.from(this).inflate(R.layout.gonghuoshangpublishproductthing, null);
		setContentView(view);
		ViewUtils.inject(this);
    	// Registered in both BaseApp lists; the continue branch in onClickEvent calls
    	// BaseApp.quitTToPublishActivity before it opens the next screen.
    	BaseApp.PublishActivity.add(this);
    	BaseApp.AllActivity.add(this);
    	mBaseAppEngine=EngineFactory.
				getImpl(BaseAppEngine.class);
		mGongHuoShangAppEngine = EngineFactory
				.getImpl(GongHuoShangAppEngine.class);
		

    	//接收type
    	mIntent=getIntent();
    	// typeId keys the template query, while name and Brandname are only shown in the header
    	// text.
    	name=mIntent.getExtras().getString("name");
    	typeId=mIntent.getExtras().getString("typeId");
    	BrandName=mIntent.getExtras().getString("Brandname");
    	// Starting with empty strings keeps the equals calls in findSelectedTemplate working before the
    	// template has loaded or anything is picked.
    	mSelectDetailsInfo=new SelectDetailsInfo("", "", "");
    	// The dialog is created once here and then reused by both dialog flows.
    	dia = new AlertDialog.Builder(this).create();

	}

	@Override
	public void dealLogicBeforeInitView() {
        //顶部
		TitleManager.setTitleHintLeftTextAndRightText(view, 
				"发布产品", Color.WHITE, R.drawable.back, R.drawable.sendico);	
		gonghuoshangpublishproductthing_name.setText(BrandName+" "+name);
	}

	@Override
	public void initView() {
		// Both title images send their clicks to onClickEvent, as left_image and right_image.
		TitleManager.getLeft_image().setOnClickListener(this);
		TitleManager.getRight_image().setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Message 1 follows a loaded template and 2 follows a publish; 0 (null response) and -2
		// (code 601) fall to default and only close the loading dialog.
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// Each adapter gets its option array from the template response, and the flags
					// set in doNetContext mark the preselected item.
					colorAdapter = new ColorAdapter(
							GongHuoShangPublishProductThing.this, mqueryPhoneTemplateJson.getData().getColor().getArray());
					gonghuoshangpublishproductthing_color.setAdapter(colorAdapter);
					colorAdapter
							.setmOnDetailChange(new ColorAdapter.OnDetailChange() {

								@Override
								public void OnChange(
										List<ThingDetailColorArray> list) {
									// The loop keeps the name of the last flagged item; if nothing
									// is flagged, the earlier color choice stays as it was.
									for (int i = 0; i < list.size(); i++) {
										if (list.get(i).isFlag() == true) {
											mSelectDetailsInfo.setColor(list.get(i).getName());
										}
									}
								}
							});

					memoryAdapter = new MemoryAdapter(
							GongHuoShangPublishProductThing.this, mqueryPhoneTemplateJson.getData().getMemory().getArray());
					gonghuoshangpublishproductthing_memory.setAdapter(memoryAdapter);
					memoryAdapter
							.setmOnDetailChange(new MemoryAdapter.OnDetailChangeMemoryAdapter() {

								@Override
								public void OnChange(
										List<ThingDetailMemoryArray> list) {
									// Memory works like color: the last flagged entry wins, and if
									// none is flagged the earlier value stays.
									for (int i = 0; i < list.size(); i++) {
										if (list.get(i).isFlag() == true) {
											mSelectDetailsInfo.setMemory(list.get(i).getName());
										}
									}
								}
							});

					netWorkAdapter = new NetworkAdapter(
							GongHuoShangPublishProductThing.this, mqueryPhoneTemplateJson.getData().getNetwork().getArray());
					gonghuoshangpublishproductthing_network.setAdapter(netWorkAdapter);
					netWorkAdapter
							.setmOnDetailChange(new NetworkAdapter.OnDetailChangeNetworkAdapter() {

								@Override
								public void OnChange(
										List<ThingDetailNetworkArray> list) {
									// Network follows the same rule as the other two grids.
									for (int i = 0; i < list.size(); i++) {
										if (list.get(i).isFlag() == true) {
											mSelectDetailsInfo.setNetwork(list.get(i).getName());
										}
									}
								}
							});

					break;
				case 2:
					// The codes are checked in order 200, 300, 601, 3001, 404.
					if (publishResult.equals(BaseApp.code.is200)) {
    
						// On success the reused dialog switches to the continue layout, and both
						// of its buttons are handled in onClickEvent.
						LinearLayout mview = (LinearLayout) LayoutInflater.from(
								GongHuoShangPublishProductThing.this).inflate(
								R.layout.publishokgoonpublish, null);
						dia.setCanceledOnTouchOutside(false);
						dia.show();
						dia.getWindow().setContentView(mview);
						publishokgoon_backUpdate = (TextView) mview
								.findViewById(R.id.publishokgoon_backUpdate);
						publishokgoon_publish_ok = (TextView) mview
								.findViewById(R.id.publishokgoon_publish_ok);
						publishokgoon_backUpdate.setOnClickListener(GongHuoShangPublishProductThing.this);
						publishokgoon_publish_ok.setOnClickListener(GongHuoShangPublishProductThing.this);

					} else if (publishResult.equals(BaseApp.code.is300)) {
						PromptManager.showToast(
								GongHuoShangPublishProductThing.this, "您已经发布！");
					} else if (publishResult.equals(BaseApp.code.is601)) {
						// Code 601 is handed to ExitUtils.tokenHistory; it is the same code the
						// template load turns into message -2.
						ExitUtils.tokenHistory(GongHuoShangPublishProductThing.this);
					} else if(publishResult.equals(BaseApp.code.is3001)){
						PromptManager.showToast(
								GongHuoShangPublishProductThing.this, "模板选择失败,请重新选择！");
					}else if(publishResult.equals(BaseApp.code.is404)){
						PromptManager.showToast(
								GongHuoShangPublishProductThing.this, "发布失败！");
					}
					break;
				default:
					break;
				}
				// Runs after every message, closing the loading dialog opened before the template
				// query or the publish.
				PromptManager.closeDialog();
			};
		};
		// The loading dialog stays up until the Handler processes whichever message the worker
		// posts.
		PromptManager.createLoadingDialog(GongHuoShangPublishProductThing.this, "加载中...");
		doNetContext();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
		case R.id.right_image:
			// The keyboard is hidden before validation so the toast or dialog is not covered.
			InputMethodManagerWay.onClickhintInputSoftAlways(this);
			boolean flag = CheckData();
			if (flag == true) {
				// null when the response is missing, carried code 601, or has no template matching
				// all three picks.
				queryPhoneTemplateArray mqueryPhoneTemplateArray = findSelectedTemplate();
				if (mqueryPhoneTemplateArray != null) {
					LinearLayout mview = (LinearLayout) LayoutInflater.from(
							this).inflate(R.layout.publishdialog, null);
					dia.setCanceledOnTouchOutside(false);
					dia.show();
					dia.getWindow().setContentView(mview);
					publishdialog_backUpdate = (TextView) mview
							.findViewById(R.id.publishdialog_backUpdate);
					publishdialog_publish_ok = (TextView) mview
							.findViewById(R.id.publishdialog_publish_ok);
					publishdialog_num = (TextView) mview
							.findViewById(R.id.publishdialog_num);
					publishdialog_numprice = (TextView) mview
							.findViewById(R.id.publishdialog_numprice);
					publishdialog_name = (TextView) mview
							.findViewById(R.id.publishdialog_name);
					publishdialog_backUpdate.setOnClickListener(this);
					publishdialog_publish_ok.setOnClickListener(this);
					
					// The confirm dialog shows the raw field text, with the price prefixed by a
					// yen sign, so a price of 1999 shows as ￥1999.
					String textnum=gonghuoshangpublishproductthing_num.getText().toString();
					String textnumprice=gonghuoshangpublishproductthing_price.getText().toString();
					publishdialog_num.setText(textnum);
					publishdialog_numprice.setText("￥"+textnumprice);
					publishdialog_name.setText(mqueryPhoneTemplateArray.getName());

				} else {
					PromptManager.showToast(GongHuoShangPublishProductThing.this, "暂无模板，不可发布！");
				}
			} else {
				PromptManager.showToast(GongHuoShangPublishProductThing.this,
						mTishi.toString());
			}

			break;
		case R.id.publishdialog_backUpdate:
			dia.cancel();
			break;
		case R.id.publishdialog_publish_ok:
			// Confirming closes the dialog, opens a loading dialog and publishes in the
			// background; closeDialog in the Handler later dismisses it.
			dia.cancel();
			PromptManager.createLoadingDialog(GongHuoShangPublishProductThing.this, "发布中...");
			doPublish();

			break;
		case R.id.publishokgoon_backUpdate:
			dia.cancel();
			break;
		case R.id.publishokgoon_publish_ok:
			dia.cancel();
			// Continuing calls quitTToPublishActivity and then opens
			// GongHuoShangPublishThingAllInfo with a slide animation.
			BaseApp.quitTToPublishActivity();
			Intent mIntent= new Intent(GongHuoShangPublishProductThing.this,GongHuoShangPublishThingAllInfo.class);
			startActivity(mIntent);
			overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			break;
		}
	}

	/**
	 * The network query runs on a worker thread; the response is stored in a field that the
	 * Handler and findSelectedTemplate read later.
	 */
	private void doNetContext() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				mqueryPhoneTemplateJson = mGongHuoShangAppEngine
						.queryPhoneTemplate(typeId);

				

				Message m;
				if (mqueryPhoneTemplateJson != null) {
					// A 601 code posts -2, which the Handler's default branch only uses to close
					// the loading dialog.
					if (mqueryPhoneTemplateJson.getCode().equals(
							BaseApp.code.is601)) {
						m = mHandler
								.obtainMessage(-2);
					} else {
						m = mHandler
								.obtainMessage(1);
						// With an empty template list nothing is preselected and the selection
						// stays as empty strings, so findSelectedTemplate finds no match until the user
						// picks all three.
						if (mqueryPhoneTemplateJson.getData().getTemplate().getArray().size()>0) {
							// The first template's three names become the default selection, so if
							// the user changes nothing it matches that template.
							mSelectDetailsInfo.setColor(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getColorName());
							mSelectDetailsInfo.setMemory(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getMemoryName());
							mSelectDetailsInfo.setNetwork(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getNetworkStandard());
							// Each option whose name equals the first template's is flagged so its
							// adapter shows it as chosen; the setter repeats the value set above.
							for(int i=0;i<mqueryPhoneTemplateJson.getData().getColor().getArray().size();i++){
								if(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getColorName().equals(mqueryPhoneTemplateJson.getData().getColor().getArray().get(i).getName())){
									mqueryPhoneTemplateJson.getData().getColor().getArray().get(i).setFlag(true);
									mSelectDetailsInfo.setColor(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getColorName());
								}
							}
							for(int i=0;i<mqueryPhoneTemplateJson.getData().getMemory().getArray().size();i++){
								if(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getMemoryName().equals(mqueryPhoneTemplateJson.getData().getMemory().getArray().get(i).getName())){
									mqueryPhoneTemplateJson.getData().getMemory().getArray().get(i).setFlag(true);
									mSelectDetailsInfo.setMemory(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getMemoryName());
								}
							}
							for(int i=0;i<mqueryPhoneTemplateJson.getData().getNetwork().getArray().size();i++){
								if(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getNetworkStandard().equals(mqueryPhoneTemplateJson.getData().getNetwork().getArray().get(i).getName())){
									mqueryPhoneTemplateJson.getData().getNetwork().getArray().get(i).setFlag(true);
									mSelectDetailsInfo.setNetwork(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getNetworkStandard());
								}
							}
						}
					}
				} else {
					// A null response posts 0, so the grids stay empty and only the loading dialog
					// closes.
					m = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(m);
			}
		}).start();
	}
	
	/**
	 * Publishes the template matching the current picks, using its productNO and typeID with the
	 * raw quantity and price text and BaseApp.userId, then posts message 2.
	 */
	private void doPublish(){
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				publishResult=mGongHuoShangAppEngine.publish(BaseApp.userId,findSelectedTemplate().getProductNO(), gonghuoshangpublishproductthing_num.getText().toString(),gonghuoshangpublishproductthing_price.getText().toString(), findSelectedTemplate().getTypeID());
				Message m = mHandler
						.obtainMessage(2);
				mHandler.sendMessage(m);
			}
		}).start();
	}

	// 检查输入框的合法性
	private boolean CheckData() {

		// Only the first failure is reported because price is checked before quantity, so with
		// both blank only the price message appears; text of spaces counts as blank.
		boolean flag = false;
		mTishi = new StringBuffer();
	
		if (StringUtils.isBlank(gonghuoshangpublishproductthing_price
				.getText().toString().trim())) {
			mTishi.append("价格为空！");
		}else if(StringUtils.isBlank(gonghuoshangpublishproductthing_num
				.getText().toString().trim())){
			mTishi.append(" 数量为空！");
		}else{
			flag=true;
		}
		return flag;

	}
	
	
	/**
	 * A linear scan returns the first template whose color, memory and network names exactly equal
	 * the selection; for example the picks Black, 64G, 4G match only a template listing those
	 * three names.
	 */
	private queryPhoneTemplateArray findSelectedTemplate(){
		if(mqueryPhoneTemplateJson!=null&&!mqueryPhoneTemplateJson.getCode().equals(
				BaseApp.code.is601)){
			for(int i=0;i<mqueryPhoneTemplateJson.getData().getTemplate().getArray().size();i++){
				queryPhoneTemplateArray mqueryPhoneTemplateArray=mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(i);
				if(mSelectDetailsInfo.getColor().equals(mqueryPhoneTemplateArray.getColorName())&&mSelectDetailsInfo.getMemory().equals(mqueryPhoneTemplateArray.getMemoryName())&&mSelectDetailsInfo.getNetwork().equals(mqueryPhoneTemplateArray.getNetworkStandard())){
					return mqueryPhoneTemplateArray;
				}
			}
		}
		return null;
	}
	
    /**
     * onResume and onPause pair Umeng page-start and page-end events under the class name with the
     * session calls.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GongHuoShangPublishProductThing");
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GongHuoShangPublishProductThing");
        MobclickAgent.onPause(this);
    }

}
