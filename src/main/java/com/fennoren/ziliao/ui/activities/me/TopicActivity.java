/*
 * Edits a chat topic and returns it to the caller. The field is prefilled from the intent, and
 * saving returns RESULT_OK with the trimmed text under "topic". Back finishes without setting a
 * result, so the caller receives the default canceled code.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.util.ToastHelper;

/**
 * 聊天主题: the topic the user likes to talk about, shown to the other side of a call. It opens with
 * the current topic ("myChatTheme", else "chatThemes") and hands the new one back as "topic".
 */
public class TopicActivity extends BaseActivity {
    TextView mTvTitle;
    TextView mTvRight;
    EditText mEditTopic;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_topic);
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mEditTopic = findViewById(R.id.edit_topic);
        findViewById(R.id.btn_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_right).setOnClickListener(this::onViewClicked);
        mTvTitle.setText("聊天主题");
        mTvRight.setText("保存");
        // "myChatTheme" wins. "chatThemes" is used only when the first is absent or empty, and
        // with neither the field starts blank.
        String topic = getIntent().getStringExtra("myChatTheme");
        if (TextUtils.isEmpty(topic)) {
            topic = getIntent().getStringExtra("chatThemes");
        }
        if (!TextUtils.isEmpty(topic)) {
            mEditTopic.setText(topic);
            // The cursor goes after the last character, so typing continues the existing topic.
            mEditTopic.setSelection(topic.length());
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right:
                String topic = mEditTopic.getText().toString().trim();
                // Input of only spaces trims to empty, so it is refused with a toast and the
                // screen stays open with no result set.
                if (TextUtils.isEmpty(topic)) {
                    ToastHelper.showToast(mContext, "请输入聊天主题");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("topic", topic));
                finish();
                break;
        }
    }
}
