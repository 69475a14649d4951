/*
 * Process-wide mutable statics: server base URLs, device and user ids, server-sent settings, the
 * last WeChat result, fixed SharedPreferences names, and endpoint paths. Login code such as
 * GetWeiXinInfo.saveLogin overwrites the URLs and ids at runtime and persists some of them under
 * the Domain file. Reads elsewhere therefore see whatever was last assigned. Endpoint constants
 * are relative paths appended directly to DOMAIN_NAME, which must therefore end with a slash.
 */
package com.dordario.init;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 全局常量与运行时设置。URL_INDEX 和 DOMAIN_NAME 是可改的设置：运行和测试把它们指向本机的服务器。
 */
public class Constant {

	// 服务器地址（getdomain 之后由服务器返回的域名替换）
	public static String URL_INDEX = "http://127.0.0.1:8686/index.php?s=/App/";
	/**
	 * Ends with "/" because endpoints are concatenated directly, e.g. DOMAIN_NAME + ARTICLE_LIST.
	 */
	public static String DOMAIN_NAME = "http://127.0.0.1:8686/";
	public static String DOMAIN_CDN = "http://127.0.0.1:8686/";
	public static String SCHOOL_HTML = "";

	// 设备与用户
	public static String SMI = "";
	public static String BASE64_SMI = "";
	/**
	 * Set from the uid field of the login reply.
	 */
	public static String USER_ID = "";
	public static String mCookie = "";
	public static String PROCESSNAME = "com.dordario";
	public static String projectpackage = "";
	public static Context mContext;
	public static int windowwight;
	public static int windowhight;

	// 服务器下发的配置
	public static String KF_QQ = "";
	public static String QUN_KEY = "";
	/**
	 * The WeChat app id that initWeiXin passes to createWXAPI and registerApp.
	 */
	public static String WEIXINAPPKEY = "";
	public static String WEIXINAPPSECRET = "";
	public static String WX_SHAREAPPPID = "";
	public static String WX_SHARESECRET = "";
	public static String APPNAME = "";
	public static String APPLOADURL = "";
	public static String APPFIRST = "";
	/**
	 * saveLogin sets this and ISBONUS_two together from is_bonus.
	 */
	public static String ISBONUS = "";
	public static String ISBONUS_two = "";
	public static String OPENADV_TIME = "";
	public static String OPEN_DNS = "";
	public static String csd_tb_code = "";
	public static int MAXNUM = 10;
	public static int SHOWTIME = 3;
	public static boolean ISNATION = false;
	public static boolean is_my_open = false;
	public static boolean is_posters_open = false;
	public static boolean Share_success = false;

	// 微信的回调结果，没有时为 null
	public static BaseResp RESP = null;

	// 广告位
	public static String[] keySet = new String[] { "" };
	public static String baidu_key5 = "";

	// 分享方式
	public static final int WEIXIN = 1;
	public static final int QQ = 2;

	// SharedPreferences 文件名与键
	public static final String ZHUYUMING = "Domain";
	public static final String DOMAIN = "domain";
	public static final String DOMAIN_CD = "domain_cdn";
	public static final String DEVICID = "device_id";
	public static final String DEVICID2 = "device_id_backup";
	/**
	 * The file and key under which SCHOOL_HTML is stored.
	 */
	public static final String SHAREMING = "ShareUrl";
	public static final String SHARE = "share_url";
	public static final String PERSONAL = "personal";

	// 接口（DOMAIN_NAME 之后）
	public static final String ACCOUNTJIBENINFO = "index.php?s=/App/Member/account_info";
	public static final String NEW_LIMIT_WITHDRAW = "index.php?s=/App/Member/limit_withdraw";
	public static final String MY_MESSAGE = "index.php?s=/App/Member/my_message";
	public static final String DISCIPLE_LIST = "index.php?s=/App/Member/disciple_list";
	public static final String BIND_WEIXIN = "index.php?s=/App/Member/bind_weixin";
	public static final String VERIFY = "index.php?s=/App/Base/verify";
	public static final String NEW_VERIFY = "index.php?s=/App/Base/new_verify";
	public static final String SLIDE_MESSAGE = "index.php?s=/App/Base/slide_message";
	public static final String MY_PATCH = "index.php?s=/App/Base/patch";
	public static final String WX_GETAPPID = "index.php?s=/App/Base/wx_appid";
	public static final String VERSION = "index.php?s=/App/Base/version";
	public static final String WEIXIN_LOGIN = "index.php?s=/App/RegDevice/weixin";
	public static final String ARTICLE_LIST = "index.php?s=/App/Article/article_list";
	public static final String MY_TASK_TIPS = "index.php?s=/App/Task/tips";
	public static final String MY_TASK_BASK = "index.php?s=/App/Task/bask";
	public static final String GET_TASK_POSTER = "index.php?s=/App/Task/poster";
	public static final String GET_TASK_INCOME = "index.php?s=/App/Task/income";
	public static final String GET_SHARE_WAY = "index.php?s=/App/Share/share_way";
	public static final String COUNT_SHARE_INVITE = "index.php?s=/App/Share/count_share_invite";
	// getDataFromService 的接口，在 DOMAIN_NAME + "index.php?s=/App/" 之后
	public static final String ARTICLE = "Article/count_article";
	public static final String SHARE_SHOUTU = "Share/shoutu";
}
