/*
 * Boots the app's process-wide services and keeps session and playback state in preferences. At
 * class load, a static block registers SmartRefreshLayout's default header and footer.
 * attachBaseContext then installs MultiDex. onCreate stores the instance and context and
 * initialises the utilities, HTTP client, push, crash reporting, updater, keep-alive service, IM
 * kit, one-tap login, image loader, toast and DialogX styles, then clears the saved play id. The
 * two reLogin overloads tear the session down and reopen the login screen, keeping only the saved
 * mobile number and install flag. The remaining accessors read and write user JSON and the token
 * through PreferencesUtils, and playback keys in the application_status SPUtils store.
 */
package com.selvibex.bansheng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.fanjun.keeplive.KeepLive;
import com.fanjun.keeplive.config.ForegroundNotification;
import com.fanjun.keeplive.config.ForegroundNotificationClickListener;
import com.fanjun.keeplive.config.KeepLiveService;
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoom;
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_music.Song;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.selvibex.bansheng.ui.main.UserBean;
import com.selvibex.bansheng.ui.mine.login.LoginActivity;
import com.selvibex.bansheng.ui.mine.login.QuickLoginUiConfig;
import com.selvibex.bansheng.util.EventBusUtils;
import com.selvibex.bansheng.util.PreferencesUtils;
import com.selvibex.bansheng.widget.MyHeader;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.style.MaterialStyle;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.netease.nis.quicklogin.QuickLogin;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.lang.ref.WeakReference;
import java.util.Stack;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import update.UpdateAppUtils;

public class MyApplication extends Application {

    /**
     * Playback and visibility flags shared across screens through the application object; nothing
     * here persists them, so they reset whenever the process restarts.
     */
    public boolean isPlaying;
    public boolean isShow;

    /**
     * Background track currently playing, held in memory only; it stays null until other code
     * assigns it.
     */
    public Song playingBgm;

    private Stack<WeakReference<Activity>> mActivityStack;

    /**
     * Set in onCreate from getApplicationContext(), so getContext() returns null if it is called
     * before the application has been created.
     */
    static Context context;
    static MyApplication instance;
    static final String TAG = "MyApplication";

    /**
     * Synchronized lazy accessor; once onCreate has assigned instance, every call returns the
     * running application object.
     */
    public static synchronized MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    static {
        // 全局设置默认的 Header,放在static中
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Registered in a static initializer so the creator is in place at class load, before
            // onCreate runs or any SmartRefreshLayout is inflated.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {// 修改为我们自己的设置
                // Runs each time a layout needs a header: a transparent background with the
                // color_text accent, so every refresh header in the app shares one look without
                // per-layout setup.
                layout.setPrimaryColorsId(android.R.color.transparent, R.color.color_text);//全局设置主题颜色

                return new MyHeader(context);
            }
        });


        // 全局设置默认的 footer,放在static中
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Same colour pair as the header; the load-more footer is the classic text footer
                // with its icon drawn at size 20.
                layout.setPrimaryColorsId(android.R.color.transparent, R.color.color_text);//全局设置主题颜色
                //指定为经典Footer，默认是 BallPulseFooter
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, the earliest hook, because classes in secondary dex
        // files cannot load before it; moving it into onCreate would risk class-not-found errors
        // during startup.
        MultiDex.install(this);
    }

    /**
     * One-tap login client, assigned in onCreate together with its UI config; it is null until
     * then, so screens must not read it before the application is created.
     */
    public QuickLogin quickLogin;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so that the rest of this method, and anything it starts, can already rely
        // on getInstance() and getContext().
        instance = this;
        MyApplication.context = getApplicationContext(); //初始化全局上下文

        //初始化工具类 必须初始化
        Utils.init(this);
        // The blankj Utils.init just above must come before any ToastUtils, SPUtils or
        // ActivityUtils call, including those later in this method.
        initOkGo();

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // The final true argument turns on the crash reporter's debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        //UpdateAppUtils 更新APP
        UpdateAppUtils.init(context);

        // Keep-alive and IM setup run on every process start, not only after a user logs in.
        initKeepLive();
        performTUIKitInit();
        //网易云盾一键登录
        quickLogin = QuickLogin.getInstance(getApplicationContext(), "YOUR_QUICKLOGIN_BUSINESS_ID");
        // The login page's UI config is applied right after the client is created, so any login
        // page opened later uses it.
        quickLogin.setUnifyUiConfig(QuickLoginUiConfig.getUiConfig(getApplicationContext()));

        // Universal Image Loader must be initialised once before images are displayed; the default
        // configuration is used here.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        //初始化Toast工具类的配置, 方法全局调用 改成功的背景
        ToastUtils.getDefaultMaker()
                 .setGravity(Gravity.CENTER, 0, 0)
                 .setBgResource(R.drawable.bg_r99_e9e5ff);

        //DialogX
        DialogX.init(this);
        DialogX.DEBUGMODE = false;

        //UI全局样式，默认MATERIAL，可切换为IOS
        DialogX.globalStyle = new MaterialStyle() {

            // 自定义相关的样式
            @Override
            public BottomDialogRes overrideBottomDialogRes() {
                // Bottom dialogs use the app's own Material layout; the other overrides return 0
                // or false, except for a divider height of 1.
                return new BottomDialogRes() {
                    @Override
                    public int overrideDialogLayout(boolean isLightTheme) {
                        return R.layout.layout_my_dialogx_bottom_material;
                    }

                    @Override
                    public int overrideSelectionMenuBackgroundColor(boolean isLightTheme) {
                        return 0;
                    }

                    @Override
                    public int overrideMenuTextColor(boolean isLightTheme) {
                        return 0;
                    }

                    @Override
                    public int overrideMenuDividerDrawableRes(boolean isLightTheme) {
                        return 0;
                    }

                    @Override
                    public int overrideMenuDividerHeight(boolean isLightTheme) {
                        return 1;
                    }

                    @Override
                    public int overrideMenuItemLayout(boolean isLightTheme, int isMultiSelection, int position, boolean isFirst) {
                        return 0;
                    }

                    @Override
                    public int overrideSelectionImage(boolean isLightTheme, boolean isChecked) {
                        return 0;
                    }

                    @Override
                    public int overrideMultiSelectionImage(boolean isLightTheme, boolean isChecked) {
                        return 0;
                    }

                    @Override
                    public boolean selectionImageTint(boolean isLightTheme) {
                        return false;
                    }

                    @Override
                    public boolean touchSlide() {
                        return false;
                    }

                    @Override
                    public float overrideBottomDialogMaxHeight() {
                        return 0;
                    }
                };
            }

            @Override
            public PopTipSettings popTipSettings() {
                return new PopTipSettings() {
                    @Override
                    public ALIGN align() {
                        // Pop tips appear at the top of the screen, slide in from the right, leave
                        // to the left and use a custom tip layout.
                        return ALIGN.TOP;
                    }

                    @Override
                    public int enterAnimResId(boolean isLightTheme) {
                        // 这里可设置自定义弹出效果，为了好看可以使用系统的
                        return R.anim.anim_dialogx_right_enter;
                    }

                    @Override
                    public int exitAnimResId(boolean isLightTheme) {
                        return R.anim.anim_dialogx_left_exit;

                    }

                    @Override
                    public int layout(boolean isLightTheme) {
                        return R.layout.layout_custom_poptip;
                    }

                };
            }


        };

        //主题风格，可手动切换
        DialogX.globalTheme = DialogX.THEME.AUTO;

        //消息弹出提示是否只能有一条显示，默认情况下不建议修改此设置
        DialogX.onlyOnePopTip = false;

        //重置播放状态
        SPUtils spUtils = SPUtils.getInstance("application_status");
        // Clears the persisted play id on every process start, so an id saved by an earlier run is
        // not read back as current; the ByDestory keys and playCover are not touched and survive
        // restarts.
        spUtils.put("playId", "");

    }

    /**
     * Static access to the context stored in onCreate; returns null before onCreate runs.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 初始化okgo网络框架
     */
    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // Print level NONE keeps the interceptor from writing request or response details to the
        // log.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);            //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.SEVERE);                               //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);                                 //添加OkGo默认debug日志
        //超时时间设置
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);    //全局的读取超时时间
        // Read, write and connect each allow 10000 ms, that is 10 seconds, before that stage of a
        // request times out.
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);   //全局的写入超时时间
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS); //全局的连接超时时间

        //自动管理cookie
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));
        // Cookies are kept by SPCookieStore in shared preferences, so cookie-based sessions
        // survive restarts; OkGo has to be initialised with the application before any request is
        // sent.
        OkGo.getInstance().init(this)                              //必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置会使用默认的
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1L)                              //全局统一缓存时间，永不过期
                .setRetryCount(3);                              //全局统一超时重连次数，默认为三次，那么最差的情况会请求4次(一次原始请求，三次重连请求)，不需要可以设置为0
    }

    /**
     * 退出登录的时候用到的
     */
    public void reLogin() {

        // Event code 102 is broadcast first, while activities are still alive, so subscribers can
        // react before finishAllActivities below closes them.
        EventBusUtils.post(new EventBusUtils.EventMessage<>(102, ""));
        // The mobile number and install flag are read before the clear so they can be written
        // back; every other PreferencesUtils value, including the token and userInfo, is wiped.
        String mobile = PreferencesUtils.getString(this, "mobile", "");
        boolean is_installed = PreferencesUtils.getBoolean(this, "is_installed", false);
        //清空sp
        PreferencesUtils.clear(this);
        PreferencesUtils.putString(this, "mobile", mobile);
        PreferencesUtils.putBoolean(this, "is_installed", is_installed);

        // Logout is asynchronous and its result is only logged; the method does not wait for it,
        // so the login screen can open before the voice-room logout finishes.
        TRTCVoiceRoom.sharedInstance(this).logout(new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                Log.e("orange", "[TRTCVoiceRoom退出登录]  " + code + " ："+msg);
            }

        });

        //杀死所有activity
        ActivityUtils.finishAllActivities();

        // Removes the push alias so that pushes aimed at the old account no longer reach this
        // device.
        JPushInterface.deleteAlias(this, 0);


        //回到登录页
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is required because the launch comes from the application context rather than
        // an activity, and all activities were just finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Same teardown as reLogin(); the only difference is that loginType is passed to LoginActivity
     * as the login_type extra.
     */
    public void reLogin(String loginType) {

        EventBusUtils.post(new EventBusUtils.EventMessage<>(102, ""));
        String mobile = PreferencesUtils.getString(this, "mobile", "");
        boolean is_installed = PreferencesUtils.getBoolean(this, "is_installed", false);
        //清空sp
        PreferencesUtils.clear(this);
        PreferencesUtils.putString(this, "mobile", mobile);
        PreferencesUtils.putBoolean(this, "is_installed", is_installed);

        TRTCVoiceRoom.sharedInstance(this).logout(new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                Log.e("orange", "[TRTCVoiceRoom退出登录]  " + code + " ："+msg);
            }

        });

        //杀死所有activity
        ActivityUtils.finishAllActivities();

        JPushInterface.deleteAlias(this, 0);

        //回到登录页
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("login_type", loginType);
        startActivity(intent);

    }

    /**
     * Runs in ROGUE mode with a foreground notification titled 伴声; tapping the notification opens
     * MainActivity, and both service callbacks are empty, so the service does no work of its own.
     */
    private void initKeepLive() {
        //定义前台服务的默认样式。即标题、描述和图标
        ForegroundNotification foregroundNotification = new ForegroundNotification("伴声", "正在运行中...", R.mipmap.ic_launcher,
                //定义前台服务的通知点击事件
                new ForegroundNotificationClickListener() {
                    @Override
                    public void foregroundNotificationClick(Context context, Intent intent) {
                        ActivityUtils.startActivity(MainActivity.class);
                    }
                });
        //启动保活服务
        KeepLive.startWork(this, KeepLive.RunMode.ROGUE, foregroundNotification,
                new KeepLiveService() {
                    /**
                     * 运行中
                     * 由于服务可能会多次自动启动，该方法可能重复调用
                     */
                    @Override
                    public void onWorking() {

                    }

                    /**
                     * 服务终止
                     * 由于服务可能会被多次终止，该方法可能重复调用
                     */
                    @Override
                    public void onStop() {

                    }
                }
        );
    }

    /**
     * 初始化腾讯云IM TUIKit
     */
    public void performTUIKitInit() {
        // The configs are filled in before TUIKit.init so the kit starts with read receipts shown
        // and default SDK and custom-face settings.
        TUIKitConfigs configs = TUIKit.getConfigs();
        GeneralConfig generalConfig = new GeneralConfig();
        generalConfig.setShowRead(true);
        configs.setSdkConfig(new V2TIMSDKConfig());
         configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(generalConfig);
        TUIKit.init(this, 0, configs);
    }


    /**
     * Rebuilds the user saved by setUser from its JSON. It returns a new empty UserBean when
     * nothing is stored or parsing yields null, so callers never get null. Text that fastjson
     * cannot parse makes parseObject throw to the caller.
     */
    public UserBean getUser_2() {
        String json = PreferencesUtils.getString(this, "userInfo");
        if (TextUtils.isEmpty(json)) return new UserBean();

        UserBean model = JSON.parseObject(json, UserBean.class);

        // 解析结果为空时返回空的UserBean，避免空指针
        if (model == null) model = new UserBean();
        return model;
    }

    public void setUser(UserBean user) {

        // Stores the whole bean as one JSON string under userInfo, replacing the previous user;
        // getUser_2 parses it back.
        PreferencesUtils.putString(this, "userInfo", JSON.toJSONString(user));
    }

    public void setToken(String token) {
        PreferencesUtils.putString(this, "token", token);
    }
    public String getToken() {
       // Returns an empty string rather than null when no token has been saved or after reLogin
       // clears preferences.
       return PreferencesUtils.getString(this, "token","");
    }

    private String playId;

    /**
     * Reads the application_status store on every call instead of the playId field, so it returns
     * whatever setPlayId last wrote, or the empty string onCreate wrote.
     */
    public String getPlayId() {
        SPUtils spUtils = SPUtils.getInstance("application_status");
        return spUtils.getString("playId");
    }

    public void setPlayId(String id) {
        SPUtils spUtils = SPUtils.getInstance("application_status");
        spUtils.put("playId", id);
        // The value is read back into the field after writing, but the getters read from the
        // store, not from these fields.
        playId = spUtils.getString("playId");
    }

    private String playIdByDestory;

    /**
     * Not reset in onCreate, so an id saved here outlives a process restart.
     */
    public String getPlayIdByDestory() {
        SPUtils spUtils = SPUtils.getInstance("application_status");
        return spUtils.getString("playIdByDestory");
    }

    public void setPlayIdByDestory(String id) {
        SPUtils spUtils = SPUtils.getInstance("application_status");
        spUtils.put("playIdByDestory", id);
        playIdByDestory = spUtils.getString("playIdByDestory");
    }

    private int playTypeByDestory;

    /**
     * Returns the library's default for a missing int key if setPlayTypeByDestory was never
     * called.
     */
    public int getPlayTypeByDestory() {
        SPUtils spUtils = SPUtils.getInstance("application_status");
        return spUtils.getInt("playTypeByDestory");
    }

    public void setPlayTypeByDestory(int type) {
        SPUtils spUtils = SPUtils.getInstance("application_status");
        spUtils.put("playTypeByDestory", type);
        playTypeByDestory = spUtils.getInt("playTypeByDestory");
    }

    private String playCover;

    /**
     * Like the other playback getters, reads application_status directly; onCreate does not clear
     * this key.
     */
    public String getPlayCover() {
        SPUtils spUtils = SPUtils.getInstance("application_status");
        return spUtils.getString("playCover");
    }

    public void setPlayCover(String cover) {
        SPUtils spUtils = SPUtils.getInstance("application_status");
        spUtils.put("playCover", cover);
        playCover = spUtils.getString("playCover");
    }
}
