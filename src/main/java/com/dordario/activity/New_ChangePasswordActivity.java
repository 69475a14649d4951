/*
 * Resets the password for the phone number passed in the "mPhone" extra. The user asks for an SMS
 * code and enters it with a new password, and a GetLoginData built in "fpwd" mode submits the
 * three values. The number is shown masked. onStop calls DeleteTimeCount on the same GetLoginData
 * instance that was used to send the code.
 */
package com.dordario.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dordario.R;
import com.dordario.getdata.GetLoginData;
import com.dordario.init.Constant;
import com.dordario.init.MyApp;
import com.dordario.init.NetWorkUtil;
import com.dordario.init.OpenWindow_Utils;
import com.dordario.init.ToastUtils;

public class New_ChangePasswordActivity extends Activity implements
		View.OnClickListener {
	private EditText et_code, et_password;
	private Button btn_code;
	private GetLoginData getLoginData;
	private String mPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.getInstance().addActivity(this);
		OpenWindow_Utils.openImmerseStatasBarMode(this);
		setContentView(R.layout.activity_new__change_password);
		if (!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
			new ToastUtils().showToast_Login_Error(getApplicationContext(), "无法连接至网络", 3000);
		}
		initUI();
	}

	private void initUI() {
		// One instance handles the code request, the final submit and the onStop cleanup.
		getLoginData = new GetLoginData(this, "fpwd");
		findViewById(R.id.ll_kf).setOnClickListener(this);
		findViewById(R.id.img_fanhui).setOnClickListener(this);
		findViewById(R.id.img_ok).setOnClickListener(this);
		findViewById(R.id.tv_show).setOnClickListener(this);
		et_code = (EditText) findViewById(R.id.et_code);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_code = (Button) findViewById(R.id.btn_code);
		btn_code.setOnClickListener(this);
		TextView tv_num=(TextView) findViewById(R.id.tv_num);//手机号
		mPhone=getIntent().getStringExtra("mPhone");
		// Masking replaces characters 3 to 6, since the end index 7 is exclusive: "12345678901"
		// becomes "123****8901". With an empty or absent extra, the label keeps its layout text.
		if(!TextUtils.isEmpty(mPhone)){
			StringBuffer phone = new StringBuffer(mPhone);
			tv_num.setText("发送验证码到手机"+phone.replace(3, 7, "****"));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		getLoginData.DeleteTimeCount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_kf:
			getLoginData.joinQQGroup(Constant.QUN_KEY);
			break;
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.tv_show:
			// Shows the password as plain text. Nothing here switches it back.
			et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			break;
		case R.id.btn_code://发送验证码
			// The code goes to the number from the intent, not to anything typed here, with the
			// fixed type "upassword". The login screen instead passes the type that the server
			// returned.
			getLoginData.getsafecode(mPhone, btn_code,"upassword");
			break;
		case R.id.img_ok://确定
			// Both fields are trimmed, so "  12345 " counts as 5 characters and is rejected.
			// Checks run in order: password present, password of at least 6 characters, code
			// present. Only the first failure is toasted.
			String code=et_code.getText().toString().trim();
			String password=et_password.getText().toString().trim();
			if(!TextUtils.isEmpty(password)){
				if(password.length()>5){
					if(!TextUtils.isEmpty(code)){
						// Arguments go in the order code, number, new password.
						getLoginData.New_ValiDate(code, mPhone, password);
					}else{
						new ToastUtils().showToast_Login_Error(this, "请输入验证码", 3000);
					}
				}else{
					new ToastUtils().showToast_Login_Error(this, "密码不能低于6位数", 3000);
				}
			}else{
				new ToastUtils().showToast_Login_Error(this, "请输入密码 ", 3000);
			}
			break;
		default:
			break;
		}
	}
}
