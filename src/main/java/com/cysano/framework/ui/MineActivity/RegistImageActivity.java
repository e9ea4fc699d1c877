/*
 * Runs a company registration screen: the user fills in text fields, picks a region, attaches a
 * business licence photo and an optional ID card photo, requests an SMS verification code and then
 * submits. Clicks go through onClickEvent. Image results come back in onActivityResult, which
 * stores the prepared file paths in the static BaseApp.businessLicense and BaseApp.idcard fields.
 * Network calls run on plain threads and report back through mHandler with what codes -1 to 2. The
 * handler must be built by initHandler before any send or submit click starts a thread. CheckData
 * gates submission, and doRefister reads those static paths when uploading.
 */
package com.cysano.framework.ui.MineActivity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.registerMessageJson;
import com.cysano.framework.pop.SelectPicPopupWindow;
import com.cysano.utils.CameraMan;
import com.cysano.utils.CountDownButtonHelper;
import com.cysano.utils.InputMethodManagerWay;
import com.cysano.utils.LogUtil;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringUtils;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIManager;
import com.cysano.utils.VerifyCheck;
import com.cysano.utils.ViewSelectImageDlg;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class RegistImageActivity extends BaseActivity {
	
	/**
	 * Shows the concatenated province, city and county text chosen in the address popup.
	 */
	@ViewInject(R.id.select_addressed)
	private TextView select_addressed;
	//营业执照
	@ViewInject(R.id.register_businessLicense)
	private ImageView register_businessLicense;
	//身份证
	@ViewInject(R.id.register_update_shenfenzheng)
	private ImageView register_update_shenfenzheng;
	
	/**
	 * Created in initHandler on the UI thread, so messages posted from worker threads are handled
	 * on the main looper.
	 */
	private Handler mHandler;
	private BaseAppEngine mBaseAppEngine;

	/**
	 * Root of the inflated register layout; TitleManager uses it to find the title bar views.
	 */
	private View view;
	private SelectPicPopupWindow menuWindow;
	//验证码
	@ViewInject(R.id.register_Yanzhengma)
	private TextView register_Yanzhengma;
	//紧急联系人
	@ViewInject(R.id.register_jinjilianxiren)
	private TextView register_jinjilianxiren;

	/**
	 * Starts true, so the terms are treated as accepted until the check box is unticked.
	 */
	private boolean isAgreen = true;
	/**
	 * The three region parts are filled only by the SelectPicPopupWindow callback, and CheckData
	 * rejects submission while any of them is null or empty.
	 */
	private String address_sheng;
	private String address_shi;
	private String address_xian;
	/**
	 * Written by the verification-code worker thread just before it posts message 1; the handler
	 * reads it only in that case.
	 */
	private registerMessageJson mregisterMessageJson;

	//法人
	@ViewInject(R.id.register_faren)
	private TextView register_faren;
	//公司名称
	@ViewInject(R.id.register_gongsimingcheng)
	private TextView register_gongsimingcheng;
	
	//营业执照
	@ViewInject(R.id.register_yingyezhizhao)
	private TextView register_yingyezhizhao;
	//身份证
	@ViewInject(R.id.register_shenfenzheng)
	private TextView register_shenfenzheng;
	//地址
	@ViewInject(R.id.select_address)
	private RelativeLayout select_address;
	//地址详情
	@ViewInject(R.id.register_address_detail)
	private TextView register_address_detail;
	//提交
	@ViewInject(R.id.register_submit)
	private Button register_submit;
	
	//获取验证码
	@ViewInject(R.id.register_getPhone_Send_Yanzhengma)
	private TextView register_getPhone_Send_Yanzhengma;
	//手机号
	@ViewInject(R.id.register_phone_number)
	private TextView register_phone_number;
	
	//推荐人手机号
	@ViewInject(R.id.register_tuijianren_phone)
	private TextView register_tuijianren_phone;
	//推荐人
	@ViewInject(R.id.register_tuijianren)
	private TextView register_tuijianren;
	
	private boolean isOk = false;
	/**
	 * Result code of the last registration call, written on the worker thread and read by the
	 * handler in case 2.
	 */
	private String code_2;
	
	
	@ViewInject(R.id.register_cb)
	private CheckBox register_cb;
	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(R.layout.register, null);
		setContentView(view);
		
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
	}
	@Override
	public void dealLogicBeforeInitView() {

		TitleManager.setTitleHintLeftTextAndRight(view, "注册", Color.WHITE, R.drawable.back);
		
	}
	@Override
	public void initView() {

		// Only some click listeners are set here; select_address gets its listener later in
		// initListener.
		register_businessLicense.setOnClickListener(this);
		TitleManager.getLeft_image().setOnClickListener(this);
		register_getPhone_Send_Yanzhengma.setOnClickListener(this);
		register_submit.setOnClickListener(this);
		register_update_shenfenzheng.setOnClickListener(this);
		
	}
	@Override
	public void dealLogicAfterInitView() {
		// The handler must exist before initListener's views can trigger a send or submit that
		// posts to it.
		initHandler();
		initListener();
	}
	@Override
	public void onClickEvent(View v) {
		
		switch(v.getId()){
		
		case R.id.left_image:
			UIManager.FinishNowPager(RegistImageActivity.this);
			break;
		// Hides the keyboard, then runs two checks and stops at the first failure: an empty field,
		// then a number rejected by VerifyCheck. Only a number that passes both starts the
		// background request.
		case R.id.register_getPhone_Send_Yanzhengma:
			InputMethodManagerWay.onClickhintInputSoftAlways(RegistImageActivity.this);
			String phone_number = register_phone_number.getText().toString();
			if(StringUtils.isNullOrEmpty(phone_number)){
				PromptManager.showToast(RegistImageActivity.this, "请输入手机号");
				break;
			}
			if (!VerifyCheck.isMobilePhoneVerify(phone_number)) {
				PromptManager.showToast(RegistImageActivity.this, "请输入正确的手机号");
				break;
			}
			PromptManager.showToast(RegistImageActivity.this, "发送中...");
			GetYanzhengMa(phone_number);
			
			break;
		// Choice 0 opens the camera with request code 1; choice 1 opens the gallery picker with
		// request code 2. onActivityResult maps both to the business licence image.
		case R.id.register_businessLicense://营业执照
			new AlertDialog.Builder(RegistImageActivity.this).setTitle("请选择")
			.setItems(R.array.picture_opertions, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
					CameraMan.getInstance().openCamera(RegistImageActivity.this,1);
					break;
					case 1:
					Intent intent2 = new Intent(Intent.ACTION_PICK, null);
					intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intent2, 2);
					break;
					default:
					break;
					}
			}
			}).setNegativeButton("取消", null).show();
			break;
		// Same picker as the licence, but request codes 3 (camera) and 4 (gallery) route the
		// result to the ID card image.
		case R.id.register_update_shenfenzheng://身份证
			new AlertDialog.Builder(RegistImageActivity.this)
			.setTitle("请选择")
			.setItems(R.array.picture_opertions, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
					CameraMan.getInstance().openCamera(RegistImageActivity.this,3);
					break;
					case 1:
					Intent intent2 = new Intent(Intent.ACTION_PICK, null);
					intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intent2, 4);
					
					break;
					default:
					break;
					}
			}
			}).setNegativeButton("取消", null).show();
			break;
		case R.id.select_address:
			InputMethodManagerWay.onClickhintInputSoftAlways(RegistImageActivity.this);
			menuWindow = new SelectPicPopupWindow(RegistImageActivity.this);
			// The popup is anchored at the bottom centre of the register_main view; the callback
			// below is the only place the address fields are set.
			menuWindow.showAtLocation((View) findViewById(R.id.register_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			menuWindow.setMonSelect(new SelectPicPopupWindow.onSelect() {
				
				@Override
				public void onChange(String sheng, String shi, String xian) {
					address_sheng = sheng;
					address_shi = shi;
					address_xian = xian;
					select_addressed.setText(sheng + shi + xian);
					
				}
			});
			break;
		case R.id.register_submit:
			// CheckData fills strB with the first failing rule, and that text becomes the toast
			// when the check fails.
			boolean flag =  CheckData();
			if(flag){
				PromptManager.createLoadingDialog(RegistImageActivity.this, "提交中...");
				doRefister();			
			}else{
				PromptManager.showToast(RegistImageActivity.this, strB.toString());
			}
			
			break;
		// Click on the text of the success dialog from showDialog: it closes the dialog and leaves
		// the page.
		case R.id.registimageokalert_text:
			dia.cancel();
			UIManager.FinishNowPager(RegistImageActivity.this);
			
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitMap;
		// Request codes 2 and 4 (gallery) resolve the picked URI to a file path through the DATA
		// column. Codes 1 and 3 (camera) take the path from BaseApp.picPath instead of the
		// returned intent. Every branch compresses the image, saves it under the file's own name
		// and records a path built from the external storage directory, the zainagou folder and
		// that name. For example, a pick of /sdcard/DCIM/a.jpg is recorded as
		// <external>/zainagou/a.jpg.
		ContentResolver resolver = getContentResolver();
		// A cancelled camera or gallery leaves the pictures already chosen as they are.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 2) {
			try {
				Uri originalUri = data.getData();
				bitMap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
				String[] proj = {MediaStore.Images.Media.DATA};
				// managedQuery ties the cursor to the activity lifecycle; moveToFirst positions it
				// on the single row for this URI before the path is read.
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(column_index);
				// The gallery path is also stored in BaseApp.picPath, shared with the camera
				// branches.
				BaseApp.picPath = path;
				File file = new File(path);
				bitMap = ViewSelectImageDlg.compressImageFromFile(path);
				ViewSelectImageDlg.saveBitmap(file.getName(), bitMap);
				BaseApp.businessLicense = Environment.getExternalStorageDirectory()+"/zainagou/"+file.getName();
				if (bitMap != null) {
					register_businessLicense.setImageBitmap(bitMap);
				}
			} catch (Exception e) {
				PromptManager.showToast(RegistImageActivity.this, "图片读取失败！");
			}
		} else if (requestCode == 1) {
			BaseApp.businessLicense = BaseApp.picPath;
			File file = new File(BaseApp.businessLicense);
			bitMap = ViewSelectImageDlg.compressImageFromFile(BaseApp.businessLicense);
			ViewSelectImageDlg.saveBitmap(file.getName(), bitMap);
			BaseApp.businessLicense = Environment.getExternalStorageDirectory()+"/zainagou/"+file.getName();
			if (bitMap != null) {
				register_businessLicense.setImageBitmap(bitMap);
			}
		}else if(requestCode == 4){
			
			try {
				Uri originalUri = data.getData();
				bitMap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(column_index);
				BaseApp.picPath = path;
				File file = new File(path);
				bitMap = ViewSelectImageDlg.compressImageFromFile(path);
				ViewSelectImageDlg.saveBitmap(file.getName(), bitMap);
				BaseApp.idcard = Environment.getExternalStorageDirectory()+"/zainagou/"+file.getName();
				if (bitMap != null) {
					register_update_shenfenzheng.setImageBitmap(bitMap);
				}
			} catch (Exception e) {
				PromptManager.showToast(RegistImageActivity.this, "图片读取失败！");
			}
		}else if(requestCode == 3){
					BaseApp.idcard = BaseApp.picPath;
					File file = new File(BaseApp.idcard);
					bitMap = ViewSelectImageDlg.compressImageFromFile(BaseApp.idcard);
					ViewSelectImageDlg.saveBitmap(file.getName(), bitMap);
					BaseApp.idcard = Environment.getExternalStorageDirectory()+"/zainagou/"+file.getName();
					if (bitMap != null) {
						register_update_shenfenzheng.setImageBitmap(bitMap);
					}
		}
	}
	/**
	 * Rebuilt on each CheckData call, so it only holds the message of the latest failed check.
	 */
	private StringBuffer strB;
	/**
	 * Checks the fields in a fixed order and stops at the first failure, appending one message.
	 * The ID card image, emergency contact, licence number, ID number and referrer fields are read
	 * but never required. Returns true only when every listed check passes.
	 */
	private boolean CheckData() {
		boolean passed = false;
		strB = new StringBuffer();
		String phone_number = register_phone_number.getText().toString();//手机号
		String Yanzhengma = register_Yanzhengma.getText().toString();//验证码
		String jinjilianxiren = register_jinjilianxiren.getText().toString();//紧急联系人
		String faren = register_faren.getText().toString();//法人
		String gongsimingcheng = register_gongsimingcheng.getText().toString();//公司名称
		String yingyezhizhao = register_yingyezhizhao.getText().toString();//营业执照
		String shenfenzheng = register_shenfenzheng.getText().toString();//身份证
		String address_detail = register_address_detail.getText().toString();//地址详情
		String tuijianren = register_tuijianren.getText().toString();//推荐人
		String tuijianren_phone = register_tuijianren_phone.getText().toString();//推荐人电话
		
		if(StringUtils.isNullOrEmpty(phone_number)){
			strB.append("手机号为空！");
		}else if(!VerifyCheck.isMobilePhoneVerify(phone_number)){
			strB.append("手机号格式不对！");
		}else if(StringUtils.isNullOrEmpty(Yanzhengma)){
			strB.append("验证码为空！");
		}else if(StringUtils.isNullOrEmpty(faren)){
			strB.append("法人为空！");
		}else if(StringUtils.isNullOrEmpty(gongsimingcheng)){
			strB.append("公司名为空！");
		}else if(StringUtils.isNullOrEmpty(address_sheng)){
			strB.append("地址为空！");
		}else if(StringUtils.isNullOrEmpty(address_shi)){
			strB.append("地址为空！");
		}else if(StringUtils.isNullOrEmpty(address_xian)){
			strB.append("地址为空！");
		}else if(StringUtils.isNullOrEmpty(address_detail)){
			strB.append("详细地址为空！");
		}else if(StringUtils.isNullOrEmpty(BaseApp.businessLicense)){
			strB.append("请上传营业执照图片！");
		}else if(!isAgreen){
			strB.append("请勾选同意条款！");
		}else{
			passed = true;
		}
		
		return passed;
	}

	/**
	 * Copies the field values on a new thread and calls registerMember with the licence file and
	 * the ID card file. The ID card file stays null when BaseApp.idcard is empty. A non-empty
	 * result code is posted as message 2; an empty or null one is posted as message 0, the generic
	 * failure toast.
	 */
	private void doRefister() {
		
		new Thread(new Runnable() {
			public void run() {
				
				String phone_number = register_phone_number.getText().toString();//手机号
				String Yanzhengma = register_Yanzhengma.getText().toString();//验证码
				String jinjilianxiren = register_jinjilianxiren.getText().toString();//紧急联系人
				String faren = register_faren.getText().toString();//法人
				String gongsimingcheng = register_gongsimingcheng.getText().toString();//公司名称
				String yingyezhizhao = register_yingyezhizhao.getText().toString();//营业执照
				String shenfenzheng = register_shenfenzheng.getText().toString();//身份证
				String address_detail = register_address_detail.getText().toString();//地址详情
				String tuijianren = register_tuijianren.getText().toString();//推荐人
				String tuijianren_phone = register_tuijianren_phone.getText().toString();//推荐人电话
				
				File file1 = new File(BaseApp.businessLicense);
				File file2 = null;
				// An empty idcard path means no ID photo was chosen, so null is passed as the
				// second file.
				if(!BaseApp.idcard.equals("")){
					file2 = new File(BaseApp.idcard);					
				}
				LogUtil.log(BaseApp.businessLicense+"======"+BaseApp.idcard);
				code_2 = mBaseAppEngine.registerMember(file1, file2, phone_number, Yanzhengma, jinjilianxiren, faren, gongsimingcheng, yingyezhizhao, shenfenzheng, address_sheng, address_shi, address_xian, address_detail, tuijianren, tuijianren_phone);
				Message mMessage;
				if (!StringUtils.isNullOrEmpty(code_2)) {
					mMessage = mHandler.obtainMessage(2);
				} else {
					mMessage = mHandler.obtainMessage(0);
				}
				
				mHandler.sendMessage(mMessage);
			}
		}).start();

	}

	/**
	 * Message codes: -1 means the verification request returned null, 0 means registration
	 * returned no code, 1 carries the verification reply in mregisterMessageJson, and 2 carries
	 * the registration code in code_2. The loading dialog opened on submit is closed in cases 0
	 * and 2. A code 2 value outside the listed ones closes the dialog without a toast.
	 */
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case -1:
					PromptManager.showToast(RegistImageActivity.this, "网络异常！");
					break;
				case 0:
					PromptManager.showToast(RegistImageActivity.this, "注册失败！");
					PromptManager.closeDialog();
					break;
				case 1:
					// Only the 200 branch starts the countdown on the send button; the other known
					// codes only show a toast, and an unknown code does nothing.
					if(mregisterMessageJson.getCode().equals(BaseApp.code.is300)){
						//该用户已经存在
						PromptManager.showToast(RegistImageActivity.this, "该用户已存在");
					}else if(mregisterMessageJson.getCode().equals(BaseApp.code.is503)){
						PromptManager.showToast(RegistImageActivity.this, "上传参数错误");
					}else if(mregisterMessageJson.getCode().equals(BaseApp.code.is1001)){
						PromptManager.showToast(RegistImageActivity.this, "今日达到了发送上线");
					}else if(mregisterMessageJson.getCode().equals(BaseApp.code.is200)){
						PromptManager.showToast(RegistImageActivity.this, "验证码发送成功！");
						CountDownButtonHelper mCountDownHelper = new CountDownButtonHelper(register_getPhone_Send_Yanzhengma, 60, 1);
						// When the countdown ends, the button text changes to its resend label.
						mCountDownHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {

							@Override
							public void finish() {
								register_getPhone_Send_Yanzhengma.setText("重新发送");
							}
						});
						mCountDownHelper.start();
					
					}
					
					break;
				case 2:
					if(BaseApp.code.is2001.equals(code_2)){
						PromptManager.showToast(RegistImageActivity.this, "手机号码错误！");
					}else if(BaseApp.code.is501.equals(code_2)){//验证码输入错误
						PromptManager.showToast(RegistImageActivity.this, "验证码输入错误！");
					}else if(BaseApp.code.is2003.equals(code_2)){//营业执照图片必须在1M以内
						PromptManager.showToast(RegistImageActivity.this, "营业执照图片必须在1M以内！");
					}else if(BaseApp.code.is2004.equals(code_2)){//营业执照图片格式不对
						PromptManager.showToast(RegistImageActivity.this, "请检查营业执照图片格式！");
					}else if(BaseApp.code.is300.equals(code_2)){//用户已经存在！
						PromptManager.showToast(RegistImageActivity.this, "用户已经存在！");
					}else if(BaseApp.code.is200.equals(code_2)){//注册成功
						// Success opens the confirmation dialog, and the page closes only when its
						// text is tapped.
						showDialog();
					}
					PromptManager.closeDialog();
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Runs the SMS request off the UI thread. A null reply is reported as a network error (-1),
	 * and any non-null reply goes to case 1 for its code to be checked.
	 */
	private void GetYanzhengMa(final String mobilePhone) {
		new Thread(new Runnable() {
			public void run() {
				mregisterMessageJson = mBaseAppEngine.registerMessage(mobilePhone);
				Message mMessage;
				if (mregisterMessageJson != null) {
					mMessage = mHandler.obtainMessage(1);
				} else {
					mMessage = mHandler.obtainMessage(-1);
				}
				
				mHandler.sendMessage(mMessage);
			}
		}).start();
	}
	private AlertDialog dia;
	private TextView registimageokalert_text;
	
	/**
	 * The custom view is set on the dialog window after show(), because the dialog installs its
	 * own layout when first shown and would replace a view set earlier. Touches outside do not
	 * dismiss it.
	 */
	private void showDialog() {
		dia = new AlertDialog.Builder(RegistImageActivity.this).create();
		
		RelativeLayout mView = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.registimageokalert, null);
		registimageokalert_text = (TextView)mView.findViewById(R.id.registimageokalert_text);
		registimageokalert_text.setOnClickListener(this);
		dia.setCanceledOnTouchOutside(false);
		dia.show();
		dia.getWindow().setContentView(mView);
	}
	/**
	 * Keeps isAgreen in step with the check box, and enables the send-code button only while the
	 * phone field is non-empty. Format is checked later, on click.
	 */
	private void initListener() {
		select_address.setOnClickListener(this);
		
		register_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isAgreen = isChecked;
			}
		});
		
		register_phone_number.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count){
				// Reads the field itself rather than the changed text s; both hold the same text
				// at this point.
				String num = register_phone_number.getText().toString();
				if(!StringUtils.isNullOrEmpty(num)){
					register_getPhone_Send_Yanzhengma.setBackgroundResource(R.drawable.sendbtn1);
					register_getPhone_Send_Yanzhengma.setEnabled(true);
				}else{
					register_getPhone_Send_Yanzhengma.setBackgroundResource(R.drawable.sendbtn0);
					register_getPhone_Send_Yanzhengma.setEnabled(false);
				}
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after){
				}
			
			public void afterTextChanged(Editable s){
				}
			});
		
	}
	/**
	 * The Umeng page start and resume calls are paired with the page end and pause calls in
	 * onPause under the same page name.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RegistImageActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegistImageActivity");
		MobclickAgent.onPause(this);
	}
}
