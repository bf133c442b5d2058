// Stand-in for SwipeBackLayout's Utils: makes an activity's window translucent so the activity
// below shows while this one is swiped away.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Unlike the library's Utils, this stub has no convertActivityFromTranslucent, so nothing here
 * turns the window opaque again.
 */
public class Utils {

    private Utils() {
    }

    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
            return;
        }
        try {
            Class<?> translucentConversionListener = null;
            for (Class<?> clazz : Activity.class.getDeclaredClasses()) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListener = clazz;
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
                getActivityOptions.setAccessible(true);
                Object options = getActivityOptions.invoke(activity);
                Class<?> activityOptionsClass = Class.forName("android.app.ActivityOptions");
                Method convert = Activity.class.getDeclaredMethod("convertToTranslucent",
                        translucentConversionListener, activityOptionsClass);
                convert.setAccessible(true);
                convert.invoke(activity, null, options);
            } else {
                Method convert = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListener);
                convert.setAccessible(true);
                convert.invoke(activity, new Object[]{null});
            }
        } catch (Throwable ignored) {
            // Without the hidden method the activity stays opaque; swiping still closes it.
        }
    }
}
