/*
 * Hosts the whispers list as a child fragment and lays a floating switch over it that only lady
 * users see; the switch's icon mirrors the AppConfig voice and video online flags. initView
 * installs the child and sets the switch's visibility. For a logged-in user who is not a lady, it
 * also asks LiveApi whether to open the recommend dialog. initData then wires the switch's click.
 * A VideoOrVoiceOnlineChange event redraws the icon and refreshes the av control dialog if a click
 * has opened one.
 */
package com.fennoren.ziliao.ui.fragments.tuplay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.FragmentUtils;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.RecommandOpenBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.service.LiveApi;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.dialogs.MainAvControlDialogFragment;
import com.fennoren.ziliao.ui.fragments.RecommandDialogFragment;
import com.fennoren.ziliao.ui.fragments.date.whispers.WhispersMainFragment;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.guide.VideoGuideLayerInline;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 情感倾诉
 */
public class EmotionalConfideFragment extends BaseFragment {

    /**
     * Filled by EmotionalConfideFragment_ViewBinding and set back to null on unbind, which is why
     * refreshSwitchIcon checks it for null.
     */
    @BindView(R.id.fab_main_switch)
    ImageView imgMainSwitch;

    /**
     * Null until a click reaches the dialog branch; afterwards it holds the last dialog created,
     * so the event handler can refresh its status.
     */
    private MainAvControlDialogFragment avControlDialog;

    public static EmotionalConfideFragment newInstance() {
        Bundle args = new Bundle();
        EmotionalConfideFragment fragment = new EmotionalConfideFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied against the container.
        return inflater.inflate(R.layout.activity_emotional_confide_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();

        // A fresh WhispersMainFragment with two empty arguments replaces whatever fl_container
        // held each time initView runs.
        FragmentUtils.replace(getChildFragmentManager(), WhispersMainFragment.newInstance("", ""),
            R.id.fl_container);

        // Dereferences imgMainSwitch, so the view binding must already be in place when initView
        // runs.
        updateSwitchVisibility();
        // 已登录的非女性用户请求推荐弹窗
        if (LaiXiApplication.ub != null && !LaiXiApplication.isLady()) {
            requestRecommend();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        imgMainSwitch.setOnClickListener(this::onSwitchClick);
    }

    @SensorsDataInstrumented
    private void onSwitchClick(View v) {
        // Three outcomes. A user who is not logged in goes to LoginActivity. Sex "0" with the
        // guide flag still at its default true gets the guide instead of the dialog. Everyone else
        // gets a newly created dialog each click. Example: a user with sex "0" sees the guide on
        // the first click; dismissing it stores false, so the second click opens the dialog.
        if (LaiXiApplication.ub == null) {
            AppUtils.openActivity(context, LoginActivity.class, null);
        } else if (PrefsHelper.getBooleanWithDefault(context, PrefsHelper.mainHomeGuideTips, true) && LaiXiApplication.ub != null && "0".equals(LaiXiApplication.ub.sex)) {
            scheduleGuide();
        } else {
            avControlDialog = MainAvControlDialogFragment.newInstance("", "");
            if (!avControlDialog.isAdded()) {
                avControlDialog.show(activity.getFragmentManager(), "");
            }
        }
        // Reported after whichever branch ran, so every click is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showRecommendDialog() {
        RecommandDialogFragment.newInstance().show(getChildFragmentManager(), "");
    }


    /**
     * The only request parameter is the token's customerId. A failure is silently ignored, and the
     * dialog opens only when the answer's onOff is true.
     */
    public void requestRecommend() {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("customerId", LaiXiApplication.tokenCustomerId);

        new LiveApi().loadRecommandOpen(mMap, this, new BaseResponseCallback<RecommandOpenBean>() {
            @Override
            public void onSuccess(RecommandOpenBean data) {
                handleRecommendOpen(data);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
            }

            public void handleRecommendOpen(RecommandOpenBean response) {
                if (response.onOff) {
                    showRecommendDialog();
                }
            }
        });
    }


    /**
     * Both flags on gives ic_both_on, only voice gives ic_voice_on, only video gives ic_video_on,
     * and neither gives ic_both_off. It does nothing once the view has been unbound.
     */
    public void refreshSwitchIcon() {
        if (imgMainSwitch == null) return;
        if (AppConfig.voiceOnline && AppConfig.videoOnline) {
            imgMainSwitch.setImageResource(R.drawable.ic_both_on);
        } else if (AppConfig.voiceOnline) {
            imgMainSwitch.setImageResource(R.drawable.ic_voice_on);
        } else if (AppConfig.videoOnline) {
            imgMainSwitch.setImageResource(R.drawable.ic_video_on);
        } else {
            imgMainSwitch.setImageResource(R.drawable.ic_both_off);
        }
    }

    /**
     * The icon is refreshed even when the switch is GONE, so it is current if the user later
     * becomes a lady and this runs again.
     */
    public void updateSwitchVisibility() {
        boolean isGirl = LaiXiApplication.isLady();
        imgMainSwitch.setVisibility(isGirl ? View.VISIBLE : View.GONE);
        refreshSwitchIcon();
    }

    private void scheduleGuide() {
        // Posting to the view's queue runs the guide after the current click handling, once the
        // target view can be located on screen.
        imgMainSwitch.post(this::showGuide);
    }

    private void showGuide() {
        GuideBuilder builder = new GuideBuilder();

        builder.setTargetView(imgMainSwitch).setAlpha(150).setHighTargetCorner(20).setHighTargetPadding(10)
            .setOverlayTarget(false).setOutsideTouchable(false);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {
                // Clearing the flag on dismissal is what keeps onSwitchClick from taking the guide
                // branch again.
                PrefsHelper.putBoolean(context, PrefsHelper.mainHomeGuideTips, false);
            }

            @Override
            public void onShown() {
            }
        });
        builder.addComponent(new VideoGuideLayerInline());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(activity);
    }

    @Subscribe
    public void onVideoOrVoiceChange(Event.VideoOrVoiceOnlineChange event) {
        refreshSwitchIcon();

        if (avControlDialog != null) {
            avControlDialog.refreshStatus();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
