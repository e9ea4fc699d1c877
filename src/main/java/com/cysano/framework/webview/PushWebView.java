/*
 * Shows a web page in a WebView, with the address taken from the launching Intent's "url" extra.
 * setContentLayout inflates the layout, reads the extra and injects the webview field, so it must
 * run before dealLogicBeforeInitView, which enables JavaScript, loads the page and keeps link
 * clicks inside this view. The back key steps back through the page history and closes the screen
 * only when no earlier page is left.
 */
package com.cysano.framework.webview;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class PushWebView extends BaseActivity {
	private Intent mIntent;
	private String Url;
	@ViewInject(R.id.webview)
	private WebView webview;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.pushwebview);
		mIntent = getIntent();
		// getExtras() is null when no extras were sent, so the Intent must carry "url".
		Url = mIntent.getExtras().getString("url");
		// Must follow setContentView, because injection looks up R.id.webview in the layout just
		// set.
		ViewUtils.inject(this);
	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicBeforeInitView() {
		webview.getSettings().setJavaScriptEnabled(true);// 设置支持javascript
		webview.loadUrl(Url);// 加载Url
		webview.setWebViewClient(new mHelloWebViewClient());// 在当前WebView中打开链接

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (webview.canGoBack()) {
				webview.goBack();// goBack()表示返回WebView的上一页面
			} else {
				UIManager.FinishNowPager(this);
			}
			res = true;
			break;
		}
		return res;
	}

	private class mHelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);// 使用当前WebView 处理跳转
			return true;
		}
	}
}
