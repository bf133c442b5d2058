/*
 * Builds and immediately shows a two-button hint dialog that says a phone number or email address
 * is either already registered or not registered yet. The constructor first builds the dialog from
 * a custom layout. It then fills in the title, content and positive-button text from the account
 * type and the registration flag, wires the buttons, and finally shows the dialog. The text step
 * must run before the click step, because the text step is what looks up the two buttons. The
 * positive button forwards the click to the caller's listener and closes the dialog, the negative
 * button only closes it, and both report the click to Sensors analytics.
 */
package com.fennoren.ziliao.ui.activities.me.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AccountErrorDialog extends MaterialDialog.Builder {
    private MaterialDialog dialog;
    private Button positiveButton;
    private Button negativeButton;
    private View dialogView;
    private String accountType;
    private boolean isRegistered;
    private View.OnClickListener actionListener;

    public AccountErrorDialog(@NonNull Context context, String accountType, boolean isRegistered, View.OnClickListener onClickListener) {
        super(context);
        this.accountType = accountType;
        this.isRegistered = isRegistered;
        this.actionListener = onClickListener;
        // The built dialog is kept in a field so that getDialog and both button handlers act on
        // the same instance that was shown.
        dialog = customView(R.layout.dialog_hint_layout, false).autoDismiss(true).build();
        dialogView = dialog.getCustomView();
        bindDialogText();
        bindClickListeners();
        dialog.show();
    }

    public MaterialDialog getDialog() {
        return dialog;
    }

    private void bindDialogText() {
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        positiveButton = (Button) dialogView.findViewById(R.id.btn_positive);
        negativeButton = (Button) dialogView.findViewById(R.id.btn_negative);
        // Any account type other than TYPE_PHONE, including null, is worded as an email address.
        String type = Utils.getString(VertifyActivity.TYPE_PHONE.equals(accountType) ? R.string.phone_number : R.string.email_address);

        if (isRegistered) {
            tv_title.setText(String.format(Utils.getString(R.string.account_is_registered_title), type));
            // The content format is given the account-type word twice, so both of its placeholders
            // get the same word, such as the phone-number string.
            tv_content.setText(String.format(Utils.getString(R.string.account_is_registered_content),
                    type, type));
            positiveButton.setText(Utils.getString(R.string.login_now));
        } else {
            tv_title.setText(String.format(Utils.getString(R.string.account_is_not_registered_title), type));
            tv_content.setText(String.format(Utils.getString(R.string.account_is_not_registered_content),
                    type, type));
            positiveButton.setText(Utils.getString(R.string.register_now));
        }
    }

    private void bindClickListeners() {
        final AccountErrorDialog me = this;
        positiveButton.setOnClickListener(view -> me.onPositiveClicked(view));
        negativeButton.setOnClickListener(view -> me.onNegativeClicked(view));
    }

    @SensorsDataInstrumented
    private void onPositiveClicked(View view) {
        // With no listener set, a positive click neither forwards nor dismisses the dialog; only
        // the analytics event is recorded.
        if (actionListener != null) {
            actionListener.onClick(view);
            dialog.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onNegativeClicked(View view) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
