// Stand-in for AndroidPicker's popup classes (BasicPopup/ConfirmPopup): a bottom dialog with a
// header row (cancel, title, submit) above a centre view that subclasses make.
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ConfirmPopup<V extends View> {

    protected Activity activity;
    protected int screenWidthPixels;
    protected int screenHeightPixels;

    protected boolean cancelVisible = true;
    protected CharSequence cancelText = "Cancel";
    protected CharSequence submitText = "OK";
    protected CharSequence titleText = "";
    protected int cancelTextColor = 0xFF333333;
    protected int submitTextColor = 0xFF0288CE;
    protected int titleTextColor = Color.BLACK;
    protected int topBackgroundColor = Color.WHITE;
    protected int backgroundColor = Color.WHITE;
    protected int topLineColor = 0xFFDDDDDD;
    protected int contentLeftAndRightPadding = 0;
    protected int contentTopAndBottomPadding = 0;

    private Dialog dialog;
    private int gravity = Gravity.BOTTOM;

    public ConfirmPopup(Activity activity) {
        this.activity = activity;
        this.screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        this.screenHeightPixels = activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** The view in the middle of the popup. */
    protected abstract V makeCenterView();

    /** The top row: cancel on the left, the title in the middle, submit on the right. */
    @Nullable
    protected View makeHeaderView() {
        RelativeLayout header = new RelativeLayout(activity);
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
        header.setBackgroundColor(topBackgroundColor);
        header.setGravity(Gravity.CENTER_VERTICAL);

        Button cancel = new Button(activity);
        cancel.setId(android.R.id.button2); // the ids of a dialog's negative and positive buttons
        cancel.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cancel.setLayoutParams(params);
        cancel.setBackgroundColor(Color.TRANSPARENT);
        cancel.setGravity(Gravity.CENTER);
        cancel.setText(cancelText);
        cancel.setTextColor(cancelTextColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCancel();
            }
        });
        header.addView(cancel);

        TextView title = new TextView(activity);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = dp(20);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        title.setLayoutParams(params);
        title.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        }
        title.setTextColor(titleTextColor);
        header.addView(title);

        Button submit = new Button(activity);
        submit.setId(android.R.id.button1);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        submit.setLayoutParams(params);
        submit.setBackgroundColor(Color.TRANSPARENT);
        submit.setGravity(Gravity.CENTER);
        submit.setText(submitText);
        submit.setTextColor(submitTextColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        header.addView(submit);
        return header;
    }

    /** Called after the submit button closed the popup. */
    protected void onSubmit() {
    }

    /** Called after the cancel button closed the popup. */
    protected void onCancel() {
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setTitleText(@StringRes int textRes) {
        this.titleText = activity.getString(textRes);
    }

    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    public void setSubmitText(CharSequence submitText) {
        this.submitText = submitText;
    }

    public void setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
    }

    /** Where the popup sits on the screen (bottom by default). */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** Padding around the centre view, in dp. */
    public void setContentPadding(int leftAndRight, int topAndBottom) {
        this.contentLeftAndRightPadding = leftAndRight;
        this.contentTopAndBottomPadding = topAndBottom;
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    private View makeContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View header = makeHeaderView();
        if (header != null) {
            root.addView(header);
            View line = new View(activity);
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));
            line.setBackgroundColor(topLineColor);
            root.addView(line);
        }
        V center = makeCenterView();
        int padH = dp(contentLeftAndRightPadding);
        int padV = dp(contentTopAndBottomPadding);
        center.setPadding(padH, padV, padH, padV);
        LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(center, centerParams);
        return root;
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(makeContentView());
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(gravity);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = screenWidthPixels;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
