/*
 * Hosts one message-related fragment chosen by an int "type" extra and sets the title bar text to
 * match. Callers launch it through start, and may pass a MessageNumBean that only the notice type
 * reads back. initData reads the type, builds the fragment and swaps it into the container. For
 * the call-log type it also shows the right-hand edit text, which opens LiveCallLogEditActivity.
 * onEdit uses the fragment kept in currentFragment to pass along its record type.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FragmentUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.MessageNumBean;
import com.fennoren.ziliao.ui.fragments.message.CallRecordsFragment;
import com.fennoren.ziliao.ui.fragments.message.CallRecordsParentFragment;
import com.fennoren.ziliao.ui.fragments.message.MessageVideoCommentFragment;
import com.fennoren.ziliao.ui.fragments.message.NoticeListFragment;
import com.fennoren.ziliao.ui.fragments.message.VisitedMeFragment;

public class MessageParentActivity extends BaseActivity {

    /**
     * Values for the "type" extra; any other value lands in the default branch of initData.
     */
    public static final int TYPE_CALL_LOG = 0;
    public static final int TYPE_VISITOR = 1;   //访问我的
    public static final int TYPE_NOTICE = 2;    //通知
    public static final int TYPE_COMMENT = 3;   //评论

    /**
     * Stays 0 (TYPE_CALL_LOG) when the intent has no "type" extra.
     */
    private int type;
    /**
     * Kept after initData so onEdit can ask the call-log fragment for its record type.
     */
    private Fragment currentFragment;

    @BindView(R.id.btn_back)
    ImageButton mImgBtnBack;
    @BindView(R.id.tv_title)
    TextView mTxtTitle;
    @BindView(R.id.tv_right)
    TextView txtEdit;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MessageParentActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Only the TYPE_NOTICE branch reads this bean back, as a Serializable extra; other types
     * ignore it.
     */
    public static void start(Context context, int type, MessageNumBean mMessageNumBean) {
        Intent intent = new Intent(context, MessageParentActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("MessageNumBean", mMessageNumBean);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_message_parent);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            // getIntExtra falls back to 0, so a missing extra opens the call-log screen.
            type = getIntent().getIntExtra("type", 0);
        }

        mImgBtnBack.setVisibility(View.VISIBLE);

        switch (type) {
            case TYPE_CALL_LOG:
                currentFragment = new CallRecordsParentFragment();
                mTxtTitle.setText(getString(R.string.txt_message_call_log));

                // Only this branch sets the edit label and makes it visible.
                txtEdit.setText("编辑");
                txtEdit.setVisibility(View.VISIBLE);
                break;
            case TYPE_VISITOR:
                currentFragment = new VisitedMeFragment();
                mTxtTitle.setText(getString(R.string.txt_message_visitor));
                break;
            case TYPE_NOTICE:
                // If no bean was passed, getSerializableExtra returns null and that null goes to
                // newInstance.
                currentFragment = NoticeListFragment.newInstance((MessageNumBean) getIntent().getSerializableExtra("MessageNumBean"));
                mTxtTitle.setText(getString(R.string.txt_message_system_notice));
                break;
            case TYPE_COMMENT:
                currentFragment = MessageVideoCommentFragment.newInstance("1", "");
                mTxtTitle.setText(getString(R.string.txt_message_comment));
                break;
            default:
                // Reached for any type outside 0 to 3, for example 4.
                currentFragment = new CallRecordsFragment();
                mTxtTitle.setText("咨询记录");
                break;
        }

        // Replaces whatever fragment the container holds with the one chosen above.
        FragmentUtils.replace(getSupportFragmentManager(), currentFragment, R.id.fl_new_message_container);
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void onEdit(){
        Intent intent = new Intent(mContext, LiveCallLogEditActivity.class);
        // For any other fragment the intent carries no "type" extra.
        if(currentFragment instanceof CallRecordsParentFragment){
            intent.putExtra("type",((CallRecordsParentFragment)currentFragment).getRecordType());
        }
        // Request code 18 marks this launch in any result callback.
        startActivityForResult(intent, 18);
    }
}
