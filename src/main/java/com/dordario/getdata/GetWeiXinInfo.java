/*
 * Handles WeChat sign-in. initWeiXin sends an auth request through the WeChat SDK, and the
 * returned code later reaches getWeiXinInfo. That method clears Constant.RESP, then either logs in
 * (mode 1) or binds the account. WXLogin repeats the login using the openid stored by SP_Utils.
 * Login posts pid, channel, device id and push id; on success saveLogin copies the reply into
 * Constant statics and SharedPreferences. After that it either opens MainActivity or, when jmp is
 * "sleep", hands off to GetLoginData.sleep.
 */
package com.dordario.getdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dordario.activity.MainActivity;
import com.dordario.init.Constant;
import com.dordario.init.GsonUtils;
import com.dordario.init.LoadingDialog;
import com.dordario.init.NetWorkUtil;
import com.dordario.init.ProcessInfo;
import com.dordario.init.ReadCommentUtil;
import com.dordario.init.SP_Utils;
import com.dordario.init.ToastUtils;
import com.dordario.init.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

import net.lingala.zip4j.core.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信授权、微信登录与绑定微信。授权结果由 WXEntryActivity 放进 Constant.RESP，打开微信的页面之后把它交给 getWeiXinInfo
 */
public class GetWeiXinInfo {
    private Context mContext;
    /**
     * The one-argument and String constructors leave this at 0, which binds. Only 2 also finishes
     * the host activity after a successful bind.
     */
    private int mode = 0;// 1 登录，2 绑定，不传时也是绑定
    /**
     * Only the value "sleep" changes the flow: login results then go to GetLoginData.sleep instead
     * of starting MainActivity.
     */
    private String jmp = "";
    /**
     * Created for each login call and dismissed first thing in its response handler.
     */
    private LoadingDialog loadingDialog;

    public GetWeiXinInfo(Context context) {
        mContext = context;
    }

    public GetWeiXinInfo(Context context, int mode) {
        mContext = context;
        this.mode = mode;
    }

    public GetWeiXinInfo(Context context, String jmp) {
        mContext = context;
        this.jmp = jmp;
    }

    /**
     * 向微信请求授权
     */
    public void initWeiXin() {
        // The third argument turns on signature checking in the WeChat SDK.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, Constant.WEIXINAPPKEY, true);
        api.registerApp(Constant.WEIXINAPPKEY);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Nothing comes back here; the authorization code arrives later through the SDK callback.
        api.sendReq(req);
    }

    /**
     * 用授权码登录（mode 1）或绑定；授权结果只用一次
     */
    public void getWeiXinInfo(String code) {
        // Cleared before the request, so a later check of Constant.RESP finds nothing even if the
        // request fails.
        Constant.RESP = null;
        if (mode == 1) {
            login("code", code);
        } else {
            bind(code);
        }
    }

    /**
     * 用保存的 openid 再次登录（启动页自动登录）
     */
    public void WXLogin() {
        // Reads the openid that saveLogin or bind stored under the key openid.
        login("openid", SP_Utils.readURL(mContext, "openid"));
    }

    private void bind(String code) {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("绑定微信 =", "" + response);
                JSONObject data = GsonUtils.getDefaultGsonUtils().isSucceedObject(mContext, response);
                if (data != null) {
                    // Overwrites any stored openid, which WXLogin later reuses.
                    SP_Utils.saveURL(mContext, data.optJSONObject("body").optString("openid"), "openid");
                    new ToastUtils().showToast(mContext, "绑定微信成功");
                    // Mode 0 leaves the host open. The cast assumes mContext is an Activity.
                    if (mode == 2) {
                        ((Activity) mContext).finish();
                    }
                }
            }
        };
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", code);
        map.put("device_id", Constant.SMI);
        VolleyUtil.getDefaultVolleyUtil().TestLoad(Constant.DOMAIN_NAME + Constant.BIND_WEIXIN, listener, map);
    }

    /**
     * 微信登录，成功后与 GetLoginData.PhoneLogin 一样保存登录数据
     */
    private void login(String key, String value) {
        // Offline: shows a 3-second toast and returns before creating the dialog or sending
        // anything.
        if (!NetWorkUtil.isNetworkConnected(mContext)) {
            new ToastUtils().showToast_Login_Error(mContext, "无法连接至网络", 3000);
            return;
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("微信登录数据 =", "" + response);
                // Dismissed before parsing, so a malformed reply still closes the dialog.
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects a reply of the form {status:{succeed}, data:{...}}. A missing status
                    // or data throws JSONException, which is only logged, and the user stays on
                    // the current page.
                    String strSucceed = jsonObject.getJSONObject("status").getString("succeed");
                    JSONObject data = jsonObject.getJSONObject("data");
                    // data.body is shown as a toast whether login succeeded or failed.
                    new ToastUtils().showToast_Login_Error(mContext, data.optString("body"), 3000);
                    // Any succeed value other than the string "1" counts as failure. In that case
                    // GetLoginData.sleep(1) runs when jmp is "sleep"; otherwise nothing more
                    // happens.
                    if (!"1".equals(strSucceed)) {
                        if ("sleep".equals(jmp)) {
                            new GetLoginData(mContext, "", jmp).sleep(1);
                        }
                        return;
                    }
                    // Saved before navigating, so the next screen already sees the new uid, device
                    // id and domain in Constant.
                    saveLogin(data);
                    if ("sleep".equals(jmp)) {
                        // sleep(0) reports success, in contrast with sleep(1) on failure above.
                        new GetLoginData(mContext, "", jmp).sleep(0);
                    } else {
                        // The host is finished so that Back does not return to it.
                        mContext.startActivity(new Intent(mContext, MainActivity.class));
                        ((Activity) mContext).finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Map<String, String> map = new HashMap<String, String>();
        // 安装包注释格式为 pid:channel，缺失时取清单中的配置
        String pid = ProcessInfo.getMaster(mContext, "PID").toString();
        String channel = ProcessInfo.getMaster(mContext, "CHANNEL").toString();
        try {
            // The comment is trimmed and split on ':'. For example "12:abc" gives pid 12 and
            // channel abc, extra parts are ignored, and a comment with no colon keeps the
            // defaults. A missing comment or an unreadable package throws, and the catch below
            // keeps the defaults as well.
            String[] split = new ZipFile(ReadCommentUtil.getPackagePath(mContext)).getComment().trim().split(":");
            if (split.length >= 2) {
                pid = split[0];
                channel = split[1];
            }
        } catch (Exception e) {
        }
        map.put("pid", pid);
        map.put("channel", channel);
        // key is either code (a fresh authorization) or openid (WXLogin).
        map.put(key, value);
        map.put("device_id", Constant.SMI);
        // The JPush registration id, sent as device_tokens only when it is non-null.
        String device_token = JPushInterface.getRegistrationID(mContext);
        if (device_token != null) {
            map.put("device_tokens", device_token);
        }
        VolleyUtil.getDefaultVolleyUtil().TestLoad(Constant.DOMAIN_NAME + Constant.WEIXIN_LOGIN, listener, map);
    }

    /**
     * 保存登录数据：uid、设备号、客服QQ、学堂地址、域名与 CDN 域名，以及微信登录标记和 openid
     */
    private void saveLogin(JSONObject data) {
        String uid = data.optString("uid");
        // USER_ID is set even when uid is empty, but only a non-empty uid is persisted, so an
        // older stored uid survives.
        Constant.USER_ID = uid;
        if (!TextUtils.isEmpty(uid)) {
            mContext.getSharedPreferences("uid", Context.MODE_PRIVATE).edit().putString("uid", uid).commit();
        }
        SharedPreferences spDomain = mContext.getSharedPreferences(Constant.ZHUYUMING, Context.MODE_PRIVATE);
        String device_id = data.optString("device_id");
        // An empty device_id keeps the current Constant.SMI and its stored value.
        if (!TextUtils.isEmpty(device_id)) {
            Constant.SMI = device_id;
            spDomain.edit().putString(Constant.DEVICID, Constant.SMI).commit();
        }
        String qq = data.optString("my_customer_service_qq");
        // An empty qq keeps the previous KF_QQ.
        if (!"".equals(qq)) {
            Constant.KF_QQ = qq;
        }
        String shareUrl = data.optString("schools_cdn");
        if (!TextUtils.isEmpty(shareUrl)) {
            Constant.SCHOOL_HTML = "http://" + shareUrl + "/";
        }
        // Written whether or not it changed, so the stored value mirrors SCHOOL_HTML, even when
        // that is empty.
        mContext.getSharedPreferences(Constant.SHAREMING, Context.MODE_PRIVATE).edit()
                .putString(Constant.SHARE, Constant.SCHOOL_HTML).commit();
        Constant.APPFIRST = data.optString("app_first_time");
        Constant.ISBONUS = data.optString("is_bonus");
        // Copied so that both fields hold the same value after login.
        Constant.ISBONUS_two = Constant.ISBONUS;
        SP_Utils.saveURL(mContext, data.optString("app_bounus_switch"), "mIsBounus");
        String domain = data.optString("domain");
        if (!TextUtils.isEmpty(domain)) {
            Constant.DOMAIN_NAME = ("0".equals(data.optString("domain_type")) ? "http://" : "https://") + domain + "/";
        }
        // Persisted even when domain was empty, in which case it stores the existing DOMAIN_NAME.
        spDomain.edit().putString(Constant.DOMAIN, Constant.DOMAIN_NAME).commit();
        // isNull is true for a missing key or a JSON null. Unlike DOMAIN_NAME, no trailing slash
        // is added here.
        if (!data.isNull("domain_cdn")) {
            Constant.DOMAIN_CDN = "http://" + data.optString("domain_cdn");
            spDomain.edit().putString(Constant.DOMAIN_CD, Constant.DOMAIN_CDN).commit();
        }
        SharedPreferences.Editor edit = mContext.getSharedPreferences("WeiXin", Context.MODE_PRIVATE).edit();
        // Marks in the WeiXin prefs file that the user logged in through WeChat.
        edit.putBoolean("login", true);
        edit.commit();
        // The openid used by WXLogin; an absent value stores an empty string.
        SP_Utils.saveURL(mContext, data.optString("openid"), "openid");
    }
}
