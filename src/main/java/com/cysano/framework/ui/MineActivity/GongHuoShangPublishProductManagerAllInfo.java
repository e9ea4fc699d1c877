/*
 * Search screen whose AutoCompleteTextView suggests keywords from the history stored by
 * GongSearchHistroyDBdao. Typing only recolours the search button, grey while the box is empty.
 * Tapping the button hides the soft keyboard, saves the keyword, rebuilds the suggestion adapter
 * so the new entry appears, and opens a loading dialog. The back image finishes the screen.
 */
package com.cysano.framework.ui.MineActivity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.framework.dbapp.GongSearchHistroyDBdao;
import com.cysano.utils.InputMethodManagerWay;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringUtils;
import com.cysano.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

//商品发布公共搜索
public class GongHuoShangPublishProductManagerAllInfo extends BaseActivity {

	@ViewInject(R.id.gonghuoshangpublishthingallinfo_search)
	private AutoCompleteTextView gonghuoshangpublishthingallinfo_search;
	@ViewInject(R.id.publishsearchBtn)
	private Button publishsearchBtn;
	@ViewInject(R.id.search_title_left_image)
	private ImageView search_title_left_image;
	//autotextview适配器
	private ArrayAdapter<String> arrayAdapter;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.gonghuoshangpublishproductmanagerallinfo);
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		initTitleInfo();
	}

	@Override
	public void initView() {
		// Both clicks go to onClickEvent, which tells them apart by view id.
		search_title_left_image.setOnClickListener(this);
		publishsearchBtn.setOnClickListener(this);
		// Suggestions are loaded once at start and again after each search.
		initAutoTextView();
		
		gonghuoshangpublishthingallinfo_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the box's whole current text, so deleting the last character turns the
				// button grey again.
				String searchKeyword = gonghuoshangpublishthingallinfo_search.getText().toString();
				if (StringUtils.isNullOrEmpty(searchKeyword)) {
					publishsearchBtn.setBackgroundColor(Color.parseColor("#9a9a9a"));
				} else {
					publishsearchBtn.setBackgroundResource(R.drawable.searchboxbtn);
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

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.search_title_left_image:
			UIManager.FinishNowPager(this);
			break;
		case R.id.publishsearchBtn:
			InputMethodManagerWay.onClickhintInputSoftAlways(this);
			String searchKeyword = gonghuoshangpublishthingallinfo_search
					.getText().toString();
			// A new DAO instance is created on each click.
			GongSearchHistroyDBdao mSearchDao = new GongSearchHistroyDBdao(
					this);
			// Only a non-empty keyword is stored in the history.
			if (!StringUtils.isNullOrEmpty(searchKeyword)) {
				mSearchDao.insert(searchKeyword);
			}
			// Rebuilding after the insert lets the keyword just saved appear as a suggestion on
			// the next input.
			initAutoTextView();

			if (StringUtils.isNullOrEmpty(searchKeyword)) {
				PromptManager.createLoadingDialog(this, "搜索中...");
			} else {
				PromptManager.createLoadingDialog(this, "搜索中...");
			}

			break;

		default:
			break;
		}
	}

	private void initTitleInfo() {
		search_title_left_image.setVisibility(View.VISIBLE);
		search_title_left_image.setImageResource(R.drawable.back);
	}
	// 初始化默认适配器
	private void initAutoTextView() {
		GongSearchHistroyDBdao mSearchDao = new GongSearchHistroyDBdao(this);
		// A null list leaves any previous adapter in place. An empty list still installs an
		// adapter, one with no suggestions; each row is drawn with item_gongsearch.
		List<String> autolist = mSearchDao.select();
		if (autolist != null) {
			arrayAdapter = new ArrayAdapter<String>(this,
					R.layout.item_gongsearch, autolist);
			gonghuoshangpublishthingallinfo_search.setAdapter(arrayAdapter);
		}
	}
	
}
