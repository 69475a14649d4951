/*
 * Fetches share settings from the server and hands a link, card or poster image to WeChat or QQ
 * sharing, and builds a daily-income image. All state is static: the constructor stores the
 * Context that every method reads, so an instance must be created first. Get_Share_Way records the
 * share type, reads links from saved settings and posts a request. In the response it loads the
 * bitmap the server's share model needs, checks storage permission and dispatches to weixin_Share,
 * pengyou_Share or ShareQQ, which each dismiss the shared loading dialog and switch on the same
 * model. getIncome saves the "drawTextToBitmap" image that model 6 later shares.
 */
package com.dordario.getdata;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Response;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.dordario.R;
import com.dordario.init.AddWatermarkUtil;
import com.dordario.init.Bitm_Utils;
import com.dordario.init.Constant;
import com.dordario.init.GsonUtils;
import com.dordario.init.LoadingDialog;
import com.dordario.init.NetWorkUtil;
import com.dordario.init.PermissionHelper;
import com.dordario.init.SP_Utils;
import com.dordario.init.Sharing_tools;
import com.dordario.init.ToastUtils;
import com.dordario.init.VolleyUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GetData { //分享
    
    /**
     * Shared by every static method and set only by the constructor, so each new GetData replaces
     * it for all callers; ShareQQ casts it to Activity, so it must be one when QQ model 0 is used.
     */
    private static Context mContext;
    /**
     * Created on each Get_Share_Way call; the share methods dismiss it only when non-null, because
     * they can also be called directly without one.
     */
    private static LoadingDialog mLoadingDialog;
    /**
     * Sent as the "type" request parameter and read again in the response to pick the share
     * target.
     */
    private static String mType = "";
    private static String mTitle = "";
    private static String mContent = "";

    private static String mUrl = "";//任务链接
    private static String mUrl_QQ = "";//QQ分享链接
    private static String mPic_Url = "";//图片地址
    /**
     * Compared as a string in every share switch; Get_Share_Way handles models 0 to 6, but each
     * target method has cases for only some of them.
     */
    private static String mShare_model = "";//分享模式  0 普通模式 1 海报模式
    private static Bitmap mBitmap = null; //普通模式 的图标
    private static Bitmap mBitmap_posters = null; //海报 模式图片
    
    /**
     * Milliseconds of getIncome's last network request; starting at 0 means the first call always
     * requests.
     */
    private static long myTime = 0;//时间
    
    /**
     * Writes the static context, so it must run before any static method here is used.
     */
    public GetData(Context context) {
        this.mContext = context;
    }

    //分享方式
    public static  void Get_Share_Way(String type) {
        mType = type;//1 招徒微信好友  2招徒 朋友圈  3 招徒 QQ好友
        // Checked before the dialog is shown, so an offline call leaves no dialog open.
        if(!NetWorkUtil.isNetworkConnected(mContext)) {
            new ToastUtils().showToast(mContext, "网络不给力");
            return;
        }
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();

        // Links, image URL and description come from saved settings; only the title and the share
        // model come from the server response.
        mUrl = SP_Utils.readURL(mContext, "daily_shoutu_url");
        mUrl_QQ = SP_Utils.readURL(mContext, "qq_link");
        mPic_Url = SP_Utils.readURL(mContext, "sdk_img");
        mContent = SP_Utils.readURL(mContext, "description");

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("分享方式 ===", response);
                JSONObject dataObject = GsonUtils.getDefaultGsonUtils().isSucceedObject(mContext, response);
                try {
                    if(dataObject != null) {
                        JSONObject object = dataObject.getJSONObject("body");
                        mTitle = object.optString("title");
                        mShare_model = object.optString("share_model");

                        // nextInt(3) gives 0 to 2, so pic is 1 to 3 and models 1, 4 and 5 read one
                        // of "mrp1", "mrp2" or "mrp3".
                        Random random = new Random();
                        final int pic = random.nextInt(3)+1;
                        switch (mShare_model) {
                            case "0":
                                // Model 0 falls back to the app logo, so it never aborts here; the
                                // other image cases dismiss the dialog and return before any share
                                // starts when their image is missing.
                                mBitmap = Bitm_Utils.getBitmap(mContext, "sdk_bitmap");

                                if(mBitmap == null) {
                                    mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo);
                                }
                                break;
                            case "1":
                                mBitmap_posters = Bitm_Utils.getBitmap(mContext, "mrp"+pic);
                                if(mBitmap_posters == null) {
                                    mLoadingDialog.dismiss();
                                    return;
                                }
                                break;
                            // Model 2 shares only a title and a link, so no image is loaded.
                            case "2":

                                break;
                            case "3":
                                mBitmap_code = Bitm_Utils.getBitmap(mContext, "twocode");
                                if(mBitmap_code == null) {
                                    mLoadingDialog.dismiss();
                                    return;
                                }

                                break;
                            case "4":
                                mBitmap_posters = Bitm_Utils.getBitmap(mContext, "mrp"+pic);
                                if(mBitmap_posters == null) {
                                    mLoadingDialog.dismiss();
                                    return;
                                }

                                break;
                            case "5":
                                mBitmap_posters = Bitm_Utils.getBitmap(mContext, "mrp"+pic);
                                if(mBitmap_posters == null) {
                                    mLoadingDialog.dismiss();
                                    return;
                                }

                                break;
                            case "6":
                                mBitmap_sun = Bitm_Utils.getBitmap(mContext, "drawTextToBitmap");
                                if(mBitmap_sun == null) {
                                    mLoadingDialog.dismiss();
                                    return;
                                }

                                break;
                        }

                        // Without write permission the share is dropped after asking for it, and
                        // the user has to start the share again.
                        if(!is_Share()) {
                            mLoadingDialog.dismiss();
                            return;
                        }

                        // Types 4 to 6 also set a Constant flag; types 1, 2, 4, 5 and 6 log an
                        // analytics event under "ZT_share", while type 3 logs none.
                        switch (mType) {
                            case "1":
                                weixin_Share();
                                MobclickAgent.onEvent(mContext, "ZT_share", "招徒分享微信");
                                break;
                            case "2":
                                pengyou_Share();
                                MobclickAgent.onEvent(mContext, "ZT_share", "招徒分享朋友圈");
                                break;
                            case "3":
                                ShareQQ();
                                break;

                            case "4":
                                pengyou_Share();
                                MobclickAgent.onEvent(mContext, "ZT_share", "每日收徒分享朋友圈");
                                Constant.is_my_open = true;
                                break;
                            case "5":
                                pengyou_Share();
                                MobclickAgent.onEvent(mContext, "ZT_share", "晒一晒分享朋友圈");
                                Constant.is_posters_open = true;
                                break;
                            case "6":
                                weixin_Share();
                                MobclickAgent.onEvent(mContext, "ZT_share", "晒一晒分享微信好友");
                                Constant.is_posters_open = true;
                                break;
                        }
                    }
                } catch (JSONException e) {

                }
            }
        };
        // Constant.SMI is the device id that getIncome refreshes from shared preferences.
        Map<String, String> map = new HashMap<String, String>();
        map.put("device_id",Constant.SMI);
        map.put("type",mType);
        VolleyUtil.getDefaultVolleyUtil().TestLoad(Constant.DOMAIN_NAME+Constant.GET_SHARE_WAY, listener, map);
    }
    /**
     * Returns true when external storage write access is granted; otherwise it asks for it with
     * request code 12 and returns false.
     */
    public static boolean is_Share() {
        //查看权限
        PermissionHelper mPermissionHelper = new PermissionHelper(mContext);
        //读写权限
        boolean canWrite = mPermissionHelper.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(!canWrite) {
            mPermissionHelper.permissionsCheck(Manifest.permission.WRITE_EXTERNAL_STORAGE,12);
            return false;
        }
        return true;
    }

    //微信好友
    public static void weixin_Share(){
        // Gated by isShareAvaiable for the package com.tencent.mm; models 3, 4 and 5 have no case
        // here, so they start nothing after the dialog is dismissed.
        if(Sharing_tools.isShareAvaiable(mContext,"com.tencent.mm","请安装微信", Constant.WEIXIN)) {
            //隐藏
            if(mLoadingDialog != null)mLoadingDialog.dismiss();

            switch (mShare_model) {
                case "0":
                    // The scene argument 0 here, against 1 in pengyou_Share, is the only
                    // difference between the two CustomShare calls; without the check the plain
                    // link goes through startShareActivity.
                    if(Sharing_tools.Installation_APP(mContext)) {
                        Sharing_tools.CustomShare(mContext, 0, mTitle, mUrl, mContent, mBitmap);
                    }else {
                        Sharing_tools.startShareActivity(mContext, mTitle, mUrl);
                    }
                    break;
                case "1":
                    Sharing_tools.startShareActivity2(mContext, mBitmap_posters);
                    // Only poster shares are counted: model 1 here, models 1, 4 and 5 in
                    // pengyou_Share, and model 1 in ShareQQ.
                    countShare();
                    break;
                case "2":
                    Sharing_tools.startShareActivity(mContext, mTitle, mUrl);
                    break;
                case "6":
                    Sharing_tools.startShareActivity2(mContext, mBitmap_sun);
                    break;
            }
        }
    }

    public static void pengyou_Share() {
        if(Sharing_tools.isShareAvaiable(mContext,"com.tencent.mm","请安装微信", Constant.WEIXIN)) {
            //隐藏
            if(mLoadingDialog != null)mLoadingDialog.dismiss();

            // Both poster frame images are decoded from resources on every call, before the model
            // is known, and are passed only to the poster branches.
            final Bitmap bitmap = BitmapFactory.decodeStream(mContext.getResources().openRawResource(R.drawable.posters_01));
            final Bitmap bitmap_bottom = BitmapFactory.decodeStream(mContext.getResources().openRawResource(R.drawable.posters_02));

            switch (mShare_model) {
                case "0":
                    if(Sharing_tools.Installation_APP(mContext)) {
                        Sharing_tools.CustomShare(mContext, 1, mTitle, mUrl, mContent, mBitmap);
                    }else {
                        // The fallback picks its own random poster, independent of the one chosen
                        // in Get_Share_Way, and passes "1" where every other branch passes "0"; if
                        // that poster is missing, nothing is shared.
                        Random random = new Random();
                        final int pic = random.nextInt(3)+1;
                        mBitmap_posters = Bitm_Utils.getBitmap(mContext, "mrp"+pic);
                        if(mBitmap_posters != null) {
                            Sharing_tools.startShareActivity2(mContext, mTitle, mContent, mUrl, "1", mBitmap_posters, bitmap_bottom, null, bitmap);
                        }
                    }
                    break;
                case "1":
                    Sharing_tools.startShareActivity2(mContext, "", "", "", "0", mBitmap_posters, bitmap_bottom, null, bitmap);
                    countShare();
                    break;
                case "2":
                    Sharing_tools.startShareActivity2(mContext, mTitle, mContent, mUrl, "0", null, null, null, null);
                    break;
                case "3":
                    Sharing_tools.startShareActivity2(mContext, mTitle, mContent, "", "0", mBitmap_code, null, null, null);
                    break;
                case "4":
                    Sharing_tools.startShareActivity2(mContext, mTitle, mContent, "", "0", mBitmap_posters, bitmap_bottom, null, bitmap);
                    countShare();
                    break;
                case "5":
                    Sharing_tools.startShareActivity2(mContext, mTitle, mContent, mUrl, "0", mBitmap_posters, bitmap_bottom, null, bitmap);
                    countShare();
                    break;
                case "6":
                    Sharing_tools.startShareActivity2(mContext, "", "", "", "0", mBitmap_sun,null, null, null);
                    break;
            }
        }
    }

    /**
     * Shows the QQ share outcome as a toast, reading mContext when called, so it uses whichever
     * context was stored last.
     */
    public static IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            new ToastUtils().showToast(mContext, "取消分享");
        }
        @Override
        public void onComplete(Object response) {
            new ToastUtils().showToast(mContext, "分享成功");
        }
        @Override
        public void onError(UiError e) {
            new ToastUtils().showToast(mContext, "分享失败");
        }
    };
    /**
     * Created on the first QQ model 0 share and reused afterwards, keeping the context from that
     * first call.
     */
    private static Tencent mTencent;
    //分享到QQ
    public static void ShareQQ() {
        if(Sharing_tools.isShareAvaiable(mContext,"com.tencent.mobileqq","请安装QQ", Constant.QQ)) {
            //隐藏
            if(mLoadingDialog != null)mLoadingDialog.dismiss();

            // Only models 0 to 2 reach QQ; model 0 uses the Tencent SDK with the QQ link and a
            // remote image URL, while 1 and 2 go through Sharing_tools.
            switch (mShare_model) {
                case "0":
                    if (mTencent == null) {
                        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
                    }
                    final Bundle params = new Bundle();
                    params.putString("title", mTitle);
                    params.putString("summary", mContent);
                    params.putString("imageUrl", mPic_Url);
                    params.putString("targetUrl", mUrl_QQ);
                    mTencent.shareToQQ((Activity) mContext, params, qqShareListener);
                    break;
                case "1":
                    Sharing_tools.startQQShareActivity2(mContext,mBitmap_posters);
                    countShare();
                    break;
                case "2":
                    Sharing_tools.startQQShareActivity(mContext,mTitle,mUrl_QQ);
                    break;
            }
        }
    }

    //统计分享次数
    public static void countShare() {
        // The response is ignored, so the count is sent without any result check.
        final Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        };
        Map<String, String> map = new HashMap<String, String>();
        map.put("device_id",Constant.SMI);
        VolleyUtil.getDefaultVolleyUtil().TestLoad(Constant.DOMAIN_NAME+Constant.COUNT_SHARE_INVITE, listener, map);
    }

    //每日收入图片
    private static Bitmap mBitmap_sun;
    /**
     * Filled for model 3 in Get_Share_Way and shared only by pengyou_Share.
     */
    private static Bitmap mBitmap_code;
    /**
     * Allows at most one income request per 20 seconds (20*1000 ms); inside that window it only
     * reloads the saved "drawTextToBitmap" image into img.
     */
    public static void getIncome(final ImageView img) {
        if((System.currentTimeMillis() - myTime) < 20*1000) {
            if(img != null) {
                mBitmap_sun = Bitm_Utils.getBitmap(mContext, "drawTextToBitmap");
                if(mBitmap_sun!=null) {
                    img.setImageBitmap(mBitmap_sun);
                }
            }
        }else {
            // The timestamp is set before the request goes out, so a failed request still blocks
            // new ones; for example, calls at 0 s and 15 s make one request, and a call at 21 s
            // makes another.
            myTime = System.currentTimeMillis();
            SharedPreferences sp_smi = mContext.getSharedPreferences(Constant.ZHUYUMING, Context.MODE_PRIVATE);
            // Refreshes the shared device id that this request and the share requests send.
            Constant.SMI = sp_smi.getString(Constant.DEVICID, "");
            final Response.Listener<String> listener_Reward = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("用户金额 =", ""+response);
                    JSONObject dataObject = GsonUtils.getDefaultGsonUtils().isSucceedObject(mContext, response);
                    if(dataObject != null) {
                        try {
                            JSONObject object = dataObject.getJSONObject("body");
                            String income = object.optString("income");
                            //添加水印
                            Bitmap bitmap_sun = Bitm_Utils.getBitmap(mContext, "sys.png");
                            if(bitmap_sun != null) {
                                // Draws the income plus " 元" onto the saved "sys.png" image, so
                                // income "8.5" gives "8.5 元"; without that base image nothing is
                                // drawn or saved.
                                Bitmap drawTextToBitmap = AddWatermarkUtil.drawTextToBitmap(bitmap_sun, income + " 元");
                                // Saved under the key that the throttled branch above and share
                                // model 6 read back.
                                Bitm_Utils.saveBitmap(mContext, "drawTextToBitmap", drawTextToBitmap);

                                if(img != null) {
                                    img.setImageBitmap(drawTextToBitmap);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            Map<String, String> map = new HashMap<String, String>();
            map.put("device_id",Constant.SMI);
            VolleyUtil.getDefaultVolleyUtil().TestLoad(Constant.DOMAIN_NAME+Constant.GET_TASK_INCOME, listener_Reward, map);
        }
    }
}
