/*
 * Runs phone-number login against the app's server in three steps: request an SMS code, check the
 * code, then send the login/registration request whose reply reconfigures the app. getsafecode
 * sends the number and on success locks the button behind a 60-second countdown kept in timeCount,
 * which DeleteTimeCount cancels. ValiDate and New_ValiDate post the code to two different
 * endpoints, and when status.succeed is "1" both go on to PhoneLogin with the same phone and
 * password. On success PhoneLogin writes the returned uid, device id, domains and credentials into
 * static Constant fields and SharedPreferences, then changes screen. The jmp value given at
 * construction decides which screen, through sleep.
 */
package com.dordario.getdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.dordario.activity.MainActivity;
import com.dordario.activity.New_LoginActivity;
import com.dordario.activity.RSplashActivity;
import com.dordario.init.Constant;
import com.dordario.init.Dialog_Password_Mistake;
import com.dordario.init.LoadingDialog;
import com.dordario.init.NetWorkUtil;
import com.dordario.init.ProcessInfo;
import com.dordario.init.ReadCommentUtil;
import com.dordario.init.SP_Utils;
import com.dordario.init.StringUtil;
import com.dordario.init.TimeCount;
import com.dordario.init.ToastUtils;
import com.dordario.init.VolleyUtil;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import net.lingala.zip4j.core.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码与手机登录请求
 */
public class GetLoginData {
    /**
     * Must be an Activity when PhoneLogin succeeds or sleep runs, because both cast it to Activity
     * to call finish. It is also used for dialogs, toasts and preferences.
     */
    private Context mContext;
    /**
     * Null until getsafecode gets a successful reply, which is why DeleteTimeCount checks it.
     */
    private TimeCount timeCount;
    /**
     * Created again and shown on each PhoneLogin call. Its listener dismisses it on the success
     * path, on the fall-through failure path and on a JSONException.
     */
    private LoadingDialog loadingDialog;

    /**
     * Passed unchanged as the "type" field of the PhoneLogin request.
     */
    private String type = "";
    /**
     * Only the value "sleep" changes behaviour. With it, a successful login goes to the splash
     * screen and a failed one to the login screen, each after a delay. Without it, success opens
     * MainActivity at once and failure stays on the current screen.
     */
    private String jmp = "";

    /**
     * Leaves jmp empty, so a successful PhoneLogin opens MainActivity directly.
     */
    public GetLoginData(Context context, String type) {
        mContext = context;
        this.type = type;
    }

    public GetLoginData(Context context, String type, String jmp) {
        mContext = context;
        this.type = type;
        this.jmp = jmp;
    }

    /**
     * 向服务器端请求验证码
     *
     * @param mPhone
     * @param tv_code
     */
    public void getsafecode(final String mPhone, final Button tv_code, final String code_type) {
        // Reads data with getJSONObject before branching, so a reply with no "data" object throws
        // and lands in the catch, which re-enables the button. Any succeed value other than "0" or
        // "1" does nothing to the button.
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("获取验证码 =", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject statusjsonObject = jsonObject.getJSONObject("status");
                    String strSucceed = statusjsonObject.getString("succeed");
                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                    // "0" means the server refused to send a code, so the button becomes tappable
                    // again with a retry label.
                    if ("0".equalsIgnoreCase(strSucceed)) {
                        tv_code.setClickable(true);
                        tv_code.setText("重新获取");
                        JSONObject body = jsonObjectData.getJSONObject("body");
                        String info = body.optString("info");
                        String status = body.optString("status");
                        // A body status of "unuser" shows a two-button dialog in place of the
                        // plain info toast.
                        if ("unuser".equals(status)) {
                            new Dialog_Password_Mistake(
                                    mContext,
                                    "该账号不存在，请核对账号后\n重试，或重新去注册",
                                    "取消", "快速登录", "").show();
                        } else {
                            new ToastUtils().showToast_Login_Error(mContext, info, 3000);
                        }

                    } else if ("1".equalsIgnoreCase(strSucceed)) {
                        if (jsonObjectData != null) {
                            JSONObject body = jsonObjectData.getJSONObject("body");
                            String info = body.optString("info");
                            new ToastUtils().showToast_Login_Error(mContext, info, 3000);
                            tv_code.setClickable(false);
                            // The countdown lasts 60000 ms and ticks every 1000 ms. It is kept in
                            // the field so that DeleteTimeCount can cancel it later.
                            timeCount = new TimeCount(60000, 1000, tv_code);
                            timeCount.start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_code.setClickable(true);
                    tv_code.setText("重新获取");
                }
            }
        };
        Map<String, String> map = new HashMap<String, String>();
        map.put("device_id_ext", Constant.SMI);
        try {
            // The signature is the MD5 of Constant.SMI followed by a fixed suffix. If MD5 is
            // unavailable, the request is still sent, just without a signature field.
            String signature = StringUtil.MD5Encode(Constant.SMI + "SIGNATURE_SALT_PLACEHOLDER");
            map.put("signature", signature);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        map.put("type", code_type);
        map.put("mobile", mPhone);
        // The URL is built from the current Constant.DOMAIN_NAME, so a domain stored by an earlier
        // PhoneLogin applies here.
        VolleyUtil.getDefaultVolleyUtil().TestLoad(Constant.DOMAIN_NAME + "index.php?s=/App/Base/getsafecode", listener, map);
    }

    /**
     * Does nothing when no code request has ever succeeded, since timeCount is then null.
     */
    public void DeleteTimeCount() {
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * 验证码正确性
     *
     * @param code
     * @param mPhone
     */
    public void ValiDate(final String code, final String mPhone, final String password) {

        // On succeed "1" it continues straight into PhoneLogin with the password held from the
        // call. A JSONException is only logged, so the user sees no message.
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("验证码是否正确 =", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject status = jsonObject.getJSONObject("status");
                    String succeed = status.getString("succeed");
                    if (succeed.equalsIgnoreCase("1")) {
                        PhoneLogin(password, mPhone);
                    } else {
                        // optString returns "" for a missing key, so the top-level "body" is tried
                        // first and data.body is the fallback when it is absent or empty.
                        String error_Info = jsonObject.optString("body");
                        if ("".equals(error_Info) || error_Info == null) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            error_Info = data.optString("body");
                        }
                        new ToastUtils().showToast_Login_Error(mContext, error_Info, 3000);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        // Only mobile and safecode are sent. The password is not sent here and waits for
        // PhoneLogin.
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mPhone);
        map.put("safecode", code);

        VolleyUtil.getDefaultVolleyUtil().TestLoad(Constant.DOMAIN_NAME + Constant.VERIFY, listener, map);
    }

    /**
     * 忘记密码验证码正确性
     *
     * @param code
     * @param mPhone
     */
    public void New_ValiDate(final String code, final String mPhone, final String password) {
        // Handles the reply the same way as ValiDate, but the request also carries pwd and goes to
        // NEW_VERIFY. The new password is then used to log in.
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("忘记密码验证码是否正确 =", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject status = jsonObject.getJSONObject("status");
                    String succeed = status.getString("succeed");
                    if (succeed.equalsIgnoreCase("1")) {
                        PhoneLogin(password, mPhone);
                    } else {
                        String error_Info = jsonObject.optString("body");
                        if ("".equals(error_Info) || error_Info == null) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            error_Info = data.optString("body");
                        }
                        new ToastUtils().showToast_Login_Error(mContext, error_Info, 3000);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mPhone);
        map.put("pwd", password);
        map.put("safecode", code);
        VolleyUtil.getDefaultVolleyUtil().TestLoad(Constant.DOMAIN_NAME + Constant.NEW_VERIFY, listener, map);
    }

    /**
     * mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dxxx%26k%3DxxxxxxxxxxY
     * * @param key 即JoinGroup参数，在申请加群时有一个Key，通过key加入群聊。
     *
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unencoded to the end of the already-encoded url parameter.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // Throws when no installed app handles the URI. The catch turns that into a toast and
            // a false return.
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            new ToastUtils().showToast_Login_Error(mContext, "您未安装QQ或安装的版本不支持快捷加群成功", 3000);
            return false;
        }
    }

    /**
     * 手机登录注册
     *
     * @param password
     * @param mPhone
     */
    public void PhoneLogin(final String password, final String mPhone) {
        // Checked before the loading dialog is created, so no dialog is left showing while
        // offline.
        if (!NetWorkUtil.isNetworkConnected(mContext)) {
            new ToastUtils().showToast_Login_Error(mContext, "无法连接至网络", 3000);
            return;
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("手机登录数据 =", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject statusjsonObject = jsonObject.getJSONObject("status");
                    String strSucceed = statusjsonObject.getString("succeed");
                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                    // On "0" it shows the reply text, then falls through to the dismissal below.
                    // In sleep mode that also sends the user to the login screen.
                    if ("0".equalsIgnoreCase(strSucceed)) {
                        String body = jsonObjectData.optString("body");
                        // Only this exact body text opens the dialog. The phone number is handed
                        // to it, presumably so the second button can start password recovery.
                        if ("登录密码错误".equals(body)) {
                            new Dialog_Password_Mistake(mContext, body,
                                    "取消", "找回密码", mPhone
                            ).show();

                        } else {
                            new ToastUtils().showToast_Login_Error(mContext, body, 3000);
                        }
                    } else if ("1".equalsIgnoreCase(strSucceed) && jsonObjectData != null) {
                        String body = jsonObjectData.optString("body");
                        new ToastUtils().showToast_Login_Error(mContext, body, 3000);

                        String nickname = jsonObjectData.getString("nickname");

                        String uid = jsonObjectData.getString("uid");
                        // 记录uid
                        Constant.USER_ID = "";
                        if (!TextUtils.isEmpty(uid)) {
                            Constant.USER_ID = uid;
                            SharedPreferences sp = mContext.getSharedPreferences("uid", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("uid", uid);
                            edit.commit();
                        }

                        // 设备号 device_id
                        String device_id = jsonObjectData.getString("device_id");
                        if (!TextUtils.isEmpty(device_id)) {
                            // Replaces the device id that later getsafecode and PhoneLogin
                            // requests send.
                            Constant.SMI = device_id;
                            SharedPreferences spsmi = mContext.getSharedPreferences(Constant.ZHUYUMING, Context.MODE_PRIVATE);
                            spsmi.edit().putString(Constant.DEVICID, Constant.SMI).commit();
                        }
                        // 客服QQ
                        String qq = jsonObjectData.getString("my_customer_service_qq");
                        // The customer-service QQ is only replaced by a non-empty value.
                        if (!"".equals(qq) && qq != null) {
                            Constant.KF_QQ = qq;
                        }

                        String shareUrl = jsonObjectData.getString("schools_cdn");
                        if (!TextUtils.isEmpty(shareUrl)) {
                            Constant.SCHOOL_HTML = "http://" + shareUrl + "/";
                        }
                        SharedPreferences spShareUrl = mContext.getSharedPreferences(Constant.SHAREMING, Context.MODE_PRIVATE);
                        // Saved even when schools_cdn is empty, in which case the SCHOOL_HTML
                        // already in memory is stored.
                        spShareUrl.edit().putString(Constant.SHARE, Constant.SCHOOL_HTML).commit();
                        Log.e("weixinlogin_shareurl", "" + Constant.SCHOOL_HTML);
                        String mIsFirst = jsonObjectData.optString("app_first_time");
                        Constant.APPFIRST = mIsFirst;
                        Constant.ISBONUS = jsonObjectData.optString("is_bonus");
                        Constant.ISBONUS_two = Constant.ISBONUS;
                        String mIsBounus = jsonObjectData.optString("app_bounus_switch");
                        // Stored through SP_Utils under the key "mIsBounus".
                        SP_Utils.saveURL(mContext, mIsBounus, "mIsBounus");
                        // domain CDN域名 domain_cdn domain_type
                        String domain = jsonObjectData.getString("domain");
                        String domain_type = jsonObjectData.getString("domain_type");

                        Constant.ISBONUS = jsonObjectData.optString("is_bonus");
                        Constant.ISBONUS_two = Constant.ISBONUS;

                        // An empty domain keeps the current DOMAIN_NAME, which is still written to
                        // preferences below.
                        if (!TextUtils.isEmpty(domain)) {
                            if ("0".equals(domain_type)) {
                                // http
                                Constant.DOMAIN_NAME = "http://" + domain + "/";
                            } else {
                                // https
                                Constant.DOMAIN_NAME = "https://" + domain + "/";
                            }
                        }
                        // This is the same preference file that the device id was written to
                        // above.
                        SharedPreferences spDomain = mContext.getSharedPreferences(Constant.ZHUYUMING, Context.MODE_PRIVATE);
                        spDomain.edit().putString(Constant.DOMAIN, Constant.DOMAIN_NAME).commit();
                        Log.e("weixinlogin_domain", "" + Constant.DOMAIN_NAME);
                        // Applied only when domain_cdn is present and not JSON null. Unlike
                        // DOMAIN_NAME, no trailing slash is added.
                        if (!jsonObjectData.isNull("domain_cdn")) {
                            String domain_cdn = jsonObjectData.optString("domain_cdn");
                            Constant.DOMAIN_CDN = "http://" + domain_cdn;
                            spDomain.edit().putString(Constant.DOMAIN_CD, Constant.DOMAIN_CDN).commit();
                        }
                        // Stores the nickname, uid, phone, plain password and a phonelogin flag
                        // together in the "PhoneLogin" file.
                        SharedPreferences sp = mContext.getSharedPreferences("PhoneLogin", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("nickname", nickname);
                        edit.putString("uid", uid);
                        edit.putString("phonenum", mPhone);
                        edit.putString("pwd", password);
                        edit.putBoolean("phonelogin", true);
                        edit.commit();

                        // Dismissed before navigating. The return below keeps the success path
                        // from reaching the failure handling.
                        loadingDialog.dismiss();
                        if ("sleep".equals(jmp)) {
                            sleep(0);
                        } else {
                            mContext.startActivity(new Intent(mContext, MainActivity.class));
                            ((Activity) mContext).finish();
                        }
                        return;
                    }

                    // Reached when succeed is "0" or any value other than "1".
                    loadingDialog.dismiss();
                    if ("sleep".equals(jmp)) {
                        sleep(1);
                    }

                } catch (JSONException e) {
                    loadingDialog.dismiss();
                    e.printStackTrace();
                }

            }
        };

        Map<String, String> map = new HashMap<String, String>();

        // Stays null when the installed package cannot be opened or has no comment. That selects
        // the manifest values below.
        String zipComment=null;
        try {
            // Reads the comment stored in the installed package archive using zip4j.
            ZipFile zipFile=new ZipFile(ReadCommentUtil.getPackagePath(mContext));
            zipComment=zipFile.getComment();
        } catch (Exception e) {
            Toast.makeText(mContext,"您的手机系统需要升级！", Toast.LENGTH_SHORT).show();
        }
        ProcessInfo processInfo = ProcessInfo.getProcessInfo();
        // 安装包注释格式为 pid:channel，缺失时取清单中的配置
        if (!"".equals(zipComment)&&zipComment!=null){
            // For example, " 12:abc " is trimmed and split into pid "12" and channel "abc". With
            // more than one colon, only the first two parts are used.
            String[] split = zipComment.trim().split(":");
            if (split.length>=2){
                map.put("pid", split[0]);
                map.put("channel", split[1]);
            }else {
                map.put("pid", ProcessInfo.getMaster(mContext, "PID").toString());
                map.put("channel", ProcessInfo.getMaster(mContext, "CHANNEL").toString());
            }

        }else {
            map.put("pid", ProcessInfo.getMaster(mContext, "PID").toString());
            map.put("channel", ProcessInfo.getMaster(mContext, "CHANNEL").toString());
        }
        // Holds the device id from the last successful login, if there was one.
        map.put("device_id", Constant.SMI);
        map.put("signature", processInfo.getSignature(mContext));
        map.put("android_version", processInfo.getVersion() + "(" + processInfo.getAndroid() + ")");
        map.put("phone_model", processInfo.getPhonemodel());
        map.put("app_version", processInfo.getCurrentVersion(mContext));
        map.put("mobile", mPhone);
        map.put("pwd", password);
        map.put("entry", "5");
        map.put("type", type);

        // device_tokens is left out of the request entirely when the JPush registration id is
        // null.
        String device_token = JPushInterface.getRegistrationID(mContext);
        if (device_token != null) {
            map.put("device_tokens", device_token);
        }

        // Only a relative path is passed, whereas the other requests in this class prepend
        // Constant.DOMAIN_NAME themselves.
        VolleyUtil.getDefaultVolleyUtil().getDataFromService("RegDevice/index.html",
                listener, map);
    }

    /**
     * 登录后延迟2秒跳转，0 跳转启动页，其他跳转登录页
     */
    public void sleep(final int mode) {
        // A Handler created with no argument is bound to the calling thread's Looper, so this must
        // be called from a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Whichever screen is started, the current Activity is finished once the 2000 ms
                // delay has passed.
                if (mode == 0) {
                    mContext.startActivity(new Intent(mContext, RSplashActivity.class));

                } else {
                    mContext.startActivity(new Intent(mContext, New_LoginActivity.class));
                }
                ((Activity) mContext).finish();
            }
        }, 2000);
    }

}
