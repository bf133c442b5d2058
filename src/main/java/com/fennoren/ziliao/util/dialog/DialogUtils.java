/*
 * Builds and shows material-dialogs alert dialogs through one private build method. The many
 * public overloads differ only in which of title, message, two buttons and the cancelable flag
 * they pass, and one variant shows a single-choice list instead of a message. build adds only the
 * parts that are present, routes both buttons to the DialogCallback, shows nothing for a finishing
 * activity and records the shown dialog in a static field. isDialogShowing and dismissDialog work
 * on that field, so they only ever see the most recently shown dialog.
 */
package com.fennoren.ziliao.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Alert dialogs (material-dialogs): an optional title, the message, a positive and an optional
 * negative button, reported to a DialogCallback. The argument order is fixed by the count:
 * (message, positive[, negative]) or (title, message, positive, negative); with a trailing
 * cancelable flag each name keeps the meaning its callers give it. Each returns the dialog (null
 * when the activity is finishing); the one shown last can be
 * asked for and dismissed.
 */
public class DialogUtils {

    /**
     * Holds the last dialog build showed, or null after dismissDialog. Showing a new dialog
     * replaces this reference without closing the earlier one, so an earlier dialog left open can
     * no longer be reached from here. Because the field is static, it keeps the dialog and its
     * context reachable until dismissDialog runs or another dialog is shown.
     */
    private static MaterialDialog currentDialog;

    /**
     * This is the only place dialogs are made, and every public method forwards here. Only the
     * list variant passes items, and it passes a null content with them.
     */
    private static MaterialDialog build(Context context, CharSequence title, CharSequence content, String positive,
                                        String negative, boolean cancelable, CharSequence[] items,
                                        final DialogCallback callback) {
        // cancelable governs both the back key and taps outside the dialog. With false, only a
        // button or dismissDialog closes it, and if both button texts are empty, only
        // dismissDialog does.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .cancelable(cancelable)
                .canceledOnTouchOutside(cancelable);
        // A null message leaves the content area out, which the item list variant relies on
        // because it passes no message.
        if (content != null) {
            builder.content(content);
        }
        // isEmpty treats null and "" alike, so either one drops the title. The same holds for both
        // button texts below, where an empty text means that button is not added at all.
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        if (items != null) {
            // Single choice with index 0 preselected, so a selection always exists. The listener
            // accepts every selection by returning true, and the chosen index is read from the
            // dialog in onPositive.
            builder.items(items).itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> true);
        }
        if (!TextUtils.isEmpty(positive)) {
            builder.positiveText(positive);
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.negativeText(negative);
        }
        // Without a callback the buttons still appear but no press is reported. With one, both
        // handlers are attached even when only the positive button exists.
        if (callback != null) {
            builder.onPositive(callback::onPositive).onNegative(callback::onNegative);
        }
        // For an activity that is finishing, the builder is prepared but nothing is shown. The
        // method returns null and currentDialog keeps its previous value, so callers must
        // null-check the result. A context that is not an Activity skips this check.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        // show creates and displays the dialog in one step; the returned instance is remembered
        // for isDialogShowing and dismissDialog.
        currentDialog = builder.show();
        return currentDialog;
    }

    /**
     * This is also false after the user closed the dialog with a button or back, because the
     * reference is kept but isShowing turns false.
     */
    public static boolean isDialogShowing() {
        return currentDialog != null && currentDialog.isShowing();
    }

    public static void dismissDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        // The field is cleared whether or not the dialog was still open, so a second call does
        // nothing and isDialogShowing reads false.
        currentDialog = null;
    }

    // ---- (message, positive)

    public static MaterialDialog showTipDialog(Context context, CharSequence content, String positive, DialogCallback callback) {
        // All six single-button methods in this group build the same dialog: no title, cancelable,
        // positive button only. The method name does not change the result.
        return build(context, null, content, positive, null, true, null, callback);
    }

    public static MaterialDialog showInfoDialog(Context context, CharSequence content, String positive, DialogCallback callback) {
        return build(context, null, content, positive, null, true, null, callback);
    }

    public static MaterialDialog showSimpleDialog(Context context, CharSequence content, String positive, DialogCallback callback) {
        return build(context, null, content, positive, null, true, null, callback);
    }

    public static MaterialDialog showNoticeDialog(Context context, CharSequence content, String positive, DialogCallback callback) {
        return build(context, null, content, positive, null, true, null, callback);
    }

    public static MaterialDialog showMessageDialog(Context context, CharSequence content, String positive, DialogCallback callback) {
        return build(context, null, content, positive, null, true, null, callback);
    }

    public static MaterialDialog showHintDialog(Context context, CharSequence content, String positive, DialogCallback callback) {
        return build(context, null, content, positive, null, true, null, callback);
    }

    // ---- (message, positive, negative)

    public static MaterialDialog showConfirmDialog(Context context, CharSequence content, String positive, String negative,
                                         DialogCallback callback) {
        // Like every method in this group, this builds the same dialog as its neighbours: no
        // title, cancelable by back and outside tap, with positive and negative buttons.
        return build(context, null, content, positive, negative, true, null, callback);
    }

    public static MaterialDialog showDialog(Context context, CharSequence content, String positive, String negative,
                                  DialogCallback callback) {
        return build(context, null, content, positive, negative, true, null, callback);
    }

    public static MaterialDialog showConfirm(Context context, CharSequence content, String positive, String negative,
                                   DialogCallback callback) {
        return build(context, null, content, positive, negative, true, null, callback);
    }

    public static MaterialDialog showMessageDialog(Context context, CharSequence content, String positive, String negative,
                                         DialogCallback callback) {
        return build(context, null, content, positive, negative, true, null, callback);
    }

    public static MaterialDialog showTipDialog(Context context, CharSequence content, String positive, String negative,
                                     DialogCallback callback) {
        return build(context, null, content, positive, negative, true, null, callback);
    }

    public static MaterialDialog showChoiceDialog(Context context, CharSequence content, String positive, String negative,
                                        DialogCallback callback) {
        return build(context, null, content, positive, negative, true, null, callback);
    }

    public static MaterialDialog showQuestionDialog(Context context, CharSequence content, String positive, String negative,
                                          DialogCallback callback) {
        return build(context, null, content, positive, negative, true, null, callback);
    }

    public static MaterialDialog showPromptDialog(Context context, CharSequence content, String positive, String negative,
                                        DialogCallback callback) {
        return build(context, null, content, positive, negative, true, null, callback);
    }

    public static MaterialDialog show(Context context, CharSequence content, String positive, String negative,
                            DialogCallback callback) {
        return build(context, null, content, positive, negative, true, null, callback);
    }

    /** Not dismissed by back or an outside tap: only a button closes it. */
    public static MaterialDialog showPersistentDialog(Context context, CharSequence content, String positive, String negative,
                                            DialogCallback callback) {
        return build(context, null, content, positive, negative, false, null, callback);
    }

    // ---- (message, positive, negative, cancelable)

    public static MaterialDialog showDialog(Context context, CharSequence content, String positive, String negative,
                                  boolean cancelable, DialogCallback callback) {
        // These overloads share their names with titled six-argument ones; Java picks these
        // because the argument after negative is a boolean rather than a String.
        return build(context, null, content, positive, negative, cancelable, null, callback);
    }

    public static MaterialDialog showChoiceDialog(Context context, CharSequence content, String positive, String negative,
                                        boolean cancelable, DialogCallback callback) {
        return build(context, null, content, positive, negative, cancelable, null, callback);
    }

    public static MaterialDialog showConfirmDialogCancelable(Context context, CharSequence content, String positive,
                                                   String negative, boolean cancelable, DialogCallback callback) {
        return build(context, null, content, positive, negative, cancelable, null, callback);
    }

    // ---- (title, message, positive, cancelable)

    public static MaterialDialog showConfirmDialog(Context context, CharSequence title, CharSequence content, String positive,
                                         boolean cancelable, DialogCallback callback) {
        // Titled single-button group: no negative button, and the caller decides cancelable. These
        // are told apart from the titled two-button overloads of the same name by the boolean in
        // the fifth position.
        return build(context, title, content, positive, null, cancelable, null, callback);
    }

    public static MaterialDialog showConfirm(Context context, CharSequence title, CharSequence content, String positive,
                                   boolean cancelable, DialogCallback callback) {
        return build(context, title, content, positive, null, cancelable, null, callback);
    }

    public static MaterialDialog showTipDialog(Context context, CharSequence title, CharSequence content, String positive,
                                     boolean cancelable, DialogCallback callback) {
        return build(context, title, content, positive, null, cancelable, null, callback);
    }

    public static MaterialDialog showMessageDialog(Context context, CharSequence title, CharSequence content, String positive,
                                         boolean cancelable, DialogCallback callback) {
        return build(context, title, content, positive, null, cancelable, null, callback);
    }

    public static MaterialDialog showNoticeDialog(Context context, CharSequence title, CharSequence content, String positive,
                                        boolean cancelable, DialogCallback callback) {
        return build(context, title, content, positive, null, cancelable, null, callback);
    }

    public static MaterialDialog showSingleButtonDialog(Context context, CharSequence title, CharSequence content,
                                              String positive, boolean cancelable, DialogCallback callback) {
        return build(context, title, content, positive, null, cancelable, null, callback);
    }

    // ---- (title, message, positive, negative)

    public static MaterialDialog showConfirmDialog(Context context, CharSequence title, CharSequence content, String positive,
                                         String negative, DialogCallback callback) {
        // All methods in this group are always cancelable, and each produces the same dialog
        // whatever its name.
        return build(context, title, content, positive, negative, true, null, callback);
    }

    public static MaterialDialog showDialog(Context context, CharSequence title, CharSequence content, String positive,
                                  String negative, DialogCallback callback) {
        return build(context, title, content, positive, negative, true, null, callback);
    }

    public static MaterialDialog showConfirm(Context context, CharSequence title, CharSequence content, String positive,
                                   String negative, DialogCallback callback) {
        return build(context, title, content, positive, negative, true, null, callback);
    }

    public static MaterialDialog showMessageDialog(Context context, CharSequence title, CharSequence content, String positive,
                                         String negative, DialogCallback callback) {
        return build(context, title, content, positive, negative, true, null, callback);
    }

    public static MaterialDialog showTitledConfirmDialog(Context context, CharSequence title, CharSequence content,
                                               String positive, String negative, DialogCallback callback) {
        return build(context, title, content, positive, negative, true, null, callback);
    }

    public static MaterialDialog showChoiceDialog(Context context, CharSequence title, CharSequence content, String positive,
                                        String negative, DialogCallback callback) {
        return build(context, title, content, positive, negative, true, null, callback);
    }

    public static MaterialDialog show(Context context, CharSequence title, CharSequence content, String positive,
                            String negative, DialogCallback callback) {
        return build(context, title, content, positive, negative, true, null, callback);
    }

    // ---- (title, message, positive, negative, cancelable)

    public static MaterialDialog showConfirmDialog(Context context, CharSequence title, CharSequence content, String positive,
                                         String negative, boolean cancelable, DialogCallback callback) {
        // Every part comes from the caller here, so these match build's parameter list minus the
        // item list.
        return build(context, title, content, positive, negative, cancelable, null, callback);
    }

    public static MaterialDialog showDialog(Context context, CharSequence title, CharSequence content, String positive,
                                  String negative, boolean cancelable, DialogCallback callback) {
        return build(context, title, content, positive, negative, cancelable, null, callback);
    }

    public static MaterialDialog showTipsDialog(Context context, CharSequence title, CharSequence content, String positive,
                                      String negative, boolean cancelable, DialogCallback callback) {
        return build(context, title, content, positive, negative, cancelable, null, callback);
    }

    public static MaterialDialog showTwoButtonDialog(Context context, CharSequence title, CharSequence content, String positive,
                                           String negative, boolean cancelable, DialogCallback callback) {
        return build(context, title, content, positive, negative, cancelable, null, callback);
    }

    public static MaterialDialog showTitledChoiceDialog(Context context, CharSequence title, CharSequence content,
                                              String positive, String negative, boolean cancelable,
                                              DialogCallback callback) {
        return build(context, title, content, positive, negative, cancelable, null, callback);
    }

    public static MaterialDialog showSpannedDialog(Context context, CharSequence title, CharSequence content, String positive,
                                         String negative, boolean cancelable, DialogCallback callback) {
        return build(context, title, content, positive, negative, cancelable, null, callback);
    }

    // ---- one of several items; dialog.getSelectedIndex() tells which on positive

    public static MaterialDialog showChoiceDialog(Context context, CharSequence title, String[] items, String positive,
                                        String negative, DialogCallback callback) {
        // Shows no message, is cancelable and lists the items as a single choice. A literal null
        // as the second text argument fits both this String[] slot and the CharSequence message
        // slot of the other six-argument showChoiceDialog, so such a call needs a cast to compile.
        return build(context, title, null, positive, negative, true, items, callback);
    }
}
