/*
 * Lists five editable shop fields and routes each one to MineWeiDianBianJiPagerActivity. onResume
 * copies company, email, mobile phone, address and other contact from BaseApp.loginJson into the
 * value texts. Because the editor writes that shared object, the new values show on return. A row
 * tap passes the row's label as name, its current value as mingcheng, and a sign from 1 to 5 that
 * tells the editor which field to write, so the signs here and the getters in onResume must stay
 * in step.
 */
package com.cysano.framework.ui.MineActivity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 编辑店铺信息的实现
 * 
 */
public class MineWeiDianEditActivity extends BaseActivity {

	@ViewInject(R.id.left_image)
	private ImageView left_image;
	@ViewInject(R.id.left_text)
	private TextView left_text;
	@ViewInject(R.id.center_text)
	private TextView center_text;
	@ViewInject(R.id.right_text)
	private TextView right_text;

	// 店铺名称 修改
	@ViewInject(R.id.bianjidianpu_dianpumingcheng)
	private RelativeLayout bianjidianpu_dianpumingcheng;
	/**
	 * Label text of the row; it is sent to the editor as its title and as the prefix of its
	 * empty-input message.
	 */
	@ViewInject(R.id.bianjidianpu_dianpumingcheng_name)
	private TextView bianjidianpu_dianpumingcheng_name;
	/**
	 * Current store name; filled in onResume and sent to the editor as its starting text.
	 */
	@ViewInject(R.id.bianjidianpu_dianpumingcheng_mingcheng)
	private TextView bianjidianpu_dianpumingcheng_mingcheng;
	// 微信号 的修改
	@ViewInject(R.id.bianjidianpu_dianpumingcheng_winxinhao_rela)
	private RelativeLayout bianjidianpu_dianpumingcheng_winxinhao_rela;
	@ViewInject(R.id.bianjidianpu_dianpumingcheng_winxinhao_mingcheng)
	private TextView bianjidianpu_dianpumingcheng_winxinhao_mingcheng;
	/**
	 * Filled from getEmail in onResume, and sign 2 makes the editor call setEmail, so this row
	 * shows and edits the email field.
	 */
	@ViewInject(R.id.bianjidianpu_dianpumingcheng_weixinhao)
	private TextView bianjidianpu_dianpumingcheng_weixinhao;
	// 联系电话的修改
	@ViewInject(R.id.bianjidianpu_dianpumingcheng_telephone_re)
	private RelativeLayout bianjidianpu_dianpumingcheng_telephone_re;
	@ViewInject(R.id.bianjidianpu_dianpumingcheng_telephone_mingcheng)
	private TextView bianjidianpu_dianpumingcheng_telephone_mingcheng;
	@ViewInject(R.id.bianjidianpu_dianpumingcheng_telephone)
	private TextView bianjidianpu_dianpumingcheng_telephone;
	// 其他联系人的修改
	@ViewInject(R.id.bianjidianpu_dianpumingcheng_otherContact_lin)
	private LinearLayout bianjidianpu_dianpumingcheng_otherContact_lin;
	@ViewInject(R.id.bianjidianpu_dianpumingcheng_otherContact_mingcheng)
	private TextView bianjidianpu_dianpumingcheng_otherContact_mingcheng;
	@ViewInject(R.id.bianjidianpu_dianpumingcheng_otherContact)
	private TextView bianjidianpu_dianpumingcheng_otherContact;
	// 地址 的修改
	@ViewInject(R.id.bianjidianpu_dianpumingcheng_address_re)
	private RelativeLayout bianjidianpu_dianpumingcheng_address_re;
	@ViewInject(R.id.bianjidianpu_dianpumingcheng_address_minecheng)
	private TextView bianjidianpu_dianpumingcheng_address_minecheng;
	@ViewInject(R.id.bianjidianpu_dianpumingcheng_address)
	private TextView bianjidianpu_dianpumingcheng_address;

	@Override
	public void setContentLayout() {
		this.setContentView(R.layout.bianjidianpu);
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		left_text.setVisibility(View.GONE);
		left_image.setVisibility(View.VISIBLE);
		left_image.setImageResource(R.drawable.back);
		center_text.setText("编辑店铺信息");
		center_text.setTextColor(Color.WHITE);
	}

	@Override
	public void initView() {
		// Each row container is its own click target; onClickEvent picks the case by view id.
		left_image.setOnClickListener(this);
		bianjidianpu_dianpumingcheng.setOnClickListener(this);
		bianjidianpu_dianpumingcheng_winxinhao_rela.setOnClickListener(this);
		bianjidianpu_dianpumingcheng_telephone_re.setOnClickListener(this);
		bianjidianpu_dianpumingcheng_address_re.setOnClickListener(this);
		bianjidianpu_dianpumingcheng_otherContact_lin.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			this.finish();
			// Overriding right after finish gives the back navigation a slide-out animation, as on
			// the other screens.
			this.overridePendingTransition(R.anim.finsh_out_to_right,
					R.anim.finsh_out_to_left);
			break;
		// Sign 1 makes the editor set the company, matching the value shown here from getCompany.
		case R.id.bianjidianpu_dianpumingcheng:
			Intent mIntent = new Intent(MineWeiDianEditActivity.this,
					MineWeiDianBianJiPagerActivity.class);
			mIntent.putExtra("name", bianjidianpu_dianpumingcheng_name
					.getText().toString());
			mIntent.putExtra("mingcheng",
					bianjidianpu_dianpumingcheng_mingcheng.getText().toString());
			mIntent.putExtra("sign", "1");

			MineWeiDianEditActivity.this.startActivity(mIntent);
			// Applies the forward slide animation to the transition started by startActivity just
			// above.
			MineWeiDianEditActivity.this.overridePendingTransition(
					R.anim.out_to_right, R.anim.out_to_left);
			break;
		// The label and value are read from the screen at tap time, so the editor starts from
		// whatever onResume last showed.
		case R.id.bianjidianpu_dianpumingcheng_winxinhao_rela:
			Intent mIntent1 = new Intent(MineWeiDianEditActivity.this,
					MineWeiDianBianJiPagerActivity.class);
			mIntent1.putExtra("name",
					bianjidianpu_dianpumingcheng_winxinhao_mingcheng.getText()
							.toString());
			mIntent1.putExtra("mingcheng",
					bianjidianpu_dianpumingcheng_weixinhao.getText().toString());
			mIntent1.putExtra("sign", "2");
			MineWeiDianEditActivity.this.startActivity(mIntent1);
			MineWeiDianEditActivity.this.overridePendingTransition(
					R.anim.out_to_right, R.anim.out_to_left);
			break;
		// Sign 3 makes the editor write the mobile phone, matching getMobilePhone in onResume.
		case R.id.bianjidianpu_dianpumingcheng_telephone_re:
			Intent mIntent2 = new Intent(MineWeiDianEditActivity.this,
					MineWeiDianBianJiPagerActivity.class);
			mIntent2.putExtra("name",
					bianjidianpu_dianpumingcheng_telephone_mingcheng.getText()
							.toString());
			mIntent2.putExtra("mingcheng",
					bianjidianpu_dianpumingcheng_telephone.getText().toString());
			mIntent2.putExtra("sign", "3");
			MineWeiDianEditActivity.this.startActivity(mIntent2);
			MineWeiDianEditActivity.this.overridePendingTransition(
					R.anim.out_to_right, R.anim.out_to_left);
			break;
		// Sign 4 makes the editor write the address, matching getAddress in onResume.
		case R.id.bianjidianpu_dianpumingcheng_address_re:
			Intent mIntent3 = new Intent(MineWeiDianEditActivity.this,
					MineWeiDianBianJiPagerActivity.class);
			mIntent3.putExtra("name",
					bianjidianpu_dianpumingcheng_address_minecheng.getText()
							.toString());
			mIntent3.putExtra("mingcheng",
					bianjidianpu_dianpumingcheng_address.getText().toString());
			mIntent3.putExtra("sign", "4");
			MineWeiDianEditActivity.this.startActivity(mIntent3);

			MineWeiDianEditActivity.this.overridePendingTransition(
					R.anim.out_to_right, R.anim.out_to_left);
			break;
		// Sign 5 makes the editor write the other contact, matching getOtherContact in onResume; a
		// new field would need a new sign here and a new branch in the editor's doUpdate.
		case R.id.bianjidianpu_dianpumingcheng_otherContact_lin:
			Intent mIntent4 = new Intent(MineWeiDianEditActivity.this,
					MineWeiDianBianJiPagerActivity.class);
			mIntent4.putExtra("name",
					bianjidianpu_dianpumingcheng_otherContact_mingcheng.getText()
							.toString());
			mIntent4.putExtra("mingcheng",
					bianjidianpu_dianpumingcheng_otherContact.getText().toString());
			mIntent4.putExtra("sign", "5");
			MineWeiDianEditActivity.this.startActivity(mIntent4);
			MineWeiDianEditActivity.this.overridePendingTransition(
					R.anim.out_to_right, R.anim.out_to_left);
			break;
		default:
			break;

		}
	}

	/**
	 * Runs on first display and on each return from the editor, so the five texts are refreshed
	 * from BaseApp.loginJson each time; it requires the login data and its object to be non-null.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MineWeiDianEditActivity");
		MobclickAgent.onResume(this);
		// A successful edit changes the shared object before the editor finishes, so this read
		// already sees the new value.
		bianjidianpu_dianpumingcheng_mingcheng.setText(BaseApp.loginJson
				.getData().getObject().getCompany());
		bianjidianpu_dianpumingcheng_weixinhao.setText(BaseApp.loginJson
				.getData().getObject().getEmail());
		bianjidianpu_dianpumingcheng_telephone.setText(BaseApp.loginJson
				.getData().getObject().getMobilePhone());
		bianjidianpu_dianpumingcheng_address.setText(BaseApp.loginJson
				.getData().getObject().getAddress());
		bianjidianpu_dianpumingcheng_otherContact.setText(BaseApp.loginJson
				.getData().getObject().getOtherContact());
	}

	/**
	 * Ends the analytics page started in onResume under the same name.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineWeiDianEditActivity");
		MobclickAgent.onPause(this);
	}

}
