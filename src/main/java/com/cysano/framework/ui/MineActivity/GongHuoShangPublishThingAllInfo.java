/*
 * Shows the seller's published products in a pull-to-refresh list that pages through either the
 * full list or the results for a typed keyword, and lets a vertical swipe slide the search bar out
 * of view and back. Requests run one at a time on a single-thread executor. Each request posts a
 * Message to mHandler carrying in arg1 the refreshTimes value it started with, so the handler can
 * drop replies from an older refresh. isAll chooses between queryPublishList and queryBySellerID
 * for both refresh and loadMore, and num holds the page index they send. Touches reach
 * slideSearchBar through the listener list that dispatchTouchEvent walks, and onAnimationEnd
 * clears mIsAnim so the next swipe can start.
 */
package com.cysano.framework.ui.MineActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.GongHuoShangAppEngine;
import com.cysano.framework.Adapter.GongHuoShangPublishThingAllInfoAdapter;
import com.cysano.framework.dbapp.GongSearchHistroyDBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.queryPublishListArray;
import com.cysano.framework.model.queryPublishListJson;
import com.cysano.framework.refresh.SimpleFooter;
import com.cysano.framework.refresh.SimpleHeader;
import com.cysano.framework.refresh.ZrcListView;
import com.cysano.utils.ExitUtils;
import com.cysano.utils.InputMethodManagerWay;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringUtils;
import com.cysano.utils.TitleManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GongHuoShangPublishThingAllInfo extends BaseActivity implements
	Animator.AnimatorListener  {
	/**
	 * Callback that gets every touch event the activity dispatches, before the views get it;
	 * dispatchTouchEvent ignores its return value.
	 */
	public interface MyOnTouchListener	{
		boolean dispatchTouchEvent(MotionEvent ev);
	}
	@ViewInject(R.id.publishsearchBtn)private Button publishsearchBtn;
	@ViewInject(R.id.gonghuoshangpublishthingallinfo_listview)private ZrcListView lv;
	@ViewInject(R.id.gonghuoshangpublishthingallinfo_search)private AutoCompleteTextView gonghuoshangpublishthingallinfo_search;
	@ViewInject(R.id.gonghuoshangpublishthingallinfo_search_lin)private LinearLayout gonghuoshangpublishthingallinfo_search_lin;
	@ViewInject(R.id.searchpublish_nothing_image)private ImageView searchpublish_nothing_image;
	private MyOnTouchListener myOnTouchListener;
	private View view = null;
	@ViewInject(R.id.search_layout)private View mSearchlayout;
	@ViewInject(R.id.layout)private View mLayout;
	// 标题是否已经隐藏了 
	private boolean mIsTitleHide = false;
	/**
	 * True while a slide animation of the search bar runs; slideSearchBar ignores every touch
	 * until onAnimationEnd clears it.
	 */
	private boolean mIsAnim = false;
	/**
	 * Position from the previous DOWN or MOVE event, so the deltas in slideSearchBar are measured
	 * per event.
	 */
	private float lastX = 0;
	private float lastY = 0;
	private List<queryPublishListArray> listArray;
	private queryPublishListJson mqueryPublishListJson;//查询商品返回Json
	private GongHuoShangPublishThingAllInfoAdapter adapter;
	private GongHuoShangAppEngine mGongHuoShangAppEngine;//关于查询商品信息列表的方法
	/**
	 * True lists all products, false runs the keyword search; the search button sets it, and
	 * refresh and loadMore read it.
	 */
	private boolean isAll=true;
	private ExecutorService  singleThreadExecutor = Executors.newSingleThreadExecutor();//单线程执行网络请求
	private int refreshTimes=0;//每次刷新加一，之前请求的回复不再处理
	/**
	 * Page index of the latest request: refresh resets it to BaseApp.pagerNum, and loadMore
	 * increments it before sending, so if pagerNum is 1 the pages go 1, 2, 3.
	 */
	private int num=BaseApp.pagerNum;
	private Handler mHandler;//创建查询商品的回调
	/**
	 * Injection must come before lv is touched. initRefreshListener ends with lv.refresh(), so the
	 * first load starts during this method.
	 */
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(R.layout.gonghuoshangpublishthingallinfo, null);
		setContentView(view);
		BaseApp.PublishActivity.add(this);
		BaseApp.AllActivity.add(this);
		ViewUtils.inject(this);
		mGongHuoShangAppEngine=EngineFactory.getImpl(GongHuoShangAppEngine.class);
		listArray=new ArrayList<queryPublishListArray>();
		adapter=new GongHuoShangPublishThingAllInfoAdapter(listArray, this, this);
		lv.setAdapter(adapter);
		initRefreshListener();
		initListener();
	}

	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRightText(view, "大B-产品管理", Color.WHITE, R.drawable.back, R.drawable.sendico);
	}

	public void initView() {
		TitleManager.getLeft_image().setOnClickListener(this);
		TitleManager.getRight_image().setOnClickListener(this);
		publishsearchBtn.setOnClickListener(this);
		
		initAutoTextView();
		
		// The button turns grey while the box is empty and takes its drawable once any text is
		// typed; it stays clickable either way, and an empty search lists all products.
		gonghuoshangpublishthingallinfo_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				String searchKeyword=gonghuoshangpublishthingallinfo_search.getText().toString();
				if(StringUtils.isNullOrEmpty(searchKeyword))
				{
					publishsearchBtn.setBackgroundColor(Color.parseColor("#9a9a9a"));
				}
				else
				{
					publishsearchBtn.setBackgroundResource(R.drawable.searchboxbtn);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}
			
			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	public void dealLogicAfterInitView() {
		// Workers post here, so this method must have run before the first request finishes, or
		// the worker hits a null mHandler.
		mHandler=new Handler()	{

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A reply to a request sent before the latest refresh belongs to a list no longer
				// shown, so it is dropped.
				if(msg.arg1!=refreshTimes)
				{
					return;
				}
				switch (msg.what) {
				// Sent when the server code equals is601.
				case -2:/*登陆过期*/
					ExitUtils.tokenHistory(GongHuoShangPublishThingAllInfo.this);
					break;
				// Sent when the engine returns null.
				case 0:/*刷新失败*/
					lv.setRefreshFail("刷新失败");
					lv.stopLoadMore();
					lv.setLoadMoreSuccess();
					searchpublish_nothing_image.setVisibility(View.VISIBLE);
					break;
				// Carries the parsed reply for any code except is601. Codes other than 200, 402
				// and 503 leave the list unchanged but still hide the empty image.
				case 1:/*刷新成功*/
					queryPublishListJson json=(queryPublishListJson)msg.obj;
					searchpublish_nothing_image.setVisibility(View.GONE);
					// Only a 200 appends the page here on the main thread, rebinds the adapter
					// and re-arms load-more.
					if(json.getCode().equals(BaseApp.code.is200))
					{
						listArray.addAll(json.getData().getArray());
						adapter.setitem(listArray);
						lv.setRefreshSuccess("刷新成功");
						lv.startLoadMore();
						lv.setLoadMoreSuccess();
					}
					else if(json.getCode().equals(BaseApp.code.is402))
					{
						lv.stopLoadMore();
						lv.setLoadMoreSuccess();
						if(listArray.size()==0)
						{
							searchpublish_nothing_image.setVisibility(View.VISIBLE);
						}
					}
					else if(json.getCode().equals(BaseApp.code.is503))
					{
						lv.stopLoadMore();
						lv.setLoadMoreSuccess();
						if(listArray.size()==0)
						{
							searchpublish_nothing_image.setVisibility(View.VISIBLE);
						}
					}
					break;

				default:
					break;
				}
				// This runs for every message not dropped above, so the search button is enabled
				// again and the dialog closed even after an expired token.
				publishsearchBtn.setEnabled(true);
				PromptManager.closeDialog();
			}
			
		};
	}

	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			finish();
			InputMethodManagerWay.onClickhintInputSoftAlways(this);
			overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left);
			break;
		case R.id.right_image:
			Intent mIntent=new Intent(this,GongHuoShangPublishProduct.class);
			startActivity(mIntent);
			overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			break;
		case R.id.publishsearchBtn:
			// Stays disabled until the handler takes the reply, which blocks a second search while
			// one is pending.
			publishsearchBtn.setEnabled(false);
			if(singleThreadExecutor.isShutdown())
			{
				singleThreadExecutor.shutdownNow();
			}
			InputMethodManagerWay.onClickhintInputSoftAlways(this);
			String searchKeyword=gonghuoshangpublishthingallinfo_search.getText().toString();
			

			GongSearchHistroyDBdao mGongSearchHistroyDBdao = new GongSearchHistroyDBdao(this);
			// A non-empty keyword is saved to history, and the suggestions are reloaded to include it.
			if(!StringUtils.isNullOrEmpty(searchKeyword))
			{
				mGongSearchHistroyDBdao.insert(searchKeyword);
			}
			initAutoTextView();
			// Both branches rebuild the list and the adapter and differ only in isAll, so an empty
			// keyword goes back to listing all products.
			if(StringUtils.isNullOrEmpty(searchKeyword))
			{
				PromptManager.createLoadingDialog(this, "搜索中...");
				// A fresh list and adapter clear the view at once. refresh then bumps
				// refreshTimes, so replies to older requests are dropped.
				listArray=new ArrayList<queryPublishListArray>();
				adapter=new GongHuoShangPublishThingAllInfoAdapter(listArray, this, this);
				lv.setAdapter(adapter);
				isAll=true;
				refresh();
			}
			else
			{
				PromptManager.createLoadingDialog(this, "搜索中...");
				listArray=new ArrayList<queryPublishListArray>();
				adapter=new GongHuoShangPublishThingAllInfoAdapter(listArray, this, this);
				lv.setAdapter(adapter);
				isAll=false;
				refresh();
			}
			break;
		default:
			break;
		}
	}
	private ArrayAdapter<String> arrayAdapter ;
	/**
	 * Refills the suggestions from the saved keywords. If select returns null, the previous
	 * adapter stays on the box.
	 */
	private void initAutoTextView() {
		GongSearchHistroyDBdao mGongSearchHistroyDBdao = new GongSearchHistroyDBdao(this);
		List<String> autolist = mGongSearchHistroyDBdao.select();
		if(autolist!=null)
		{
			arrayAdapter = 
				   new ArrayAdapter<String>(this, R.layout.item_gongsearch,autolist); 
			gonghuoshangpublishthingallinfo_search.setAdapter(arrayAdapter);

		}
	}

	/**
	 * times is read when the call is made, not when the task runs. Example: a refresh sets
	 * refreshTimes to 3 and queues page 1, then a second refresh makes it 4; the page-1 reply
	 * arrives with arg1 3 and is dropped.
	 */
	private void doSearchNet(final String keyword,final int index)	{
		final int times=refreshTimes;
		singleThreadExecutor.execute(new Runnable(){

			@Override
			public void run() {
				Message message;
				// The page index and page size are sent as strings. The response goes to the
				// handler in the message.
				mqueryPublishListJson=mGongHuoShangAppEngine.queryBySellerID(keyword, BaseApp.userId, index+"", BaseApp.pagerSize+"");
				if(mqueryPublishListJson!=null)
				{
					if(mqueryPublishListJson.getCode().equals(BaseApp.code.is601)) {
						message = mHandler.obtainMessage(-2, times, 0);
					}else{
						message = mHandler.obtainMessage(1, times, 0, mqueryPublishListJson);
					}
				}
				else 
				{
					message = mHandler.obtainMessage(0, times, 0);
				}
				mHandler.sendMessage(message);
			}
			
		});
	}
	/**
	 * Same message scheme as doSearchNet, but it calls queryPublishList, which takes no keyword.
	 */
	private void doNet(final int index)
	{
		final int times=refreshTimes;
		singleThreadExecutor.execute(new Runnable(){

			@Override
			public void run() {
				Message message;
				mqueryPublishListJson=mGongHuoShangAppEngine.queryPublishList(index+"", BaseApp.pagerSize+"", BaseApp.userId);
				if(mqueryPublishListJson!=null)
				{
					if(mqueryPublishListJson.getCode().equals(BaseApp.code.is601)) {
						message = mHandler.obtainMessage(-2, times, 0);
					}else{
						message = mHandler.obtainMessage(1, times, 0, mqueryPublishListJson);
					}
				}
				else 
				{
					message = mHandler.obtainMessage(0, times, 0);
				}
				mHandler.sendMessage(message);
			}	
		});
	}
	

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GongHuoShangPublishThingAllInfo"); 
		MobclickAgent.onResume(this);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GongHuoShangPublishThingAllInfo");
		MobclickAgent.onPause(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		// shutdownNow drops the queued requests and interrupts the running one.
		singleThreadExecutor.shutdownNow();
	}
	/**
	 * 初始化下拉刷新
	 */
	private void initRefreshListener()
	{
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xf0000000);
		header.setCircleColor(0xf0000000);
		lv.setHeadable(header);

		//设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xf0000000);
		lv.setFootable(footer);

		//下拉刷新事件回调（可选）
		lv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});

		//设置加载更多事件回调
		lv.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});
		lv.refresh();
	}
	/**
	 * Reads the keyword from the box at this moment. It bumps refreshTimes only here, so each
	 * refresh starts a new generation of accepted replies.
	 */
	private void refresh() {
		String searchKeyword=gonghuoshangpublishthingallinfo_search.getText().toString();
		num=BaseApp.pagerNum;
		refreshTimes++;
		listArray=new ArrayList<queryPublishListArray>();
		if(isAll)
		{
			doNet(num);
		}
		else
		{
			doSearchNet(searchKeyword, num);
		}
	}
	/**
	 * Leaves refreshTimes unchanged, so replies to the next page still match the current refresh.
	 */
	private void loadMore() {
		String searchKeyword=gonghuoshangpublishthingallinfo_search.getText().toString();
		num++;
		if(isAll)
		{
			doNet(num);
		}
		else
		{
			doSearchNet(searchKeyword, num);
		}
	}
	
	/**
	 * Listeners are called in the order they registered.
	 */
	private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(
			10);
	/**
	 * 将触摸事件分发给已注册的监听器
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The event still goes to the views whatever the listeners return.
		for (MyOnTouchListener listener : onTouchListeners) {
				listener.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 注册触摸事件监听器
	 */
	public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.add(myOnTouchListener);
	}

	/**
	 * 注销触摸事件监听器
	 */
	public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.remove(myOnTouchListener);
	}
	
	private void initListener() {
		myOnTouchListener=new MyOnTouchListener() {

			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				return slideSearchBar(ev);
			}
		};
		registerMyOnTouchListener(myOnTouchListener);
	}
	/**
	 * Always returns false. Example: a MOVE from y=300 to y=280 with x shifted by 3 gives absDy 20
	 * > 8 and absDx 3 < 8 and is not down, so a visible bar animates up by its height over 200 ms.
	 * A move with an x shift of 8 or more, or a y shift of 8 or less, only updates lastX and
	 * lastY.
	 */
	private boolean slideSearchBar(MotionEvent event) {
		if( !mIsAnim ) {
			int ea = event.getAction();
			float x = event.getX();
			float y = event.getY();
			switch( ea ) {
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				lastX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = y - lastY;
				float absDy = Math.abs(dy);
				float absDx = Math.abs(x - lastX); 
				boolean down = false;
				// Equal y counts as up.
				if( y > lastY ) {
					down = true;
				}
				lastY = y;
				lastX = x;
					
				// Each MOVE is compared with the previous event, not the DOWN point, so a drag
				// slower than 8 px per event never slides the bar.
				isUp =( absDx < 8 ) && absDy > 8 && !mIsTitleHide && !down;
				isDown =( absDx < 8 ) && absDy > 8 && mIsTitleHide && down;
				if( isUp ) {
					ObjectAnimator ta = ObjectAnimator.ofFloat(
							mLayout, "translationY", 0, -mSearchlayout.getHeight());
					ta.setInterpolator(new AccelerateDecelerateInterpolator());
					ta.setDuration(200);  
					ta.start();
					ta.addListener(this);
					// On hiding, the list margin shrinks as soon as the animation starts; on
					// showing, onAnimationEnd restores it.
					setMarginTop(mLayout.getHeight()-mSearchlayout.getHeight());
				} else if( isDown ) {
					ObjectAnimator ta = ObjectAnimator.ofFloat(
							mLayout, "translationY", -mSearchlayout.getHeight() , 0);
					ta.setDuration(200);  
					ta.setInterpolator(new AccelerateDecelerateInterpolator());
					ta.start();
					ta.addListener(this);
				} else {
					break;
				}
				// Flipped when the animation starts; mIsAnim then blocks touches until it ends.
				mIsTitleHide =!mIsTitleHide;
				mIsAnim = true;
				break;
			}
		}	
		return false;
	}
	/**
	 * Results of the last MOVE; onAnimationEnd reads isDown to tell that the finished animation
	 * revealed the bar.
	 */
	private boolean isDown = false;
	private boolean isUp = false;



	@Override
	public void onAnimationCancel(Animator arg0) {
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		if( isDown ) {
			setMarginTop(mLayout.getHeight());
		}
		mIsAnim = false;
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
		
	}

	@Override
	public void onAnimationStart(Animator arg0) {
		
	}
	/**
	 * The parameter is a top margin in pixels. It replaces the list's layout params
	 * with full-size RelativeLayout params.
	 */
	public void setMarginTop(int marginTop)	{
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParam.setMargins(0, marginTop, 0, 0);

		lv.setLayoutParams(layoutParam);
		lv.invalidate();
	}

}
