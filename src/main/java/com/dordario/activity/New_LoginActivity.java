/*
 * Phone and WeChat login screen. Typing an 11-character number asks the ismobilereg endpoint for
 * that number's status, which is stored in type and decides which rows appear: 0 registration
 * (password plus code), 1 password, 2 SMS code, 20 too many devices. The same reply's code is
 * saved as "login_code" and later sent with the SMS request. The login button then routes by type
 * to GetLoginData.ValiDate or PhoneLogin. A toggle swaps the phone form for the WeChat panel, and
 * onResume completes WeChat login when an authorization response waits in Constant.RESP.
 */
package com.dordario.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dordario.R;
import com.dordario.getdata.GetLoginData;
import com.dordario.getdata.GetWeiXinInfo;
import com.dordario.init.Common;
import com.dordario.init.Constant;
import com.dordario.init.DialogForceQuit;
import com.dordario.init.Encryption;
import com.dordario.init.GsonUtils;
import com.dordario.init.LoadingDialog;
import com.dordario.init.MyApp;
import com.dordario.init.NetWorkUtil;
import com.dordario.init.OpenWindow_Utils;
import com.dordario.init.SP_Utils;
import com.dordario.init.TimeCount;
import com.dordario.init.ToastUtils;
import com.dordario.init.VolleyUtil;
import com.dordario.webactivity.AgreementWebviewtActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */

@SuppressLint("NewApi")
public class New_LoginActivity extends Activity implements View.OnClickListener {
	private View rl_code, rl_password, rl_wx, ll_phone;
	/**
	 * While false, the phone form is the active mode. The first rl_switch click sets it true and
	 * shows the WeChat panel.
	 */
	private boolean login_switch = false;// 登录切换
	private EditText et_phone, et_code, et_password;
	private Button tv_code;
	/**
	 * textWatcher overwrites it on every edit, so it holds the latest text of et_phone. img_delete
	 * clears both together.
	 */
	private String mPhone = "";// 手机号码
	private TimeCount timeCount;// 倒计时
	private ImageView img_switch, img_retrieve_password;// 切换登录状态
	private TextView tv_switch;
	private TextView tv_wx_tips, tv_retrieve_password;
	private GetLoginData getLoginData;
	private LoadingDialog loadingDialog;
	/**
	 * Empty until a status reply arrives. onClick treats any value other than "0", "1" and "2",
	 * including this empty start, as the too-many-devices case.
	 */
	private String type = "";// 登录方式
								// 0 //注册：设置密码+验证码
								// 1 //密码登录
								// 2 //验证码登录
								// 20 //登录设备过多
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.getInstance().addActivity(this);
		MyApp.getInstance().addActivity_finish(this);
		OpenWindow_Utils.openImmerseStatasBarMode(this);
		setContentView(R.layout.activity_new_login);

		// 请求手机唯一标识码
		Encryption.getPhontCode(getApplicationContext());

		// 消除共享全部数据
		SharedPreferences spdate = getSharedPreferences("IsrefershTime", MODE_PRIVATE);
		// Removes every key in the "IsrefershTime" file each time the login screen is created, not
		// only selected entries.
		SharedPreferences.Editor editdate = spdate.edit();
		editdate.clear().commit();

		// 保存用户设备码
		SharedPreferences spsmi = getSharedPreferences(Constant.ZHUYUMING, MODE_PRIVATE);
		// Stores Constant.SMI under DEVICID2. IFbindPhone also sends Constant.SMI as "device".
		spsmi.edit().putString(Constant.DEVICID2, Constant.SMI).commit();

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.WEIXINAPPKEY, true);
		// 将应用的appid注册到微信
		api.registerApp(Constant.WEIXINAPPKEY);
		// The offline toast does not stop setup; the rest of onCreate still runs.
		if (!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
			new ToastUtils().showToast_Login_Error(getApplicationContext(), "无法连接至网络", 3000);
		}
		// 判断系统版本是否在6.0以上
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 检查该权限是否已经获取
			int permission = ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE);
			// 权限是否已经 授权 GRANTED---授权 DENIED---拒绝
			if (permission != PackageManager.PERMISSION_GRANTED) {

				// 如果没有授予该权限，就去提示用户请求
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						1);
			}
		}
		// requestPermissions is asynchronous, so initUI runs without waiting for the user's
		// answer.
		initUI();
	}

	/**
	 * 初始化布局
	 */
	private void initUI() {
		// The field is built with an empty mode. Registration uses its own "reg" instance instead.
		getLoginData = new GetLoginData(this, "");
		findViewById(R.id.ll_kf).setOnClickListener(this);// QQ
		findViewById(R.id.rl_switch).setOnClickListener(this);// 切换登录状态
		findViewById(R.id.tv_xy).setOnClickListener(this);// 协议
		findViewById(R.id.tv_login_phone).setOnClickListener(this);// 登陆
		findViewById(R.id.img_delete).setOnClickListener(this);// 删除

		img_switch = (ImageView) findViewById(R.id.img_switch);
		tv_switch = (TextView) findViewById(R.id.tv_switch);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_code = (Button) findViewById(R.id.tv_code);
		tv_code.setOnClickListener(this);

		rl_password = findViewById(R.id.rl_password);// 密码
		rl_code = findViewById(R.id.rl_code);// 验证码
		ll_phone = findViewById(R.id.ll_phone);// 手机登录
		img_retrieve_password = (ImageView) findViewById(R.id.img_retrieve_password);
		tv_retrieve_password = (TextView) findViewById(R.id.tv_retrieve_password);// 找密码
		tv_retrieve_password.setOnClickListener(this);

		rl_wx = findViewById(R.id.rl_wx);// 微信
		rl_wx.setOnClickListener(this);

		tv_wx_tips = (TextView) findViewById(R.id.tv_wx_tips);

		// Must run after the lookups above, because it uses et_phone.
		initET();
	}

	/**
	 * 初始化输入框
	 */
	private void initET() {
		// The watcher is attached before focus is set, so every later keystroke updates mPhone.
		et_phone.addTextChangedListener(textWatcher);
		et_phone.setFocusable(true);
		et_phone.setFocusableInTouchMode(true);
		et_phone.requestFocus();
		// The keyboard is requested 200 ms later, on the UI thread, after focus has been
		// requested. This gives the view time to be attached and focused.
		et_phone.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) et_phone
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_phone, 0);
			}
		}, 200);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_kf:// QQ
			getLoginData.joinQQGroup(Constant.QUN_KEY);
			break;
		case R.id.img_delete:// 删除
			et_phone.setText("");
			mPhone = "";
			break;
		case R.id.tv_code:// 获取验证码
			// A code can be sent only with a valid number and a password of at least 6 characters,
			// because registration sets both together. Code login (status 2) has no password row
			// and uses the same fixed password as its login.
			if (Common.isMobileNum(mPhone)) {
				// For status 2, the fixed "123456" is used. It has 6 characters, so the length
				// check below always passes. Any other status, including "" before a reply, reads
				// the password field.
				String password = "2".equals(type) ? "123456" : et_password.getText().toString().trim();
				if (!TextUtils.isEmpty(password)) {
					if (password.length() > 5) {// 判断密码是否低于六位数
						// This is the "code" value that IFbindPhone saved from the latest status
						// reply.
						String login_code = SP_Utils.readURL(this, "login_code");
						getLoginData.getsafecode(mPhone, tv_code,login_code);
					} else {
						new ToastUtils().showToast_Login_Error(this, "密码不能低于6位数", 3000);
					}
				} else {
					new ToastUtils().showToast_Login_Error(this, "请先输入密码 ", 3000);
				}
			} else {
				new ToastUtils().showToast_Login_Error(this, "请输入正确手机号码 ", 3000);
			}
			break;
		case R.id.tv_login_phone:// 登录
			// The number is validated again here, because the login button can be pressed
			// whichever rows are showing.
			if (Common.isMobileNum(mPhone)) {
				String code = et_code.getText().toString().trim();
				String password = et_password.getText().toString().trim();
				if ("0".equals(type)) {
					// 注册：设置密码+验证码
					if (!TextUtils.isEmpty(password)) {
						if (password.length() > 5) {// 判断密码是否低于六位数
							if (!TextUtils.isEmpty(code)) {
								// This local shadows the field, so only the registration call uses
								// "reg" mode. The field's empty-mode object is left untouched.
								GetLoginData getLoginData = new GetLoginData(
										this, "reg");
								getLoginData.ValiDate(code, mPhone, password);
							} else {
								new ToastUtils().showToast_Login_Error(this, "请输入验证码",
										3000);
							}
						} else {
							new ToastUtils()
									.showToast_Login_Error(this, "密码不能低于6位数",
											3000);
						}
					} else {
						new ToastUtils().showToast_Login_Error(this, "请输入密码 ", 3000);
					}
				} else if ("1".equals(type)) {
					// 密码登录
					if (!TextUtils.isEmpty(password)) {
						if (password.length() > 5) {// 判断密码是否低于六位数
							// The argument order is password first, then number, unlike ValiDate,
							// which takes code, number, password.
							getLoginData.PhoneLogin(password, mPhone);
						} else {
							new ToastUtils()
									.showToast_Login_Error(this, "密码不能低于6位数",
											3000);
						}
					} else {
						new ToastUtils().showToast_Login_Error(this, "请输入密码 ", 3000);
					}

				} else if ("2".equals(type)) {
					// 验证码登录
					if (!TextUtils.isEmpty(code)) {
						// Code login sends the same fixed "123456" that was used when the code was
						// requested.
						getLoginData.ValiDate(code, mPhone, "123456");
					} else {
						new ToastUtils().showToast_Login_Error(this, "请输入验证码",
								3000);
					}
				} else {
					// Reached for "20" and for any unknown or not-yet-fetched status.
					new ToastUtils().showToast_Login_Error(this,
							"您登录的手机设备过多，请使用原设备登陆，谢谢！", 3000);
				}

			} else {
				new ToastUtils().showToast_Login_Error(this, "请输入正确手机号码 ", 3000);
			}
			break;
		case R.id.tv_xy:// 协议
			Intent intent = new Intent(this, AgreementWebviewtActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_retrieve_password:// 找回密码
			// A valid number is needed because New_ChangePasswordActivity sends its code to the
			// "mPhone" extra and shows it masked.
			if (Common.isMobileNum(mPhone)) {
				Intent it = new Intent(this, New_ChangePasswordActivity.class);
				it.putExtra("mPhone", mPhone);
				startActivity(it);
			} else {
				new ToastUtils().showToast_Login_Error(this, "请输入正确手机号码 ", 3000);
			}
			break;
		case R.id.rl_wx:// 微信登录
			GetWeiXinInfo getWeiXinInfo = new GetWeiXinInfo(this);
			getWeiXinInfo.initWeiXin();
			// 显示加载框，3秒后关闭
			loadingDialog = new LoadingDialog(this);
			loadingDialog.show();
			rl_wx.postDelayed(new Runnable() {
				public void run() {
					loadingDialog.dismiss();
				}
			}, 3000);

			break;
		case R.id.rl_switch:// 切换
			// Each branch sets the icon and label to the mode that the next click would switch to.
			// After switching to the phone form, the label reads WeChat login.
			if (login_switch) {
				login_switch = false;
				img_switch.setImageResource(R.drawable.login_wx_new);
				tv_switch.setText("微信登录");

				rl_wx.setVisibility(View.GONE);
				tv_wx_tips.setVisibility(View.GONE);

				ll_phone.setVisibility(View.VISIBLE);// 手机登录
				img_retrieve_password.setVisibility(View.VISIBLE);
				tv_retrieve_password.setVisibility(View.VISIBLE);
			} else {
				login_switch = true;
				img_switch.setImageResource(R.drawable.login_phone_new);
				tv_switch.setText("手机登录");

				rl_wx.setVisibility(View.VISIBLE);
				tv_wx_tips.setVisibility(View.VISIBLE);

				ll_phone.setVisibility(View.GONE);// 手机登录
				img_retrieve_password.setVisibility(View.GONE);
				tv_retrieve_password.setVisibility(View.GONE);
			}
			break;

		}

	}

	/**
	 * 手机号输入监听
	 */
	TextWatcher textWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@SuppressLint("NewApi")
		@Override
		public void afterTextChanged(Editable s) {
			mPhone = s.toString();
			// The lookup fires only at exactly 11 characters. Any other length hides both rows and
			// clears code and password, so input typed for the previous number is discarded.
			if (mPhone.length() == 11) {
				// 判断手机号码状态，获取登录类型号
				IFbindPhone();
			} else {
				rl_code.setVisibility(View.GONE);// 验证码
				rl_password.setVisibility(View.GONE);// 密码
				et_code.setText("");
				et_password.setText("");
			}

		}
	};

	/**
	 * 判断手机号码状态，获取登录类型号
	 * 
	 */
	private void IFbindPhone() {
		// An 11-character string that fails the number check shows an error toast as soon as it is
		// complete.
		if (Common.isMobileNum(mPhone)) {
			if (NetWorkUtil.isNetworkConnected(getApplicationContext())) {
				Response.Listener<String> res = new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("手机号码状态判断 =", "" + response);
						JSONObject JSONbody = GsonUtils.getDefaultGsonUtils()
								.isSucceedObject(New_LoginActivity.this, response);
						// A null result leaves type and the rows as they were.
						if (JSONbody != null) {
							try {
								JSONObject JSONmessage = JSONbody
										.getJSONObject("body");
								// optString returns "" when status is missing, and onClick then
								// handles that like the too-many-devices case.
								type = JSONmessage.optString("status");
								String code = JSONmessage.optString("code");
								// Saved under "login_code" so that a later tv_code click can pass
								// it to getsafecode.
								SP_Utils.saveURL(New_LoginActivity.this, code,"login_code");
								if ("0".equals(type)) {
									// 注册：设置密码+验证码
									rl_code.setVisibility(View.VISIBLE);// 验证码
									rl_password.setVisibility(View.VISIBLE);// 密码
									et_password.setHint("请设置密码");
								} else if ("1".equals(type)) {
									// 密码登录
									rl_password.setVisibility(View.VISIBLE);// 密码
									et_password.setHint("请输入密码");
								} else if ("2".equals(type)) {
									// 验证码登录
									rl_code.setVisibility(View.VISIBLE);
								} else if ("20".equals(type)) {
									// 登录设备过多
									new DialogForceQuit(New_LoginActivity.this,
											new DialogForceQuit.Quit() {

												// The quit callback is empty, so the dialog only
												// informs and closing it changes nothing here.
												@Override
												public void Quitcelence(
														View view) {

												}

											}, "您登录的手机设备过多，请使用原设备登陆，谢谢！")
											.show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}

				};
				// Form parameters are the device code, the number and a fixed "pwd" type. The
				// reply's status decides the login path.
				Map<String, String> params = new HashMap<String, String>();
				params.put("device", Constant.SMI);
				params.put("mobile", mPhone);
				params.put("type", "pwd");
				VolleyUtil.getDefaultVolleyUtil().TestLoad(
						Constant.DOMAIN_NAME + "index.php?s=/App/Base/ismobilereg",
						res, params);
			} else {
				new ToastUtils().showToast_Login_Error(this, "无法连接至网络", 3000);
			}
		} else {
			new ToastUtils().showToast_Login_Error(this, "请输入正确手机号码 ", 3000);
		}
	}

	@Override
	protected void onResume() {
		// 判断微信是否返回有数据
		if (Constant.RESP != null) {
			// Mode 1 logs in with the WeChat code. This runs on every resume while Constant.RESP
			// is set, including the first resume after onCreate.
			String code = ((SendAuth.Resp) Constant.RESP).code;
			// 登录用户信息（微信）
			GetWeiXinInfo getWeiXinInfo = new GetWeiXinInfo(this, 1);
			getWeiXinInfo.getWeiXinInfo(code);
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The null check keeps onStop from failing when no countdown object exists.
		if (timeCount != null) {
			timeCount.cancel();// 销毁计时器
		}
	}
}
