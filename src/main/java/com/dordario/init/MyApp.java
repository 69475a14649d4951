/*
 * Sets up the app's process-wide services at start-up and keeps some state shared with the rest of
 * the program. onCreate starts the X5 web core, the HTTP DNS cache, the ad managers, JPush and
 * Umeng push, registers with EventBus and encrypts the channel metadata. Only in the process named
 * Constant.PROCESSNAME does it go on to load the picture limits, Volley and the image loader, a
 * weekly picture-table cleanup aligned to the install time, and the daily upload of reading
 * summaries. Umeng push handlers read JSON payloads and either update the local database and
 * Constant values or open an activity chosen by the payload's type and TAG. Two activity lists let
 * screens register themselves so that exit and exit_finish can finish them together.
 */
package com.dordario.init;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.caishendao.InitConfiguration;
import com.caishendao.manager.AdViewBannerManager;
import com.caishendao.manager.AdViewSpreadManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sina.util.dnscache.DNSCache;
import com.sina.util.dnscache.DNSCacheConfig;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.dordario.R;
import com.dordario.activity.MainActivity;
import com.dordario.activity.MyMessageActivity;
import com.dordario.activity.New_LoginActivity;
import com.dordario.swiping.huaInfo;
import com.dordario.webactivity.InviteRecordActivity;
import com.dordario.webactivity.Notice_detailActivity;
import com.dordario.webactivity.WebViewActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android creates one instance per process, and onCreate stores it in instance for getInstance.
 */
public class MyApp extends Application {

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";


    /**
     * The "Clean" preferences file. Its lastcleantime key holds the time in milliseconds of the
     * latest picture-table cleanup; it is read at start-up and written after each cleanup.
     */
    private SharedPreferences spClean;
    private SharedPreferences.Editor spCleanEditor;


    /**
     * Built in onCreate only inside the process named Constant.PROCESSNAME, so it stays null in
     * any other process.
     */
    public static DisplayImageOptions options;
    /**
     * Set by init(), so it stays null in any process where init is not reached.
     */
    public static Context mApplicationContext;
    public static Bitmap g_QRCode = null;
    public static Map<String, Boolean> downloadinglist = new HashMap<String, Boolean>();
    /**
     * Shared in-memory list of picture records; the draw_disable push message marks matching
     * entries as forbidden.
     */
    public static ArrayList<huaInfo> savelist = new ArrayList<huaInfo>();
    public static int count = 0;
    public static boolean lockisrunning = false;
    private static DemoHandler sHandler = null;

    /**
     * The channel metadata after DES encryption in onCreate; it stays null if reading or
     * encrypting the metadata throws.
     */
    public static String channelVersion;
    public String artiURL;
    public String shareArtiURL;

    public static final String TAG = "com.weizhuanzhuan";
    public static MsgDisplayListener msgDisplayListener = null;
    public static StringBuilder cacheMsg = new StringBuilder();
    /**
     * Taken from the APK file's last-modified time for a non-system install. It anchors both the
     * first cleanup check and the weekly schedule.
     */
    private Date installDate;

    public String fileName = "/huaping.txt";


    /**
     * Activities registered by addActivity and finished together by exit; activitys_finish is a
     * separate list, finished by exit_finish.
     */
    public List<Activity> activitys = null;
    public List<Activity> activitys_finish = null;

    /**
     * Set to this at the start of onCreate and returned by getInstance.
     */
    private static MyApp instance;
    /**
     * Kept so that onEventMainThread can enable or disable push after start-up.
     */
    private PushAgent mPushAgent;

    /**
     * Creates both lists up front, so the add helpers' fallback branches, which call add without a
     * null check, have a list to use.
     */
    public MyApp() {
        activitys = new LinkedList<Activity>();
        activitys_finish = new LinkedList<Activity>();
    }

    @Override
    @SuppressLint({"NewApi", "SdCardPath"})
    public void onCreate() {
        super.onCreate();
        // Assigned first, so any later setup step that calls getInstance gets this object instead
        // of building a new one.
        instance = this;

        // The web core, DNS cache and ad managers are set up in every process, before the
        // process-name check below.
        initQbSdk();


        initDNS();

        initGG();


        JPushInterface.init(this);     		// 初始化 JPush


        // The registration ID is only logged here; nothing in this class keeps it.
        String device_token = JPushInterface.getRegistrationID(this);

        Log.e( "device_token","device_token = "+device_token );

        // Besides loading Constant.DOMAIN_NAME, this assigns mPushAgent. It must happen before the
        // EventBus registration below, because onEventMainThread uses mPushAgent as soon as a
        // PushInfo arrives.
        initPush();
        // SettingActivity posts PushInfo when the push switch changes
        EventBus.getDefault().register(this);


        String key = "YOUR_DES_KEY";
        DES crypt = new DES(key);
        String metaData;
        // Reads the UMENG_CHANNEL manifest metadata and DES-encrypts it into channelVersion. Any
        // exception is only printed, and start-up continues.
        try {
            metaData = GetAppMetaDate.getAppMetaData(getApplicationContext(), "UMENG_CHANNEL");
            channelVersion = crypt.encrypt(metaData);
            Log.e("metaData ===", "" + channelVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Maps the current pid to its process name. A null result, or any name other than
        // Constant.PROCESSNAME, skips all the remaining setup.
        String processName = OsUtils.getProcessName(this, android.os.Process.myPid());
        if (processName != null) {
            boolean defaultProcess = processName.equals(Constant.PROCESSNAME);
            if (defaultProcess) {
                // 进行初始化
                SharedPreferences spconfiguration = getSharedPreferences("configuration", MODE_MULTI_PROCESS);
                // Values written by the config_set_pic push handler survive restarts through this
                // multi-process file; the current Constant values are the defaults when nothing
                // was stored.
                Constant.MAXNUM = spconfiguration.getInt("maxnum", Constant.MAXNUM);
                Constant.SHOWTIME = spconfiguration.getInt("showtime", Constant.SHOWTIME);

                spClean = getSharedPreferences("Clean", MODE_PRIVATE);
                spCleanEditor = spClean.edit();

                // Records the application context and initialises MyVolley ahead of the summary
                // upload at the end of this block.
                init();

                // Display options: a placeholder drawable while an image loads, memory and disk
                // caching, and RGB_565 bitmaps, which use two bytes per pixel instead of four.
                options = new DisplayImageOptions.Builder()
                        .showStubImage(R.drawable.background).cacheInMemory(true).cacheOnDisc(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
                initImageLoader(getApplicationContext());

                // Finds this app among the launcher entries by looking for one whose APK path
                // contains the process name; the first match wins.
                PackageManager packageManager = getPackageManager();
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> appList = packageManager.queryIntentActivities(mainIntent, 0);
                ResolveInfo targetInfo = new ResolveInfo();
                for (int j = 0; j < appList.size(); j++) {
                    ResolveInfo resolveInfo = appList.get(j);
                    String sourceDir = resolveInfo.activityInfo.applicationInfo.sourceDir;
                    if (sourceDir != null && sourceDir.contains(Constant.PROCESSNAME)) {
                        targetInfo = resolveInfo;
                        break;
                    }
                }
                // The install time is taken only for non-system apps, from the last-modified time
                // of the APK file.
                if ((targetInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    File file = new File(targetInfo.activityInfo.applicationInfo.sourceDir);
                    installDate = new Date(file.lastModified());
                }

                // Single-thread scheduler that runs the weekly cleanup off the main thread.
                ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

                //距上次清理超过7天则清理图片表
                if (System.currentTimeMillis() - spClean.getLong("lastcleantime", installDate.getTime()) > (1000L
                        * 60 * 60 * 24 * 7)) {
                    // Reached when more than seven days (604800000 ms) have passed since
                    // lastcleantime, or since installDate when no cleanup has been recorded. For
                    // example, an app installed ten days ago with no record has its table cleared
                    // now and the time stored.
                    DBManager dbManager = new DBManager(getApplicationContext());
                    dbManager.clearimgTable();
                    spCleanEditor.putLong("lastcleantime", System.currentTimeMillis()).commit();
                }

                // Delay until the next exact multiple of seven days after installDate. For
                // example, with installDate ten days ago, the elapsed time modulo seven days is
                // three days, so the first run waits four days and lands fourteen days after
                // install.
                long initDelay = (1000L * 60 * 60 * 24) * 7 - ((System.currentTimeMillis() - installDate.getTime())
                        % ((1000L * 60 * 60 * 24) * 7));
                // Repeats at a fixed rate of seven days. If a run throws, the executor cancels all
                // later runs.
                executor.scheduleAtFixedRate(new Runnable() {
                    public void run() {
                        DBManager dbManager = new DBManager(getApplicationContext());
                        dbManager.clearimgTable();

                        // The time is recorded after each cleanup, scheduled or at startup, so the
                        // startup check above measures from the latest one.
                        spCleanEditor.putLong("lastcleantime", System.currentTimeMillis()).commit();

                    }
                }, initDelay, (1000L * 60 * 60 * 24) * 7, TimeUnit.MILLISECONDS);

                // Sends the summaries of earlier days once now and schedules the daily upload.
                initSummary();
            }
        }
    }


    /**
     * Builds one ad configuration and passes it, with the same Constant.keySet, to both the banner
     * manager and the spread manager; the spread manager's notify type is then set to 0.
     */
    private void initGG() {

        InitConfiguration conf = new InitConfiguration.Builder(this)
                .setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME)
                .setBannerCloseble(InitConfiguration.BannerSwitcher.DEFAULT)
                .setAdSize(InitConfiguration.AdSize.BANNER_AUTO_FILL)
                .setRunMode(InitConfiguration.RunMode.NORMAL)
                .setYoumiIntent(MainActivity.class)        //优米插屏参数配置
                .setInstlControlMode(InitConfiguration.InstlControlMode.USERCONTROL)
                .build();


        AdViewBannerManager.getInstance(MyApp.this).init(conf, Constant.keySet);

        AdViewSpreadManager.getInstance(MyApp.this).init(conf, Constant.keySet);

        AdViewSpreadManager.getInstance(MyApp.this).setSpreadNotifyType(0);
    }


    /**
     * Returns the static sHandler, which is null unless it has been assigned.
     */
    public static DemoHandler getHandler() {
        return sHandler;
    }


    //QB settings
    private void initQbSdk() {
        // onViewInitFinished only logs the isX5Core flag it receives, and onCoreInitFinished does
        // nothing.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Log.e("app", " onViewInitFinished is " + isX5Core);
            }

        };

        // Only logs the download progress, the end of the download and the end of the install of
        // the web core.
        TbsListener listener = new TbsListener() {

            @Override
            public void onDownloadFinish(int arg0) {
                Log.d("app", "onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int arg0) {
                Log.d("app", "onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int progress) {
                Log.d("app", "onDownloadProgress:" + progress);
            }

        };
        // Registered before initX5Environment, so the listener is in place for anything the init
        // starts.
        QbSdk.setTbsListener(listener);

        // Uses the application context; setup results arrive later through cb.
        QbSdk.initX5Environment(getApplicationContext(), cb);

    }


    /**
     * Starts the HTTP DNS cache and then saves and syncs this fixed configuration. Every value is
     * passed as a string, numeric ones included.
     */
    private void initDNS() {
        // DNS Start
        DNSCache.Init(this);
        DNSCacheConfig.Data configData = new DNSCacheConfig.Data();
        configData.HTTPDNS_LOG_SAMPLE_RATE = "50";
        configData.HTTPDNS_SWITCH = "1";
        // Read as milliseconds, 3600000 is one hour for the log schedule and 60000 is one minute
        // for the speed and timer schedules.
        configData.SCHEDULE_LOG_INTERVAL = "3600000";
        configData.SCHEDULE_SPEED_INTERVAL = "60000";
        configData.SCHEDULE_TIMER_INTERVAL = "60000";
        configData.IP_OVERDUE_DELAY = "60";
        configData.IS_MY_HTTP_SERVER = "0";
        configData.HTTPDNS_SERVER_API.add("http://xxx/dns?domain=");
        // Lookup sources are switched by the IS_ flags: the own HTTP server is off (0), while the
        // DNSPod endpoint and the UDP resolver are on (1).
        configData.IS_DNSPOD_SERVER = "1";
        configData.DNSPOD_SERVER_API = "http://119.29.29.29/d?ttl=1&dn=";
        configData.DNSPOD_ID = "";
        configData.DNSPOD_KEY = "";
        configData.IS_UDPDNS_SERVER = "1";
        configData.UDPDNS_SERVER_API = "114.114.114.114";
        configData.IS_SORT = "1";
        configData.SPEEDTEST_PLUGIN_NUM = "50";
        configData.PRIORITY_PLUGIN_NUM = "50";
        configData.SUCCESSNUM_PLUGIN_NUM = "10";
        configData.ERRNUM_PLUGIN_NUM = "10";
        configData.SUCCESSTIME_PLUGIN_NUM = "10";
        DNSCacheConfig.saveLocalConfigAndSync(this, configData);
        // DNS End

    }

    /**
     * Loads the saved domain, enables the Umeng agent, and installs a message handler for custom
     * payloads and notifications plus a click handler for notification taps.
     */
    private void initPush() {
        SharedPreferences spDomain = getSharedPreferences("Domain", MODE_PRIVATE);
        // The current Constant.DOMAIN_NAME is the default when no domain was stored.
        Constant.DOMAIN_NAME = spDomain.getString("domain", Constant.DOMAIN_NAME);

        /**
         * 初始化UmengMessageHandler
         */
        mPushAgent = PushAgent.getInstance(this);

        mPushAgent.enable();

        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            // Custom messages carry JSON in msg.custom with a type field. The work is posted to
            // the main looper so the Toast and the database updates run on the main thread. Each
            // type is tested in its own if, but a payload has one type, so at most one branch
            // runs, and unknown types do nothing.
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        String type = "";
                        try {
                            // A payload that is not JSON throws JSONException, which is caught
                            // below, so nothing is applied.
                            JSONObject jsonObject = new JSONObject(msg.custom.toString());
                            Log.e("msg.custom.toString() ====", "" + msg.custom.toString());
                            // optString returns an empty string for a missing key, so a payload
                            // without a type matches no branch.
                            type = jsonObject.optString("type");

                            if (type.equals("msg")) {
                                UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                                Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                            }
                            if (type.equals("config_set_pic")) {
                                String pic_max_amount = jsonObject.optString("pic_max_amount");
                                String efficient_time = jsonObject.optString("efficient_time");
                                // Written to the multi-process file so that onCreate reads the new
                                // limits back at the next start.
                                SharedPreferences spconfiguration = getSharedPreferences("configuration", MODE_MULTI_PROCESS);
                                SharedPreferences.Editor editorconfiguration = spconfiguration.edit();
                                // Integer.valueOf runs before commit. A non-numeric value throws
                                // NumberFormatException, so nothing is committed and Constant
                                // keeps its old values. For example, pic_max_amount "5" with
                                // efficient_time "x" leaves both unchanged.
                                editorconfiguration.putInt("maxnum", Integer.valueOf(pic_max_amount));
                                editorconfiguration.putInt("showtime", Integer.valueOf(efficient_time));
                                editorconfiguration.commit();
                                Constant.MAXNUM = Integer.valueOf(pic_max_amount);
                                Constant.SHOWTIME = Integer.valueOf(efficient_time);
                            }

                            // Changes whether one document is pinned. The database top flag is
                            // updated first, and then the matching records in the two queried
                            // lists decide which need-replace updates run.
                            if (type.equals("attr_set")) {
                                String doc_id = jsonObject.optString("doc_id");
                                String is_top = jsonObject.optString("is_top");

                                DBManager dbManagershow = DBManager.getInstance(context);
                                ArrayList<huaInfo> saveliststatus1 = dbManagershow.selectimgTable("-1", "-1", "1", "1");
                                DBManager dbManagershownottop = DBManager.getInstance(context);
                                ArrayList<huaInfo> saveliststatus0 = dbManagershownottop.selectimgTable("-1", "-1", "0", "0");
                                // With is_top "1", each matching record in the first list whose
                                // ifshow is "1" gets need-replace "1", and each matching record in
                                // the second list gets both the top flag and need-replace. A value
                                // other than "1" or "0" changes nothing.
                                if (is_top.equals("1")) {
                                    DBManager.getInstance(context).updateiftop("1", doc_id, "1");
                                    for (int i = 0; i < saveliststatus1.size(); i++) {
                                        if (saveliststatus1.get(i).getArtcileId().equals(doc_id)) {
                                            saveliststatus1.get(i).setIftop("1");
                                            if (saveliststatus1.get(i).getIfshow().equals("1")) {
                                                DBManager.getInstance(getApplicationContext()).updateifneedreplace("1", doc_id);
                                            }
                                        }
                                    }


                                    for (int i = 0; i < saveliststatus0.size(); i++) {
                                        if (saveliststatus0.get(i).getArtcileId().equals(doc_id)) {
                                            saveliststatus0.get(i).setIftop("1");
                                            DBManager.getInstance(getApplicationContext()).updateiftop("1", doc_id, "1");
                                            DBManager.getInstance(getApplicationContext()).updateifneedreplace("1", doc_id);

                                        }
                                    }


                                } else if (is_top.equals("0")) {
                                    // With is_top "0", the top flag is cleared and need-replace is
                                    // set to "0" whether or not any record matched.
                                    DBManager.getInstance(context).updateiftop("0", doc_id, "0");
                                    for (int i = 0; i < saveliststatus1.size(); i++) {
                                        if (saveliststatus1.get(i).getArtcileId().equals(doc_id)) {
                                            saveliststatus1.get(i).setIftop("0");
                                            saveliststatus1.get(i).setNeworold("0");
                                        }
                                    }
                                    DBManager.getInstance(getApplicationContext()).updateifneedreplace("0", doc_id);
                                }
                            }

                            // Marks the document as edited and rewrites its stored images, price,
                            // title, update time and top flag; missing keys arrive as empty
                            // strings.
                            if (type.equals("re_edit")) {
                                String doc_id = jsonObject.optString("doc_id");
                                String bigimage = jsonObject.optString("bigimage");
                                String cover_img = jsonObject.optString("cover_img");
                                String price = jsonObject.optString("price");
                                String title = jsonObject.optString("title");
                                String update_time = jsonObject.optString("update_time");
                                String is_top = jsonObject.optString("is_top");

                                DBManager.getInstance(context).updateifedited("1", doc_id, "0");
                                DBManager.getInstance(context).updateimgTable(bigimage, cover_img, price, title, doc_id, update_time, bigimage, is_top);
                            }

                            // Flags the document as forbidden in the database. The shared savelist
                            // entries are updated only when the database returns a non-empty image
                            // path for it.
                            if (type.equals("draw_disable")) {
                                String doc_id = jsonObject.optString("doc_id");
                                DBManager.getInstance(context).updateifforbidden("1", doc_id, "0");
                                String img = DBManager.getInstance(getApplicationContext()).selecthuaInfoimg(doc_id);
                                if (!img.equals("")) {
                                    String strsuffix = img.substring(img.lastIndexOf("/"));

                                    if (!".nomedia".equals(strsuffix)) {
                                    }

                                    for (int i = 0; i < savelist.size(); i++) {
                                        if (savelist.get(i).getArtcileId().equals(doc_id)) {
                                            savelist.get(i).setIfforbidden("1");
                                        }
                                    }
                                }
                            }


                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }

            // Chooses the notification layout by builder_id: 1 uses the custom layout with only
            // the large icon, 2 also fills in the title and text, and any other id falls back to
            // the library default. Custom notifications have auto-cancel off, so tapping them does
            // not remove them.
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                Notification mNotification = null ;
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                Log.e("msg.builder_id ====", "" + msg.builder_id);
                // Every call sends a broadcast with action "action" and a data extra before the
                // notification is built.
                Intent intent = new Intent();
                intent.putExtra("data", "this is data from broadcast");
                // 为intent设置action属性
                intent.setAction("action");
                // 发送广播
                MyApp.this.sendBroadcast(intent);
                switch (msg.builder_id) {
                    case 1:
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                                R.layout.notification_view);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
                                getLargeIcon(context, msg));
                        builder.setContent(myNotificationView);

                        builder.setAutoCancel(false);
                        mNotification = builder.build();
                        mNotification.contentView = myNotificationView;
                        break;
                    case 2:
                        RemoteViews myNotificationView2 = new RemoteViews(context.getPackageName(),
                                R.layout.notification_view);
                        myNotificationView2.setImageViewBitmap(R.id.notification_large_icon,
                                getLargeIcon(context, msg));
                        myNotificationView2.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView2.setTextViewText(R.id.notification_text, msg.text);
                        builder.setContent(myNotificationView2);
                        builder.setAutoCancel(false);
                        mNotification = builder.build();
                        mNotification.contentView = myNotificationView2;

                        break;
                    default:
                        mNotification = super.getNotification(context, msg);
                        break;
                }
                return mNotification;
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        /**
         * 自定义通知打开动作
         * 从非Activity的上下文启动Activity，需添加Intent.FLAG_ACTIVITY_NEW_TASK
         * */
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            // On a tap, re-reads the saved domain, so a domain stored after start-up is used, and
            // routes by type. jianyi and notice open MyMessageActivity, sub opens
            // InviteRecordActivity, article_detail opens nothing itself, and any other type
            // returns early. The handled types then go on to the Html5Url step, so one tap can
            // start two activities.
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Log.e("推送消息的 json文件 ===", "" + msg.custom.toString());
                try {
                    SharedPreferences spDomain = getSharedPreferences("Domain", MODE_PRIVATE);
                    Constant.DOMAIN_NAME = spDomain.getString("domain", Constant.DOMAIN_NAME);
                    Log.e("APPdomain", "" + Constant.DOMAIN_NAME);
                    JSONObject jsonObject = new JSONObject(msg.custom.toString());
                    Log.e("type ===", "" + jsonObject.optString("type"));

                    if (jsonObject.optString("type").equals("article_detail")) {
                        // 文章
                    } else if (jsonObject.optString("type").equals("jianyi")) {
                        // 建议

                        Intent intent = new Intent(context, MyMessageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (jsonObject.optString("type").equals("notice")) {
                        // 公告
                        Intent intent = new Intent(context, MyMessageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);


                    } else if (jsonObject.optString("type").equals("sub")) {
                        Intent intent = new Intent(context, InviteRecordActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else {
                        return;
                    }

                    if (jsonObject != null) {
                        // Html5Url and share_url are appended to Constant.DOMAIN_NAME below.
                        // price, imageurl and title stay null when they are absent or JSON null.
                        String Html5Url = jsonObject.optString("Html5Url");
                        String shareUrl = jsonObject.optString("share_url");
                        String tag = jsonObject.optString("TAG");
                        String priceUnit = null;
                        String imagUrl = null;
                        String title = null;
                        if (!jsonObject.isNull("price")) {
                            priceUnit = jsonObject.optString("price");
                        }
                        if (!jsonObject.isNull("imageurl")) {
                            imagUrl = jsonObject.optString("imageurl");
                        }
                        if (!jsonObject.isNull("title")) {
                            title = jsonObject.optString("title");
                        }
                        SharedPreferences spWeixin = getSharedPreferences("WeiXin", MODE_PRIVATE);
                        boolean isLogin = spWeixin.getBoolean("login", false);     //第二个参数为默认值
                        Log.e("myapphtml5url", "" + Html5Url);
                        Log.e("myappshare_url", "" + shareUrl);
                        // Nothing more opens when Html5Url is empty. A logged-in user (the "login"
                        // flag in the WeiXin preferences) gets WebViewActivity for TAG "2", the
                        // notice detail screen for TAG "4" and nothing for other tags; a user who
                        // is not logged in goes to the login screen with the URLs and the TAG.
                        if (!TextUtils.isEmpty(Html5Url)) {
                            if (isLogin) {
                                if ("2".equalsIgnoreCase(tag)) {
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("htmlUrl", Constant.DOMAIN_NAME + Html5Url);
                                    intent.putExtra("shareHtmlUrl", Constant.DOMAIN_NAME + shareUrl);
                                    intent.putExtra("type", 1);
                                    intent.putExtra("priceUnit", priceUnit);
                                    intent.putExtra("imagUrl", Constant.DOMAIN_CDN + imagUrl);
                                    intent.putExtra("title", title);
                                    startActivity(intent);
                                } else if ("4".equalsIgnoreCase(tag)) {   //公告类型

                                    Intent intent = new Intent(context, Notice_detailActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("htmlUrl", Constant.DOMAIN_NAME + Html5Url);
                                    intent.putExtra("type", "1");
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(context, New_LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("htmlUrl", Constant.DOMAIN_NAME + Html5Url);
                                intent.putExtra("shareHtmlUrl", Constant.DOMAIN_NAME + shareUrl);
                                // TAG must parse as an integer. For example, a missing TAG is "",
                                // so parseInt throws NumberFormatException, which is caught, and
                                // the login screen is not opened.
                                intent.putExtra("TAG", Integer.parseInt(tag));
                                startActivity(intent);
                            }
                        }
                    }


                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

    }


    /**
     * EventBus calls this on the main thread for each posted PushInfo, and it enables or disables
     * the Umeng agent to match.
     */
    public void onEventMainThread(PushInfo pushInfo) {
        if (pushInfo.isOpen()) {
            mPushAgent.enable();
        } else {
            mPushAgent.disable();
        }
    }

    /**
     * Stores the application context in the static field and initialises MyVolley; onCreate calls
     * it only in the Constant.PROCESSNAME process.
     */
    public void init() {
        mApplicationContext = getApplicationContext();
        MyVolley.init(this);
    }

    /**
     * Configures the global ImageLoader: thread priority NORM_PRIORITY - 2, which is 3; one cached
     * size per image in memory; MD5-named disk files; and LIFO order, so the most recently
     * requested images load first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs() // Remove for release app
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Uploads the locally counted reading summaries. At start-up, if the summary table has rows,
     * every stored date except today is sent in one request, and a succeed status of 1 deletes the
     * rows not from today. It then schedules a daily run.
     */
    public void initSummary() {
        // 聚合之前日期的摘要数据，获取摘要所在的日期，遍历一遍
        if (DBManager.getInstance(getApplicationContext()).selectsummary().size() > 0) {

            Response.Listener<String> responseOfSummary = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonResult = new JSONObject(response);
                        JSONObject jsonStatus = jsonResult.optJSONObject("status");
                        // Only a status object with succeed equal to 1 deletes rows; any other
                        // reply keeps them for a later try.
                        if (jsonStatus.optInt("succeed") == 1) {
                            DBManager.getInstance(getApplicationContext()).deletefromTablesummarynottoday();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            Map<String, String> params = new HashMap<String, String>();
            // Dates are compared as yyyy-MM-dd strings, so today is removed only if the stored
            // dates use the same format.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            List<SummaryInfo> listhuainfo;
            List<String> summarydatelist;
            listhuainfo = DBManager.getInstance(getApplicationContext()).selectsummary();
            summarydatelist = DBManager.getInstance(getApplicationContext()).selectsummarydate();
            if (summarydatelist.contains(df.format(new Date()))) {
                // Today's date is dropped. For example, stored dates of two days ago, yesterday
                // and today give a two-entry array.
                summarydatelist.remove(df.format(new Date()));
            }
            JSONArray jsonarray = new JSONArray();

            for (int x = 0; x < summarydatelist.size(); x++) {
                String savetime = summarydatelist.get(x);
                JSONObject jsonobjin = new JSONObject();
                JSONObject jsonobjinner = new JSONObject();
                // Groups rows by savetime. Each date's data object is keyed by doc_id and holds
                // doc_id, view, read and expose_time as strings; a later row with the same doc_id
                // on the same date replaces the earlier one.
                for (int y = 0; y < listhuainfo.size(); y++) {
                    if (savetime.equals(listhuainfo.get(y).getSavetime())){
                        try {
                            JSONObject jsonobjsmallinner = new JSONObject();
                            jsonobjsmallinner.put("doc_id",listhuainfo.get(y).getDoc_id()+"");
                            jsonobjsmallinner.put("view",listhuainfo.get(y).getShowtimes() + "");
                            jsonobjsmallinner.put("read",listhuainfo.get(y).getReadtimes() + "");
                            jsonobjsmallinner.put("expose_time",listhuainfo.get(y).getShowtime() + "");
                            jsonobjinner.put(listhuainfo.get(y).getDoc_id() + "",jsonobjsmallinner);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                try {
                    jsonobjin.put("date", summarydatelist.get(x));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jsonobjin.put("data", jsonobjinner);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonarray.put(jsonobjin);
            }

            // Sent as one form field holding the array text, for example
            // [{"date":"…","data":{"12":{"doc_id":"12","view":"3","read":"1","expose_time":"40"}}}].
            params.put("count_article", jsonarray.toString());
            // No request is sent when only today's rows exist.
            if (summarydatelist.size() > 0) {

                new VolleyHttpSeesion()
                        .getDataFromService(Constant.ARTICLE,
                                responseOfSummary, params);
            }

        }


        // 定时聚合的监听
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        long oneDay = (1000L * 60 * 60 * 24);
        // A positive difference is used as it is. If getTimeMillis gives midnight of the current
        // day, then at 18:00 the difference is -18 h, and adding one day makes initDelay 6 h.
        long initDelay = TimeUtils.getTimeMillis("00:00:00") - System.currentTimeMillis();
        initDelay = initDelay > 0 ? initDelay : oneDay + initDelay;
        executor.scheduleAtFixedRate(new Runnable() {
            public void run() {

                Response.Listener<String> responseOfSummary = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResult = new JSONObject(response);
                            JSONObject jsonStatus = jsonResult.optJSONObject("status");
                            if (jsonStatus.optInt("succeed") == 1) {
                                // On success this run deletes every summary row, not only those of
                                // one date.
                                DBManager.getInstance(getApplicationContext()).deletefromTablesummary();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };

                Map<String, String> params = new HashMap<String, String>();
                List<SummaryInfo> listhuainfo;
                listhuainfo = DBManager.getInstance(getApplicationContext()).selectsummary();
                // 没有摘要数据时跳过本次，避免异常中止定时任务
                if (listhuainfo.isEmpty()) {
                    return;
                }
                JSONObject jsonobjinner = new JSONObject();
                JSONObject jsonobjin = new JSONObject();
                try {
                    // All rows are reported under the savetime of the first row, whatever dates
                    // the other rows carry.
                    jsonobjin.put("date", listhuainfo.get(0).getSavetime());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int y = 0; y < listhuainfo.size(); y++) {
                    try {
                        JSONObject jsonobjsmallinner = new JSONObject();
                        jsonobjsmallinner.put("doc_id",listhuainfo.get(y).getDoc_id()+"");
                        jsonobjsmallinner.put("view",listhuainfo.get(y).getShowtimes() + "");
                        jsonobjsmallinner.put("read",listhuainfo.get(y).getReadtimes() + "");
                        jsonobjsmallinner.put("expose_time",listhuainfo.get(y).getShowtime() + "");
                        jsonobjinner.put(listhuainfo.get(y).getDoc_id() + "",jsonobjsmallinner);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    jsonobjin.put("data", jsonobjinner);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONArray jsonarray = new JSONArray();
                jsonarray.put(jsonobjin);
                params.put("count_article", jsonarray.toString());

                // Unlike the start-up upload, this sends whatever rows exist, today's included.
                new VolleyHttpSeesion()
                        .getDataFromService(Constant.ARTICLE,
                                responseOfSummary, params);
            }
        }, initDelay, oneDay, TimeUnit.MILLISECONDS);

    }


    /**
     * Returns the object that onCreate stored; before onCreate has run, it creates and keeps a
     * plain MyApp instead.
     */
    public static MyApp getInstance() {
        if (instance == null) {
            instance = new MyApp();
        }

        return instance;
    }

    /**
     * Adds an activity once, skipping duplicates by equals, which for activities is identity; an
     * empty list takes the activity without the check.
     */
    public void addActivity(Activity activity) {
        if (activitys != null && activitys.size() > 0) {
            if (!activitys.contains(activity)) {
                activitys.add(activity);
            }
        } else {
            activitys.add(activity);
        }
    }

    /**
     * Removes the activity if it is tracked; does nothing for an unknown activity or an empty
     * list.
     */
    public void removeActivity(Activity activity) {
        if (activitys != null && activitys.size() > 0) {
            if (activitys.contains(activity)) {
                activitys.remove(activity);
            }
        }
    }

    /**
     * The same add-once rule, for the list that exit_finish finishes.
     */
    public void addActivity_finish(Activity activity) {
        if (activitys_finish != null && activitys_finish.size() > 0) {
            if (!activitys_finish.contains(activity)) {
                activitys_finish.add(activity);
            }
        } else {
            activitys_finish.add(activity);
        }
    }

    /**
     * Calls finish on each activity in activitys_finish; the list itself is left as it is.
     */
    public void exit_finish() {
        if (activitys_finish != null && activitys_finish.size() > 0) {
            for (Activity activity : activitys_finish) {
                activity.finish();
            }
        }
    }

    /**
     * Asks every tracked activity to finish, then System.exit(0) ends the whole process, which
     * also stops the scheduled executors.
     */
    public void exit() {
        if (activitys != null && activitys.size() > 0) {
            for (Activity activity : activitys) {
                activity.finish();
            }
        }
        System.exit(0);
    }

    /**
     * Handler bound to the looper of the thread that creates it. handleMessage reads msg.obj as a
     * String, so an obj of another type throws ClassCastException, and it returns when the string
     * is null or empty.
     */
    public static class DemoHandler extends Handler {
        private Context context;

        public DemoHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            String s = (String) msg.obj;
            if (TextUtils.isEmpty(s)) {
                return;
            }
        }
    }


    /**
     * Callback that takes one message string; the static msgDisplayListener field holds an
     * implementation.
     */
    public static interface MsgDisplayListener {
        void handle(String msg);
    }

}
