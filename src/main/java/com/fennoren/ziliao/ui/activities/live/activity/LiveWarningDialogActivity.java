/*
 * Shows a message screen whose text and type come from the starting intent, and closes when
 * tv_i_know is tapped. start packs both values into an intent and launches it through a
 * PendingIntent. onCreate reads them back and greets the user by the nickname in LaiXiApplication.
 * For type 1 it hides the body and shows the text as a tip under a different title.
 */
package com.fennoren.ziliao.ui.activities.live.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;

public class LiveWarningDialogActivity extends Activity {


    public static void start(Context context,
                            String title, int type) {
        Intent intent = new Intent(context, LiveWarningDialogActivity.class);
        intent.putExtra("content", title);
        intent.putExtra("type", type);
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls share one PendingIntent,
        // whose extras are replaced by the latest ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send(context, 0, intent);
        } catch (PendingIntent.CanceledException e) {
            // If the PendingIntent was cancelled, the stack trace is printed and nothing is shown.
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_ze_go_warn_or_no_living_result_dialog);

        // A missing type defaults to 0, which takes the normal path with the body visible.
        final int dialogType = getIntent().getIntExtra("type", 0);

        titleView = (TextView) findViewById(R.id.tv_result_title);
        contentView = (TextView) findViewById(R.id.tv_content);

        String content = getIntent().getStringExtra("content");


        // Appending an empty string turns a missing content extra into the text "null".
        contentView.setText(content + "");
        titleView.setText("用户" + LaiXiApplication.ub.nickName + "您好");

        // The acknowledge button only finishes the activity.
        findViewById(R.id.tv_i_know).setOnClickListener(this::onKnowClick);

        // 类型 1：隐藏正文，只显示提示内容
        if (dialogType == 1) {
            // For type 1 the content title and body are hidden, and the same text moves to the tip
            // view under a generic title.
            findViewById(R.id.tv_content_title).setVisibility(View.GONE);
            findViewById(R.id.tv_content).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_content_tip)).setText(content + "");
            titleView.setText("温馨提示");
        }

    }

    private void onKnowClick(View view) {
        finish();
    }

    TextView titleView;

    TextView contentView;
}
