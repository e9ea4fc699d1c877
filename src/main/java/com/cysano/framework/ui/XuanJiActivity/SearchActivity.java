/*
 * Search entry page that keeps up to eight past queries in SearchHistroyDBdao and shows them in a
 * grid. Typing flips the right button between 搜索 and 取消, and onClickEvent uses that label as its
 * state: with 搜索 it stores the query and opens SelectPhoneSearchResultActivity with the query in
 * the "search" extra, with 取消 it only closes. onResume reloads the shared list field from the
 * database, and grid item clicks read from that same list, so a tapped position maps to the last
 * loaded rows.
 */
package com.cysano.framework.ui.XuanJiActivity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.framework.Adapter.SearchResultAdapter;
import com.cysano.framework.dbapp.SearchHistroyDBdao;
import com.cysano.framework.gridview.ImageListView;
import com.cysano.utils.InputMethodManagerWay;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class SearchActivity extends BaseActivity {

	@ViewInject(R.id.right_search_button)
	private TextView   right_search_button;
	@ViewInject(R.id.search_pager_history_gv)
	private ImageListView    search_pager_history_gv;
	@ViewInject(R.id.center_search_editText)
	private EditText   center_search_editText;
	@ViewInject(R.id.delete_all)
	private TextView   delete_all;
	private       List<String> list;
	/**
	 * Created in setContentLayout and used for every history read, insert and delete.
	 */
	private       SearchHistroyDBdao  db;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.search_pager);
		ViewUtils.inject(this);
		BaseApp.MyCarGoPay.add(this);
		BaseApp.AllActivity.add(this);
		db =new SearchHistroyDBdao(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		
	}

	@Override
	public void initView() {
		right_search_button.setOnClickListener(this);
		delete_all.setOnClickListener(this);
		
	}

	@Override
	public void dealLogicAfterInitView() {
		//搜索历史点击事件
		search_pager_history_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// A tapped history entry is searched directly without being stored again, and this
				// page closes.
				Intent  mIntent =new Intent(SearchActivity.this,SelectPhoneSearchResultActivity.class);
				mIntent.putExtra("search", list.get(position));
				startActivity(mIntent);
				finish();
				overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			}
		});
		
		//监听输入框
		center_search_editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The label follows the field's contents; the click handler later branches on this
				// label text rather than on the field.
				String searchText =center_search_editText.getText().toString(); 
				if (!StringUtils.isNullOrEmpty(searchText)) {
					right_search_button.setText("搜索");
				} else {
					right_search_button.setText("取消");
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
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.right_search_button:
			InputMethodManagerWay.onClickhintInputSoftAlways(SearchActivity.this);
			if ("搜索".equals(right_search_button.getText().toString())){
				// Whitespace-only input is rejected here, but the text stored and forwarded below
				// is the untrimmed field value.
				if (org.apache.commons.lang3.StringUtils.isBlank(center_search_editText.getText().toString().trim())) {
					PromptManager.showToast(this, "内容为空!");
					break;
				}
				
				// History is capped at 8 rows. Once full, the oldest row (smallest id) is deleted
				// before the insert.
				if (db.select().size()<8) {
					db.insert(center_search_editText.getText().toString());
				} else {
					db.deleteOldest();
					db.insert(center_search_editText.getText().toString());
					
				}
				//搜索结果展示
				Intent mIntent =new Intent(this,SelectPhoneSearchResultActivity.class);
				mIntent.putExtra("search", center_search_editText.getText().toString());
				startActivity(mIntent);
				finish();
				overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			} else {
				// Cancel closes without storing anything, using the reverse animation pair.
				finish();
				overridePendingTransition(R.anim.finsh_out_to_right,R.anim.finsh_out_to_left);
			}
			break;
		case R.id.delete_all:
			// Clearing hides the button, empties the table, then reloads and sets a new adapter so
			// the grid empties immediately.
			delete_all.setVisibility(View.GONE);
			db.deleteAll();
			list=db.select();
			search_pager_history_gv.setAdapter(new SearchResultAdapter(list,this));
			break;

		}
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The keyboard is shown and history reloaded on every resume, so entries added elsewhere
		// appear on return.
		InputMethodManagerWay.showInputSoft(this);
		//获取数据库数据
		list = db.select();
		// With no rows, the clear button is hidden and no new adapter is set.
		if (list.size() > 0) {
			delete_all.setVisibility(View.VISIBLE);
			search_pager_history_gv.setAdapter(new SearchResultAdapter(list,this));
		} else {
			delete_all.setVisibility(View.GONE);
		}
		
	}

}
