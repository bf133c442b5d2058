/*
 * Bootstraps the process: attachBaseContext installs multidex and configures the hot-patch SDK,
 * then onCreate sets up app config, the database, HTTP caches and client, the IM SDK, native
 * libraries and the stored user on the main thread, and hands the remaining SDK setup to a new
 * background thread. The class also holds process-wide static state that other code reads and
 * writes directly: session token and customer id, the parsed UserBean, portrait-ordered screen
 * size and mode flags. reloadUser and removeUserInfo keep the in-memory session and its prefs
 * copies in step, and the static helpers answer login, gender and phone-number questions from that
 * state.
 */
package com.fennoren.ziliao.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.HttpResponseCache;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.SplashActivity;
import com.fennoren.ziliao.base.config.AppConfigBuilder;
import com.fennoren.ziliao.base.config.SugarAppConfig;
import com.fennoren.ziliao.bean.AreaPhoneBean;
import com.fennoren.ziliao.bean.RecreationUserBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.fennoren.ziliao.netease.AppRouter;
import com.fennoren.ziliao.netease.config.NimNotificationConfig;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.ChannelUtil;
import com.fennoren.ziliao.util.CrashHandler;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.GreenDaoManager;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.aliyun.downloader.DownloaderManager;
import com.fennoren.ziliao.util.av.AvConfigManager;
import com.fennoren.ziliao.util.im.extension.CustomAttachParser;
import com.fennoren.ziliao.util.im.imcache.ImCacheHelper;
import com.fennoren.ziliao.util.im.imcache.UserInfoCache;
import com.fennoren.ziliao.util.tinkerutil.TinkerAppHolder;
import com.fennoren.ziliao.util.tinkerutil.TinkerConfig;
import com.faceunity.FaceU;
import com.fm.openinstall.OpenInstall;
import com.github.lassana.recorder.AudioRecorder;
import com.google.gson.Gson;
import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.lib.service.PatchResult;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.loader.TinkerPatchApplicationLike;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;
import com.tinkerpatch.sdk.server.callback.RollbackCallBack;
import com.tinkerpatch.sdk.tinker.callback.ResultCallBack;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class LaiXiApplication extends Application {
	/**
	 * Holds the base context from attachBaseContext until onCreate replaces it with this; the
	 * prefs writes in reloadUser and removeUserInfo go through it.
	 */
	public static Context mAppContext;
	/**
	 * Set only in onCreate; getContext returns it, so reloadUser, which reads prefs through
	 * getContext, must not run before onCreate.
	 */
	private static Application mApplication;

	/**
	 * Session token, where "" means no session; initCustomId seeds it from prefs, and reloadUser
	 * or removeUserInfo then overwrite it.
	 */
	public static String token = "";
	public static String isDebugNet = "";
	public static String tokenCustomerId = "";
	/**
	 * Parsed stored user; null counts as logged out for isMySelf, handleUnLogin and isLady().
	 */
	public static UserBean ub;
	public static RecreationUserBean recreationUserBean;
	/**
	 * Filled by initDisplay in portrait order, so width is never larger than height once it has
	 * run.
	 */
	public static float width;
	public static float height;
	public static float density;
	/**
	 * Plain static flags; nothing in this class changes them after their initial values.
	 */
	public static boolean isInVideoMatchView = false;
	public static boolean isToTakePhoto = false;
	public static boolean isMatchVideoIng = false;
	public static boolean isForbiddened = false;
	public static boolean isLive = false;
	public static boolean isZeGoLiving = false;
	public static boolean isMeetLiving = false;
	public static boolean isAnswerQuestion = false;
	public static boolean isPrepareLinkMic = false;
	public static boolean isLinkMicIng = false;
	private AudioRecorder mAudioRecorder;
	@SuppressLint("StaticFieldLeak")
	public static FaceU mFaceU;
	public static final int PLAN_ID_EXO = 2;
	private static final int PLAN_ID_IJK = 1;
	public static String number = "";
	public static final String REGEX_MOBILE_EXACT = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[0-9]))\\d{8}$";
	public static final String ANDROID_TYPE = "1";

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Secondary dex files must be installed before any class in them is loaded, so this comes
		// right after super and before the patch setup.
		MultiDex.install(base);

		TinkerAppHolder.application = this;
		TinkerAppHolder.context = base;

		// Set here so that useSample can read the channel through mAppContext before onCreate
		// runs.
		mAppContext = TinkerAppHolder.context;

		useSample();
	}

	public void setRecorder(@NonNull AudioRecorder recorder) {
		this.mAudioRecorder = recorder;
	}

	public AudioRecorder getRecorder() {
		return mAudioRecorder;
	}

	/**
	 * Runs on the fresh thread created in onCreate; Looper.prepare gives that thread a Looper and
	 * throws if the thread already has one, so this must run at most once per thread.
	 */
	private void initOpenInstall() {
		if (isMainProcess()) {
			Looper.prepare();
			OpenInstall.init(getApplicationContext());
		}
	}

	@TargetApi(4)
	private boolean isMainProcess() {
		// Finds this pid in the running-process list and returns true only when that process's
		// name equals the package name; a process such as "pkg:push" gives false, and so does an
		// absent ActivityManager or an unlisted pid.
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) mAppContext.getSystemService(Context.ACTIVITY_SERVICE);
		if (null != mActivityManager) for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) return mAppContext.getApplicationInfo().packageName.equals(appProcess.processName);
		}
		return false;
	}

	private void initMeiQia() {
		// With no context, it only logs and skips both the SDK init and the title-bar styling.
		if (mAppContext == null) {
			LogUtil.log("MQ  null=====");
			return;
		}
		MQConfig.init(mAppContext, "YOUR_MEIQIA_APP_KEY", new OnInitCallback() {
			@Override
			public void onSuccess(String clientId) {

			}

			@Override
			public void onFailure(int code, String message) {
				LogUtil.log(code + "code  " + message);
			}
		});
		// The title-bar resources are set unconditionally, whatever the init callback later
		// reports.
		MQConfig.ui.titleBackgroundResId = R.color.colorPrimary;
		MQConfig.ui.titleTextColorResId = R.color.white;
		MQConfig.ui.backArrowIconResId = R.drawable.ic_titlebar_back;
	}

	private void initLeakCanary() {
	}

	@SuppressLint("CheckResult")
	@Override
	public void onCreate() {
		super.onCreate();
		// Replaces the base context stored in attachBaseContext with the Application itself.
		mAppContext = this;
		mApplication = this;
		// Must come before initOkhttpClient, which builds its client from SugarAppConfig's HTTP
		// settings.
		AppConfigBuilder appConfig = new AppConfigBuilder(mApplication);
		SugarAppConfig.INSTANCE.initConfig(appConfig);
		Utils.init(getApplicationContext());
		ToastUtils.setGravity(Gravity.CENTER, 0, 0);

		AppRouter.setContext(mAppContext);

        //database
        GreenDaoManager.getInstance().initDatabase();
		Logger.init("jwdebug");
		isDebugNet = "";


		// Cache size is 128*1024*1024 = 134217728 bytes; an IOException is only printed, and
		// startup carries on without the cache.
		try {
			File cacheDirectory = new File(FileUtils2.getSvgaDir(LaiXiApplication.this.getApplicationContext()), "http");
			HttpResponseCache.install(cacheDirectory, 128 * 1024 * 1024);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Loads the last persisted token and id so that they hold values before reloadUser derives
		// them again from the stored user.
		initCustomId();
		initDisplay();
		initOkhttpClient();
		// The IM SDK is initialized in every process, its UI parts, notifier and attachment parser
		// only in the main process.
		initNimConfig();
		QupaiHttpFinal.getInstance().initOkHttpFinal();
		com.aliyun.vod.common.httpfinal.QupaiHttpFinal.getInstance().initOkHttpFinal();
		initMeiQia();
		initDownLoader();
		// Libraries load synchronously, in this order; a missing one throws UnsatisfiedLinkError
		// out of onCreate.
		loadLibs();

		File cacheDirectory = new File(FileUtils2.getCacheSubDir(mAppContext, "http"));
		try {
			HttpResponseCache.install(cacheDirectory, 128L * 1024L * 1024L);
		} catch (IOException e) {
			e.printStackTrace();
		}
        AvConfigManager.getInstance().init();

		// On the main thread, so the first screen already sees the stored user.
		reloadUser();
		LaiXiApplication application = this;
		// SDK 初始化放在子线程执行
		Observable.create((ObservableOnSubscribe<Object>) e -> {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			application.initOpenInstall();
			Bugly.init(mAppContext, "YOUR_BUGLY_APP_ID", TinkerConfig.debug);
			application.initUmengAnalytics();
			// Reads tokenCustomerId after reloadUser so the crash report carries the id from the
			// stored user info when one exists.
			CrashReport.setUserId(LaiXiApplication.tokenCustomerId);
			MQManager.setDebugMode(true);
			application.initIjk();
		}).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).subscribe((Consumer<Object>) ignored -> {
			LogUtil.log("初始化sdk");
		});

		// Installed after the background job has been started, so that job can run before or after
		// the handler is in place.
		initCrashLog();
	}

	/**
	 * Registers the Ijk decoder under PLAN_ID_IJK (1) and makes it the default plan before the
	 * player library is initialized.
	 */
	private void initIjk() {
		com.kk.taurus.playerbase.config.PlayerConfig.addDecoderPlan(new com.kk.taurus.playerbase.entity.DecoderPlan(PLAN_ID_IJK, com.kk.taurus.ijkplayer.IjkPlayer.class.getName(), "IjkPlayer"));
		com.kk.taurus.playerbase.config.PlayerConfig.setDefaultPlanId(PLAN_ID_IJK);
		com.kk.taurus.playerbase.config.PlayerConfig.setUseDefaultNetworkEventProducer(true);
		com.kk.taurus.playerbase.config.PlayerLibrary.init(this);
		com.kk.taurus.playerbase.config.PlayerConfig.setUseDefaultNetworkEventProducer(true);
	}


	private void initDownLoader() {
		DownloaderManager.getInstance().init(mAppContext);
	}

	private void loadLibs() {
		System.loadLibrary("fdk-aac");
		System.loadLibrary("live-openh264");
		System.loadLibrary("svideo_alivcffmpeg");
		System.loadLibrary("QuCore");
		System.loadLibrary("FaceAREngine");
		System.loadLibrary("AliFaceAREngine");
	}

	/**
	 * Any exception from the IM setup is printed and swallowed, so the app starts anyway.
	 */
	private void initNimConfig() {
		try {
			NIMClient.init(mAppContext, null, getOptions());
			if (DeviceUtils.isMainProcess(mAppContext)) { // 判断是否为主进程
				initUIKit();
				NIMClient.toggleNotification(true);
				NimNotificationConfig config = new NimNotificationConfig() {
					@Override
					public void attach(Context context) {

					}
				};
				config.entranceActivity = SplashActivity.class;
				config.notificationSmallIconId = R.mipmap.app_logo;
				AppRouter.setCallListener(config);
				// The custom attachment parser is registered only in the main process, after the
				// UI kit is set up.
				NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initUIKit() {
		// Shares the infoProvider that getOptions hands to the SDK, so both resolve users through
		// UserInfoCache.
		ImCacheHelper.init(mAppContext, infoProvider);
		registerIMMessageFilter();
	}

	private LoginInfo getLoginInfo() {
		String account = LaiXiApplication.tokenCustomerId;
		String token = "";
		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
			return new LoginInfo(account, token);
		} else {
			return null;
		}
	}

	/**
	 * infoProvider and messageNotifierCustomization are instance field initializers, so they are
	 * already set when onCreate reaches this method.
	 */
	public SDKOptions getOptions() {
		SDKOptions options = new SDKOptions();
		String sdkPath;
		// TinkerConfig.useCacheDir chooses the cache tree, which the system may clear, over the
		// files tree for SDK storage.
		if (TinkerConfig.useCacheDir) {
			sdkPath = FileUtils2.getCacheSubDir(mAppContext, "nim");
		} else {
			sdkPath = FileUtils2.getFilesSubDirPath(mAppContext, "nim");
		}
		options.sdkStorageRootPath = sdkPath;
		options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY"; // 配置数据库加密秘钥
		options.preloadAttach = true;
		// Thumbnails are half the screen width, so a 1080 px wide screen gives 540.
		options.thumbnailSize = ScreenUtils2.getScreenWidth(mAppContext) / 2;
		options.userInfoProvider = infoProvider;
		options.messageNotifierCustomization = messageNotifierCustomization;
		options.mixPushConfig = buildMixPushConfig();
		return options;
	}

	/**
	 * Every hook returns null, so no custom notification text is built here.
	 */
	private MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
		@Override
		public String makeNotifyContent(String nick, IMMessage message) {
			return null;
		}

		@Override
		public String makeRevokeMsgTip(String s, IMMessage imMessage) {
			return null;
		}

		@Override
		public String makeTicker(String s, IMMessage imMessage) {
			return null;
		}
	};
	private UserInfoProvider infoProvider = new UserInfoProvider() {
		@Override
		public UserInfo getUserInfo(String account) {
			// A cache miss returns null at once and starts a request with no callback; only a
			// later lookup can find the fetched user.
			NimUserInfo user = UserInfoCache.getInstance().getUserInfo(account);
			if (user == null) {
				UserInfoCache.getInstance().requestUserInfo(account, null);
			}
			return user;
		}

		@Override
		public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
			Bitmap bitmap;
			// Every session gets the app logo; a drawable that is not a BitmapDrawable yields
			// null.
			Drawable originDrawable = mAppContext.getResources().getDrawable(R.mipmap.app_logo);
			if (originDrawable instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) originDrawable).getBitmap();
			} else {
				return null;
			}
			return bitmap;
		}

		@Override
		public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
			String nick;
			// Only one-to-one sessions get a name; team sessions and an empty cached name both
			// give null.
			if (sessionType == SessionTypeEnum.P2P) {
				nick = UserInfoCache.getInstance().getDisplayName(account);
			} else {
				return null;
			}
			return TextUtils.isEmpty(nick) ? null : nick;
		}
	};

	/**
	 * Builds a new config on each call; the first and third blocks set id, key and certificate
	 * name, while the middle block sets only a certificate name.
	 */
	private MixPushConfig buildMixPushConfig() {
		// 第三方推送配置
		MixPushConfig config = new MixPushConfig();

		// 小米推送
		config.xmAppId = "YOUR_XIAOMI_APP_ID";
		config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
		config.xmCertificateName = "RabbitMiPush";
		// 华为推送
		config.hwCertificateName = "RabbitHwPush";
		// 魅族推送
		config.mzAppId = "YOUR_MEIZU_APP_ID";
		config.mzAppKey = "YOUR_MEIZU_APP_KEY";
		config.mzCertificateName = "RabbitMeiZuPush";

		return config;
	}

	/**
	 * Runs on the background thread and passes the channel read through ChannelUtil to the SDK
	 * setup.
	 */
	private void initUmengAnalytics() {
		String channel = ChannelUtil.getChannel(this);
		AppConfigUtil.initSdk(mAppContext, channel);
	}

	/**
	 * Missing prefs give "" for both values, which the rest of the class treats as no session.
	 */
	private void initCustomId() {
		String customId = PrefsHelper.getString2(this, "key_customerid", "");
		String tokenId = PrefsHelper.getString2(this, "key_token", "");
		token = tokenId;
		tokenCustomerId = customId;
	}

	/**
	 * Builds one client from the configured builder for OkHttpUtils, so SugarAppConfig must
	 * already be initialized.
	 */
	private void initOkhttpClient() {
		OkHttpUtils.initClient(SugarAppConfig.INSTANCE.getAppSetting().getHttpSetting().getClientBuilder().build());
	}

	private void initDisplay() {
		DisplayMetrics dm = new DisplayMetrics();
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		// Without a display, dm keeps its zero defaults, and width, height and density become 0.
		if (display != null) {
			display.getMetrics(dm);
		}
		width = dm.widthPixels;
		height = dm.heightPixels;
		// Swaps without a temporary variable to put the sizes in portrait order: 1920x1080 becomes
		// width 3000, then height 1920, then width 1080.
		if (width > height) {
			width = width + height;
			height = width - height;
			width = width - height;
		}
		density = dm.density;
		int densityDPI = dm.densityDpi;
		Handler mHandler = new Handler();
	}

	public static Context getContext() {
		return mApplication;
	}

	/**
	 * Delegates to reloadUser, as refreshUser and getUser_2 also do.
	 */
	public static void loadUser() {
		reloadUser();
	}

	public static void refreshUser() {
		reloadUser();
	}

	public static void getUser_2() {
		reloadUser();
	}

	/**
	 * Empty stored user info clears the session; otherwise the parsed user overwrites token and id
	 * in memory and in prefs. A parse returning null changes nothing.
	 * (Named reloadUser: the platform's ContextWrapper has an instance getUser().)
	 */
	public static void reloadUser() {
		String result = PrefsHelper.getString2(LaiXiApplication.getContext(), "key_user_info", "");

		if (TextUtils.isEmpty(result)) {
			removeUserInfo();
		} else {
			Gson gson = new Gson();
			// ub takes the parse result directly, so a null parse leaves ub null while token and
			// id keep their earlier values.
			ub = ResponseParser.fromJsonString(gson, result, UserBean.class);
			if (ub != null) {
				LaiXiApplication.token = ub.token;
				LaiXiApplication.tokenCustomerId = ub.customerId;
				PrefsHelper.putString2(mAppContext, "key_customerid", ub.customerId);
				PrefsHelper.putString2(mAppContext, "key_token", ub.token);
				CrashReport.setUserId(LaiXiApplication.tokenCustomerId);
			}
		}
	}

	/**
	 * Clears memory and the id and token prefs but leaves key_user_info as it is; only an empty
	 * key_user_info routes later reloads back here.
	 */
	private static void removeUserInfo() {
		ub = null;
		token = "";
		tokenCustomerId = "";
		PrefsHelper.putString2(mAppContext, "key_customerid", "");
		PrefsHelper.putString2(mAppContext, "key_token", "");
	}

	/**
	 * 错误日志收集
	 */
	private void initCrashLog() {
		new CrashHandler(mAppContext).install();
	}

	private void registerIMMessageFilter() {
		// The filter ignores no message.
		NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
			@Override
			public boolean shouldIgnore(IMMessage message) {
				return false;
			}

		});
	}

	/**
	 * tinker利用接口，执行一些具体的逻辑，例如补丁操作，查询补丁信息等等。
	 */
	private void useSample() {
		// Runs from attachBaseContext, before onCreate, and reads the channel through mAppContext,
		// which is set just before the call. The chain sets a 3-hour patch fetch interval and a
		// 10-hour dynamic-config interval, lists jw360 as an ignored channel, and logs patch
		// results and rollbacks; both dynamic-config callbacks do nothing.
		TinkerPatch.init(
				TinkerPatchApplicationLike.getTinkerPatchApplicationLike()
		)
				.reflectPatchLibrary()
				.fetchPatchUpdate(false)
				.setFetchPatchIntervalByHours(3)
				.fetchDynamicConfig(new ConfigRequestCallback() {
					@Override
					public void onSuccess(HashMap<String, String> configs) {
					}

					@Override
					public void onFail(Exception exception) {
					}
				}, false)
				.setFetchDynamicConfigIntervalByHours(10)
				.setAppChannel(ChannelUtil.getChannel(mAppContext))
				.addIgnoreAppChannel("jw360")
				.setPatchCondition("test", "1")
				.setPatchRestartOnSrceenOff(true)
				.setPatchResultCallback(new ResultCallBack() {
					@Override
					public void onPatchResult(PatchResult patchResult) {
						LogUtil.log("onPatchResult callback here\n" + patchResult);
					}
				}).setPatchRollbackOnScreenOff(true).setPatchRollBackCallback(new RollbackCallBack() {
			@Override
			public void onPatchRollback() {
				LogUtil.log("onPatchRollback callback here");
			}
		});
	}

	/**
	 * 判断是否是自己发送的消息
	 */
	public static boolean isMySelf(String sender) {
		// True only when sender is non-empty, a user is loaded, and sender equals tokenCustomerId.
		if (TextUtils.isEmpty(sender)) return false;
		if (LaiXiApplication.ub == null) return false;
		try {
			if (sender.equals(LaiXiApplication.tokenCustomerId)) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	public static boolean handleUnLogin(Context mContext) {
		// With no parsed user, it opens the login screen and returns true so that callers can stop
		// their own action; with a user loaded, it returns false and does nothing else.
		if (LaiXiApplication.ub == null) {
			//用户未登录！
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);

			return true;
		} else {
			return false;
		}
	}

	/**
	 * True only for the string "0", so null and any other string give false.
	 */
	public static boolean isLady(String sex) {
		return "0".equals(sex);
	}

	public static boolean isLady(int sex) {
		return sex == 0;
	}

	/**
	 * With no user it returns false; otherwise the overload matching the type of user.sex decides.
	 */
	public static boolean isLady() {
		UserBean user = LaiXiApplication.ub;
		if (user == null) return false;
		return isLady(user.sex);
	}

	/**
	 * 根据定位地区返回“区号,号码最大长度”
	 */
	public static String getLocationAreaPhone() {
		// Empty or null location falls back to "+86,20"; otherwise the three place-name checks are
		// tried in order, and the first substring match wins.
		if (TextUtils.isEmpty(AppConfig.location)) {
			return "+86,20";
		}
		if (AppConfig.location.contains("香港")) {
			return "+852,20";
		}
		if (AppConfig.location.contains("台湾")) {
			return "+886,20";
		}
		if (AppConfig.location.contains("澳门")) {
			return "+853,20";
		}
		return "+86,20";
	}

	/**
	 * areaNumber does not affect the result: any non-empty text of at most 20 characters passes,
	 * so "13800000000" (11 characters) gives true.
	 */
	public static boolean isRegexMobile(String content, String areaNumber) {
		if (TextUtils.isEmpty(content)) return false;
		return content.length() <= 20;
	}

	/**
	 * 根据国际区号拼接最终的手机号
	 */
	public static AreaPhoneBean getFinalPhoneNumber(String areaNumber, String content) {
		// "+86" and "86" keep content unchanged with type ANDROID_TYPE; any other code must be
		// non-null, since its "+" is stripped and prefixed, so "+852" with "12345678" gives
		// "85212345678" and type "2".
		AreaPhoneBean bean = AreaPhoneBean.getInstance();
		if ("+86".equals(areaNumber)) {
			bean.setFinalPhone(content);
			bean.setMobileType(LaiXiApplication.ANDROID_TYPE);
		} else if ("86".equals(areaNumber)) {
			bean.setFinalPhone(content);
			bean.setMobileType(LaiXiApplication.ANDROID_TYPE);
		} else {
			String finalPhone = areaNumber.replace("+", "") + content;
			bean.setFinalPhone(finalPhone);
			bean.setMobileType("2");
		}
		return bean;
	}

	/**
	 * Always 20, the same as the number after the comma in getLocationAreaPhone.
	 */
	public static int getAreaPhoneMaxLength(String areaNumber) {
		return 20;
	}
}
