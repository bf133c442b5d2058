/*
 * Answers device questions for layout and feature decisions: API level checks, manufacturer and
 * model matching, screen size and density conversion, camera features, navigation bar presence and
 * height, and vendor notch detection. Most methods read Build fields, Resources or the
 * PackageManager directly and share no state. Vendor-specific checks reach hidden platform classes
 * by reflection and fall back to a default when the class or method is absent. The bottom-margin
 * methods resolve the Activity behind a possibly wrapped Context, walk up from its content view
 * toward the window's decor view, and read the bottom margin of the first plain LinearLayout
 * found.
 */
package com.fennoren.ziliao.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.FitWindowsLinearLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;

public class DeviceUtil {

	/** vivo 凹槽特性标识 */
	public static final int VIVO_NOTCH = 32;
	/** vivo 圆角特性标识 */
	public static final int VIVO_ROUNDED_CORNER = 8;

	public static boolean isEnabled(Context context) {
		return true;
	}

	public static boolean isSdkAtLeast8() {
		return Build.VERSION.SDK_INT >= 8;
	}

	public static boolean isSdkAtLeast9() {
		return Build.VERSION.SDK_INT >= 9;
	}

	public static boolean isSdkAtLeast11() {
		return Build.VERSION.SDK_INT >= 11;
	}

	public static boolean isSdkAtLeast12() {
		return Build.VERSION.SDK_INT >= 12;
	}

	public static boolean isSdkAtLeast14() {
		return Build.VERSION.SDK_INT >= 14;
	}

	public static boolean isSdkAtLeast16() {
		return Build.VERSION.SDK_INT >= 16;
	}

	@TargetApi(17)
	public static boolean isSdkAtLeast17() {
		return Build.VERSION.SDK_INT >= 17;
	}

	@TargetApi(18)
	public static boolean isSdkAtLeast18() {
		return Build.VERSION.SDK_INT >= 18;
	}

	@TargetApi(19)
	public static boolean isSdkAtLeast19() {
		return Build.VERSION.SDK_INT >= 19;
	}

	public static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Returns the API level in its string form, e.g. "19" where getSdkInt gives 19.
	 */
	public static String getSdkVersionName() {
		return Build.VERSION.SDK;
	}

	public static String getOsVersion() {
		String os = android.os.Build.VERSION.RELEASE;
		return StringUtils2.normalize(os);
	}

	public static boolean isZte() {
		// Matches on the model, not the manufacturer, after lower-casing, so a model containing
		// "zte" in any casing counts.
		return getModel().toLowerCase().indexOf("zte") != -1;
	}

	public static boolean isSamsung() {
		return getManufacturer().toLowerCase().indexOf("samsung") != -1;
	}

	public static boolean isHtc() {
		return getManufacturer().toLowerCase().indexOf("htc") != -1;
	}

	/**
	 * Unlike isZte this is a case-sensitive substring search; an empty entry matches any model,
	 * and a null entry makes indexOf throw.
	 */
	public static boolean modelContainsAny(String... modelNames) {
		String model = getModel();
		if (modelNames == null || model == null) return false;
		for (String m : modelNames) {
			if (model.indexOf(m) != -1) return true;
		}

		return false;
	}

	public static String getModel() {
		return StringUtils2.nullToEmpty(android.os.Build.MODEL);
	}

	public static String getManufacturer() {
		return StringUtils2.nullToEmpty(android.os.Build.MANUFACTURER);
	}

	public static boolean isLargeScreen(Context context) {
		// Masks out the size bits of screenLayout and accepts LARGE and the greater XLARGE; NORMAL
		// or SMALL screens give false.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isLargeScreenTablet(Context context) {
		// Below API 11 this is false even on a large screen.
		return DeviceUtil.isSdkAtLeast11() && isLargeScreen(context);
	}

	public static int dpToPx(Context context, float dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// applyDimension multiplies dp by the display density and the cast truncates: at density
		// 1.5, 3dp gives 4.5 and returns 4.
		return (int) (TypedValue
						.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
	}

	/**
	 * Reads only the first line of /proc/cpuinfo, keeps the text after the first colon, trims it
	 * and takes its first word: "Processor : AArch64 Processor rev 4" yields "AArch64". A missing
	 * file gives an empty string and an empty file gives null.
	 */
	public static String getCpuModel() {
		String cpu = "";
		try {
			File cpuinfo = new File("/proc/cpuinfo");
			if (cpuinfo.exists()) {
				FileReader fr = new FileReader("/proc/cpuinfo");
				BufferedReader br = new BufferedReader(fr, 8192);
				cpu = br.readLine();
				br.close();
				if (cpu != null) {
					// A line without a colon makes the index throw; the catch swallows it and the
					// untrimmed first line is returned as it was read.
					cpu = cpu.split(":")[1].trim().split(" ")[0];
				}
			}
		} catch (Exception e) {
		}
		return cpu;
	}

	/**
	 * Scans every system feature, skipping null entries and stopping at the first named
	 * FEATURE_CAMERA_FLASH; a null manager or feature list gives false.
	 */
	public static boolean hasCameraFlash(PackageManager packageManager)
	{
		boolean flag = false;

		if (packageManager != null)
		{
			FeatureInfo[] features = packageManager.getSystemAvailableFeatures();
			if (features != null)
			{
				for (FeatureInfo fi : features)
				{
					if (fi != null) {
						if (PackageManager.FEATURE_CAMERA_FLASH.equals(fi.name))
						{
							flag = true;
							break;
						}
					}
				}
			}
		}

		return flag;
	}

	public static boolean hasCamera(Context context) {
		// A null context gives false instead of throwing.
		return context != null && context.getPackageManager()
						.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	/**
	 * 获取屏幕的宽度
	 */
	public static int getScreenWidth(Context context) {
		// Pixel width of the default display; it follows the current rotation and may exclude
		// always-visible system decoration.
		return ((WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
						.getWidth();
	}

	/**
	 * 获取屏幕的高度
	 */
	public static int getScreenHeight(Context context) {
		return ((WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
						.getHeight();
	}
	public static boolean isHuawei() {
		// Exact, case-sensitive match on the manufacturer, unlike the lower-cased substring checks
		// above.
		return
				Build.MANUFACTURER.equals("HUAWEI");
	}


	/**
	 * 底部是否有导航栏
	 */
	public static boolean hasNavigationBar(Context activity) {
		boolean needCheckVirtualKey = false;
		try {
			Resources resources = activity.getResources();
			// Looks up the framework flag config_showNavigationBar by name; an id of 0 means it is
			// absent and leaves the result false.
			int id = resources.getIdentifier("config_showNavigationBar", "bool",
					"android");
			if (id > 0) {
				needCheckVirtualKey = resources.getBoolean(id);
			}
			// SystemProperties is a hidden class, so it is reached by reflection; if any step
			// fails, the value read from the resource is returned.
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			// The qemu.hw.mainkeys property overrides the resource: "1" forces false, "0" forces
			// true, and any other value or null keeps the resource result.
			if ("1".equals(navBarOverride)) {
				needCheckVirtualKey = false;
			} else if ("0".equals(navBarOverride)) {
				needCheckVirtualKey = true;
			}
		} catch (Exception e) {
		}
		return needCheckVirtualKey;
	}

	/**
	 * if has navigationBar , will return the height of navigationBar; else 0.
	 */
	public static int getNavigationBarHeightIfShown(Context activity) {
		// Accepts any context, like getNavigationBarHeight below.
		if (hasNavigationBar(activity)) {
			// Reads the framework dimen navigation_bar_height already converted to pixels, so this
			// is the configured height, not a measured one; 0 when the bar is reported absent or
			// the dimen is missing.
			Resources resources = activity.getResources();
			int id = resources.getIdentifier("navigation_bar_height", "dimen",
					"android");
			if (id > 0) {
				return resources.getDimensionPixelSize(id);
			}
		}
		return 0;
	}

	public static int getNavigationBarHeight(Context activity) {
		// Same lookup as getNavigationBarHeightIfShown: zero unless hasNavigationBar is true and
		// the dimen exists.
		if (hasNavigationBar(activity)) {
			Resources resources = activity.getResources();
			int id = resources.getIdentifier("navigation_bar_height", "dimen",
					"android");
			if (id > 0) {
				return resources.getDimensionPixelSize(id);
			}
		}
		return 0;
	}


	public static boolean hasOnScreenNavBar(Activity activity)
	{

		// On API 17 and up, any difference between the real and the usable display height counts
		// as an on-screen bar; only y is compared, so a bar that takes width in landscape gives
		// false.
		if (Build.VERSION.SDK_INT >= 17)
		{
			// Get size of display
			Display display = activity.getWindowManager().getDefaultDisplay();
			Point realSize = new Point();
			Point size = new Point();
			display.getSize(size);
			display.getRealSize(realSize);

			return realSize.y != size.y;
		}
		else
		{
			// Without getRealSize, the bar is inferred from the absence of both a hardware menu
			// key and a back key.
			boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
			boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

			return !hasMenuKey && !hasBackKey;
		}

	}


	/* 高度不包括虚拟键 */
	public int getHeightExcludingVirtualKeys(Activity activity){
		// Declared as an instance method, so unlike the static members it needs a DeviceUtil
		// object; returns the usable default display height.
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int height = display.getHeight();
		LogUtil.log("不包括虚拟键的高度---" + height);
		return height;

	}

	/* 高度包括虚拟键 */
	private  int getHeightIncludingVirtualKeys(Activity activity){
		int heightPixels = 0;
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// getRealMetrics is called by reflection; any failure prints the trace and leaves the
		// result at 0.
		try {
			@SuppressWarnings("rawtypes")
			Class c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, displayMetrics);
			heightPixels = displayMetrics.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.log("包括虚拟键的高度---" + heightPixels);
		return heightPixels ;
	}



	@SuppressLint("PrivateApi")
	public static int[] getHuaweiNotchSize(Context context) {
		// Defaults to {0, 0}, which is what a device without the Huawei class gets back.
		int[] ret = new int[] {0,0};
		try {
			ClassLoader cl = context.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("getNotchSize");
			ret = (int[]) get.invoke(HwNotchSizeUtil);
		} catch (ClassNotFoundException e) {
			LogUtil.log( "getNotchSize ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			LogUtil.log( "getNotchSize NoSuchMethodException");
		} catch (Exception e) {
			LogUtil.log( "getNotchSize Exception");
		} finally {
			// Returning from finally also discards any throwable not caught above, so the method
			// returns ret instead of throwing.
			return ret;
		}
	}

	//获取是否存在NotchScreen
	public static boolean hasOppoNotch(Context context) {
		// Asks the PackageManager for a vendor feature string; false on devices that do not
		// declare it.
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

	/**
	 * 判断是否为vivo有挖孔。
	 */
	@SuppressLint("PrivateApi")
	public static boolean hasVivoNotch(Context context) {
		boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class FtFeature = cl.loadClass("com.util.FtFeature");            //判断是否有凹槽
			Method get = FtFeature.getMethod("isFeatureSupport", int.class);
			// 0x00000020 equals VIVO_NOTCH (32); the boxed Boolean result is unboxed, and any
			// failure, logged under the tag "test", leaves false.
			ret = (boolean) get.invoke(FtFeature, new Object[] { 0x00000020 });
		} catch (ClassNotFoundException e) {
			Log.e("test", "hasNotchInScreen ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Log.e("test", "hasNotchInScreen NoSuchMethodException");
		} catch (Exception e) {
			Log.e("test", "hasNotchInScreen Exception");
		} finally {
			return ret;
		}
	}


	/**
	 * True for any nonzero bottom margin, negative ones included; false when no container is
	 * found.
	 */
	public static boolean hasBottomMarginOffset(Context context) {
		ViewGroup contentContainer = findContentContainer(context);
		int bottomMargin = 0;
		if (contentContainer != null)
			bottomMargin = ((ViewGroup.MarginLayoutParams) contentContainer
							.getLayoutParams()).bottomMargin;
		if (bottomMargin != 0)
			return true;
		else return false;
	}

	/**
	 * Bottom margin in pixels of the container findContentContainer returns, or 0 when there is
	 * none.
	 */
	public static int getBottomMargin(Context context) {
		ViewGroup contentContainer = findContentContainer(context);
		int bottomMargin = 0;
		if (contentContainer != null)
			bottomMargin = ((ViewGroup.MarginLayoutParams) contentContainer
							.getLayoutParams()).bottomMargin;
		return bottomMargin;
	}

	/**
	 * Starting at the android.R.id.content view, moves to the parent before each test, so the
	 * content view itself is never returned and the first ancestor that is a LinearLayout but not
	 * a FitWindowsLinearLayout wins. The loop stops without a match once the current view's parent
	 * is the decor view, so the decor's direct child is the last one tested. Any exception,
	 * including a context with no Activity behind it, gives null.
	 */
	private static ViewGroup findContentContainer(Context activity) {
		try {
			if (getWindow2(activity) == null)
				return null;
			ViewGroup decorView = (ViewGroup) getWindow2(activity).getDecorView();
			View root = getActivity(activity).findViewById(android.R.id.content);
			if (root == null) {
				return null;
			}

			while (true)
			{
				if (root.getParent() == decorView) {
					break;
				}

				root = (ViewGroup) root.getParent();
				if (root instanceof LinearLayout && !(root instanceof FitWindowsLinearLayout)) {
					return (ViewGroup) root;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

	private static Window getWindow2(Context activity) {
		// Prefers an AppCompatActivity found through ContextThemeWrapper layers, else any Activity
		// behind ContextWrapper layers; with neither it throws NullPointerException, which
		// findContentContainer catches.
		if (getAppCompatActivity(activity) != null)
			return getAppCompatActivity(activity).getWindow();
		return getActivityFromContext(activity).getWindow();
	}

	private static Activity getActivity(Context activity) {
		if (getAppCompatActivity(activity) != null)
			return getAppCompatActivity(activity);
		return getActivityFromContext(activity);
	}

	/**
	 * Unwraps only ContextThemeWrapper layers, recursing on each base context until an
	 * AppCompatActivity or a non-wrapper context is reached.
	 */
	private static AppCompatActivity getAppCompatActivity(Context activity) {
		if (activity == null) return null;

		if (activity instanceof AppCompatActivity) {
			return (AppCompatActivity) activity;
		}
		if (activity instanceof ContextThemeWrapper) {
			return getAppCompatActivity(((ContextThemeWrapper) activity).getBaseContext());
		}

		return null;
	}

	/**
	 * Unwraps any ContextWrapper chain; a chain that ends in a context that is neither an Activity
	 * nor a wrapper gives null.
	 */
	private static Activity getActivityFromContext(Context activity){
		if (activity == null) return null;
		if (activity instanceof Activity) {
			return (Activity) activity;
		} else if (activity instanceof ContextWrapper) {
			return getActivityFromContext(((ContextWrapper)activity).getBaseContext());
		} else {
			return null;
		}
	}
}
