/*
 * Static helpers used across the app: a microphone probe, vibration, dialogs that lead to
 * recharging or into a live room, count formatting, activity launching, RecyclerView and
 * SwipeRefreshLayout setup, a click debounce, and text checks for letters, emoji and disallowed
 * characters. Most methods stand alone; the one piece of shared mutable state is lastClickTime,
 * read and written only by isFastClick under the class lock. getErrorMessage is package-private
 * and turns a network exception or code into the user-facing text that UpdateAppHttpUtil hands to
 * its callbacks.
 */
package com.fennoren.ziliao.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.ui.activities.live.ZeGoLiveActivity;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;
import com.fennoren.ziliao.ui.dialogs.RechargeDialogFragment;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * APP使用到的共同工具处理方法.
 */
public class AppUtils {

    /**
     * Probes the microphone by really starting a 44.1 kHz mono recorder: the result is true only
     * when the recorder was stopped before startRecording and reports recording afterwards. An
     * IllegalStateException from start or stop, as from a recorder that failed to initialise,
     * gives false; anything the constructor throws reaches the caller, because it sits outside the
     * try.
     */
    public static boolean canRecordAudio() {
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_DEFAULT,
                44100);
        boolean canRecord;
        try {
            boolean wasStopped = recorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED;
            canRecord = false;
            recorder.startRecording();

            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
            } else {
                canRecord = wasStopped;
            }
            recorder.stop();
        } catch (IllegalStateException e) {
            canRecord = false;
        } finally {
            // Releasing in finally frees the native recorder on every path, the exception path
            // included.
            recorder.release();
        }
        return canRecord;
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A fixed 100 ms pulse; the platform requires the VIBRATE permission for this call.
        vibrator.vibrate(100L);
    }

    public static void showRechargeTip(Context context) {
        if (context == null) {
            return;
        }
        DialogUtils.showConfirmDialog(context, context.getString(R.string.wd_less),
                context.getString(R.string.dialog_recharge_txt),
                context.getString(R.string.tex_god_girl_cancel), new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Precondition: the context must be a BaseActivity, because the cast runs
                        // here to reach its fragment manager when the positive button is tapped.
                        RechargeDialogFragment.newInstance(null).show(((BaseActivity) context).getSupportFragmentManager(), "");
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
    }

    /**
     * 是否有字母和数字的混合
     *
     * @param str 字符串
     * @return true : 有，否则无
     */
    public static boolean isLetterDigitMix(String str) {
        boolean isDigit = false; //定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false; //定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < str.length(); i++) { //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) { //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) { //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        // Character.isDigit and isLetter also accept non-ASCII digits and letters, such as Chinese
        // characters, so the regex narrows the result to ASCII: "abc123" gives true, "abc" and
        // "123" give false, and "ab 12" gives false because the space fails the regex. An empty
        // string gives false.
        return (isDigit && isLetter && str.matches("^[a-zA-Z0-9]+$"));
    }

    /**
     * Under 10,000 the count is printed as is, negatives included; above 100,000,000 it becomes
     * "1亿+"; otherwise it is divided by 10,000 and rounded half-up to one decimal, with "万"
     * appended. So 12345 gives "1.2万", 15550 gives "1.6万", and exactly 100,000,000 falls in the
     * middle branch and gives "10000.0万". Division by 10,000 always terminates, so the exact
     * divide cannot throw.
     */
    public static String formatCount(int count) {
        String countStr = "0";
        try {
            if (count < 10_000) {
                countStr = String.valueOf(count);
            } else if (count > 100_000_000) {
                countStr = "1亿+";
            } else {
                countStr = new BigDecimal(count).divide(new BigDecimal(10_000)).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "万";
            }
        } catch (Exception e) {
        }
        return countStr;
    }

    public static String formatCountString(String count) {
        String countStr = "0";
        try {
            // Unparseable or null input ends in the catch and gives "0". Below 10,000 the float is
            // printed, so "123" becomes "123.0". From 10,000 up there is no cap, and the original
            // string is divided, so "25000" gives "2.5万".
            float cFloat = Float.parseFloat(count);
            if (cFloat < 10_000) {
                countStr = String.valueOf(cFloat);
            } else {
                countStr = new BigDecimal(count).divide(new BigDecimal(10_000)).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "万";
            }
        } catch (Exception e) {

        }
        return countStr;
    }

    public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        if (context == null) {
            return;
        }
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context is expected to be an Activity; the
        // bundle is optional.
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Deprecated
    public static void setupRecycler(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public static void setupRecyclerWithDecoration(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration decoration) {
        recyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize(true) tells RecyclerView that adapter changes never alter its own size,
        // which lets it skip full layout passes.
        recyclerView.setHasFixedSize(true);
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public static void logRequest(String tag, String path, Map<String, String> stringStringMap) {
        LogUtil.log(tag + "：" + path + "?" + StringUtils2.toQueryString(stringStringMap));
    }

    public static void disableChangeAnimation(RecyclerView recyclerView) {
        // The cast requires the current animator to be a SimpleItemAnimator, which the
        // DefaultItemAnimator set by the setup methods is. Turning off change animations stops the
        // cross-fade that notifyItemChanged would otherwise play.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
    }

    public static void setupRefresh(SwipeRefreshLayout swipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(45, 44, 50));
    }


    public static void showWalletRechargeDialog(Context context) {
        // Unlike showRechargeTip, there is no null check here, and the positive button opens
        // RechargeActivity instead of the recharge dialog fragment.
        DialogUtils.showConfirmDialog(context, context.getString(R.string.txt_wallet_less),
                context.getString(R.string.dialog_recharge_txt),
                context.getString(R.string.tex_god_girl_cancel), new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        openActivity(context, RechargeActivity.class, null);
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                });
    }

    public static void showLiveEnterDialog(Context context, String msg, String anchorId) {
        DialogUtils.showChoiceDialog(context, "温馨提示", "" + msg, "进入直播间", "取消", new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Wraps the single anchor id in a one-element list so the list-based entry point
                // can be used, opened at index 0.
                ArrayList<PostingBean> socialAnchors = new ArrayList<>();
                PostingBean postingBean = new PostingBean();
                postingBean.customerId = anchorId;
                socialAnchors.add(postingBean);
                ZeGoLiveActivity.startWithPostings(context, socialAnchors, 0, 1);
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void setWindowAlpha(float bgAlpha, Context context) {
        // Casts to Activity, so only an Activity context works; the alpha applies to the whole
        // window and takes effect once the params are set back.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Timestamp of the last accepted click, shared by every caller of isFastClick across the app.
     */
    private static long lastClickTime;

    /**
     * Returns true when fewer than mill ms have passed since the last accepted click. Only an
     * accepted click updates the timestamp, so rapid taps do not extend the window. With mill 500
     * and an accepted click at 1000 ms, a tap at 1300 returns true, while a tap at 1600 returns
     * false and becomes the new reference.
     */
    public static synchronized boolean isFastClick(long mill) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < mill) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @SuppressLint("DefaultLocale")
    static String getErrorMessage(Exception e, int code) {
        String msg = "";
        // An exception, when present, decides the message and the code is ignored; any unlisted
        // exception type falls to the no-network text. With no exception, 500 and above means a
        // server error, 400 to 499 an interface error, and anything else, such as 200, gives the
        // unknown-error text that includes the code.
        if (e != null) {
            if (e instanceof SocketTimeoutException) {
                msg = "网络连接超时，请稍候重试";
            } else if (e instanceof JSONException) {
                msg = "json转化异常";
            } else if (e instanceof ConnectException) {
                msg = "服务器网络异常或宕机，请稍候重试";
            } else {
                msg = "无网络，请联网重试";
            }
        } else if (code >= 500) {
            msg = "服务器异常，请稍候重试";
        } else if (code < 500 && code >= 400) {
            msg = "接口异常，请稍候重试";
        } else {
            msg = String.format("未知异常 code = %d，请稍候重试", code);
        }
        return msg;
    }

    /**
     * Uses reflection on hidden TextView and Editor fields to turn off the insertion and selection
     * handles; if a field is missing on a platform version, the exception is printed and the
     * editor is left unchanged.
     */
    private void disableEditorControllers(EditText editText) {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(editText);

            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editor, false);

            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editor, false);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // The first two classes match surrogate pairs for U+1F000 to U+1F7FF, and the third
        // matches U+2600 to U+27FF. Other supplementary characters do not match, and the pattern
        // is compiled again on each call.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]");
        Matcher emoji_matcher = emoji.matcher(source);
        if (emoji_matcher.find()) {
            return true;
        }
        return false;
    }

    /**
     * 检测是否含有非法字符（如emoji表情）
     */
    public static boolean containsIllegalChar(String source) {
        // Gives false for whatever StringUtils2.isEmpty treats as empty; otherwise it scans UTF-16
        // units and returns at the first disallowed one.
        if (StringUtils2.isEmpty(source)) {
            return false;
        }
        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isLegalChar(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Allowed units are NUL, tab, LF, CR, U+0020 to U+D7FF and U+E000 to U+FFFD. Surrogate units
     * fall outside these ranges, so any supplementary character, an emoji such as U+1F600 for
     * example, makes containsIllegalChar return true, as do the other control characters and
     * U+FFFE or U+FFFF.
     */
    private static boolean isLegalChar(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD));
    }
}
