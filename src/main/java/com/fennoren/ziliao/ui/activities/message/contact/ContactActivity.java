/*
 * Shows the contact list: fills the title bar, places a ContactParentFragment into fl_container,
 * and routes title bar taps to closing, adding a friend or opening ChatedConnectedActivity. The
 * edit label's visibility follows the position carried by each ContactSwitchEvent delivered
 * through EventBus, so whatever posts that event decides when editing is offered.
 */
package com.fennoren.ziliao.ui.activities.message.contact;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FragmentUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.ui.fragments.contact.ContactParentFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * 通讯录
 */

public class ContactActivity extends BaseActivity {
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_add_contact)
    ImageView mImgBtnRedPackage;


    /**
     * Starts this screen with a plain intent; no extras are read here.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ContactActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_contact);
    }

    /**
     * The bound fields are used right away, so view binding must have finished before this method
     * runs.
     */
    @Override
    protected void initViews() {
        super.initViews();
        mTvEdit.setText(R.string.txt_edit);
        tvTitle.setText(R.string.txt_contact_list);
        mImgBtnRedPackage.setImageResource(R.drawable.ic_contact_add_friend_new);
        mImgBtnRedPackage.setVisibility(View.VISIBLE);
        mTvEdit.setVisibility(View.VISIBLE);

        // Attaches the contact fragment to fl_container through the support fragment manager.
        FragmentUtils.add(getSupportFragmentManager(),
                ContactParentFragment.newInstance(), R.id.fl_container);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * One handler serves all three views, told apart by their id.
     */
    @OnClick({R.id.btn_back, R.id.tv_edit,  R.id.img_add_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.img_add_contact:
                ContactAddFriendActivity.start(mContext);
                break;
            case R.id.tv_edit:
                // The edit label opens ChatedConnectedActivity directly with an intent rather than
                // through a start helper.
                startActivity(new Intent(mContext, ChatedConnectedActivity.class));
                break;
        }
    }

    /**
     * Position 0 shows the edit label and any other position hides it with GONE, so position 1
     * removes it and frees its space.
     */
    @Subscribe
    public void contactSwitchEvent(Event.ContactSwitchEvent event) {
        mTvEdit.setVisibility(event.position == 0 ? View.VISIBLE : View.GONE);
    }
}
