/*
 * Loads the signed-in user's personal profile from the server, then shows one of two editing
 * fragments in content_container. The choice depends on how the screen was opened and on the
 * user's certification state. initData reads the launch flags and starts loadUserInfo; its
 * callback parses the reply into userBean, sets isAuting and cerMessage, and calls
 * showStepFragment. On failure the EmptyLayout shows an error, and tapping it retries the request.
 * Back presses go to an EditSelfStepHostFragment when one is first in the fragment list.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.PostPersonInfo;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.fennoren.ziliao.ui.fragments.mine.EditSelfStep1Fragment;
import com.fennoren.ziliao.ui.fragments.mine.EditSelfStepInfoFragment;
import com.fennoren.ziliao.ui.fragments.mine.EditSelfStepHostFragment;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.util.ToastHelper;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditSelfInfoActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    @BindView(R.id.emptyLayout_income)
    EmptyLayout mEmptyLayout;
    /**
     * True when the profile reports isCertified "0" or the request fails with code "-3".
     * showStepFragment uses it to choose between the step-one fragment and the editAll value for
     * the info fragment.
     */
    private boolean isAuting = false;
    private boolean isMale;
    public UserBean userBean;
    public static final String FROM_BY_SELF_KEY = "FROM_BY_SELF";
    public static final String EDIT_ALL_KEY = "EDIT_ALL";
    /**
     * Created empty on each initData call; it is public so code holding the activity can read and
     * fill it.
     */
    public PostPersonInfo postPersonInfo;
    private boolean isFromPush;
    private boolean isFromSelf;
    private boolean editAll;
    /**
     * The server's certification message, copied only when isCertified is "0" and passed to the
     * step-one fragment only if non-empty.
     */
    private String cerMessage;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_edit_self_info_activty);
    }

    @Override
    protected void initData() {
        // With no logged-in user bean there is nothing to load, so the activity closes before any
        // listener or request is set up.
        if (LaiXiApplication.ub == null) {
            finish();
            return;
        }
        isMale = "1".equals(LaiXiApplication.ub.sex);

        Intent intent = getIntent();
        // All three flags stay false when the intent has no extras, which sends showStepFragment
        // into its certification-based branches.
        if (intent != null && intent.getExtras() != null) {
            isFromPush = intent.getExtras().getBoolean("isFromPush", false);
            isFromSelf = intent.getExtras().getBoolean(FROM_BY_SELF_KEY, false);
            editAll = intent.getExtras().getBoolean(EDIT_ALL_KEY, false);
        }
        fragmentManager = getSupportFragmentManager();
        // Tapping the error layout retries the load.
        mEmptyLayout.setOnLayoutClickListener(this::onLayoutClick);
        postPersonInfo = new PostPersonInfo();
        loadUserInfo();
    }

    @SensorsDataInstrumented
    private void onLayoutClick(View v) {
        loadUserInfo();
        // Sets error type 2 right after starting the retry; the callback later dismisses the
        // layout or sets another type.
        mEmptyLayout.setErrorType(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadUserInfo() {
        ApiImpl accountRequest = new ApiImpl();
        Map<String, String> params = new HashMap<>();
        // The request is keyed by tokenCustomerId from the application, not by the ub bean checked
        // in initData.
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        accountRequest.findPersonalInfo(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleUserInfo((String) result);
            }

            public void handleUserInfo(String result) {
                // EditSelfInfoActivity_ViewBinding.unbind sets mEmptyLayout to null, so a reply
                // that arrives after unbinding is dropped here.
                if (mEmptyLayout == null) {
                    return;
                }
                mEmptyLayout.dismiss();
                userBean = ResponseParser.fromJsonString(new Gson(), result, UserBean.class);
                // A reply that does not parse into a UserBean shows error type 1 and adds no
                // fragment.
                if (userBean == null) {
                    mEmptyLayout.setErrorType(1);
                    return;
                }


                if ("0".equals(userBean.isCertified)) {
                    isAuting = true;
                    cerMessage = userBean.cerMessage;
                }
                showStepFragment();
            }

            @Override
            public void onFailed(String code, String message) {
                if (mEmptyLayout != null) {
                    mEmptyLayout.setErrorType(1);
                    // Code "-3" replaces the generic error type 1 with type 3, a fixed image and
                    // the server message, and also sets isAuting.
                    if ("-3".equals(code)) {
                        isAuting = true;
                        mEmptyLayout.setErrorType(3);
                        mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
                        mEmptyLayout.setNotifyInfo(message);
                    }
                }

                if (mEmptyLayout != null) {
                    mEmptyLayout.setErrorMessage(message);
                }
                // The message is toasted on every failure, in addition to whatever the layout
                // shows.
                ToastHelper.showToast(mActivity, message);
            }
        });
    }

    /**
     * Checks isFromPush, then isFromSelf, then isAuting, then isCertified, and the first match
     * wins. For example, a normal launch with isCertified "1" leaves all flags false, so the info
     * fragment gets editAll true. With isCertified "0" the step-one fragment gets isAuting true
     * and any cerMessage.
     */
    private void showStepFragment() {
        if (isFromPush) {
            EditSelfStepInfoFragment selfStepTwoFragment = new EditSelfStepInfoFragment();
            Bundle bundle = new Bundle();
            // On a push launch, editAll mirrors isAuting, so it is true only when the profile
            // reported isCertified "0".
            if (!isAuting) {
                bundle.putBoolean("editAll", false);
            } else {
                bundle.putBoolean("editAll", true);
            }
            bundle.putParcelable("mUserInfoBean", userBean);
            selfStepTwoFragment.setArguments(bundle);
            // commitAllowingStateLoss lets this run when the reply arrives after the activity
            // state was saved, where commit would throw.
            fragmentManager.beginTransaction().add(R.id.content_container, selfStepTwoFragment).commitAllowingStateLoss();
        } else if (isFromSelf) {
            EditSelfStepInfoFragment selfStepTwoFragment = new EditSelfStepInfoFragment();
            Bundle bundle = new Bundle();
            // Here editAll comes straight from the EDIT_ALL intent extra.
            bundle.putBoolean("editAll", editAll);
            bundle.putParcelable("mUserInfoBean", userBean);
            selfStepTwoFragment.setArguments(bundle);
            fragmentManager.beginTransaction().add(R.id.content_container, selfStepTwoFragment).commitAllowingStateLoss();
        } else if (isAuting) {
            EditSelfStep1Fragment selfStepOneFragment = new EditSelfStep1Fragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAuting", isAuting);
            bundle.putParcelable("mUserInfoBean", userBean);
            if (!TextUtils.isEmpty(cerMessage)) {
                bundle.putString("cerMessage", cerMessage);
            }
            selfStepOneFragment.setArguments(bundle);
            fragmentManager.beginTransaction().add(R.id.content_container, selfStepOneFragment, "SelfTimerReviewFragment").commitAllowingStateLoss();
        } else {
            if ("1".equals(userBean.isCertified)) {
                EditSelfStepInfoFragment selfStepTwoFragment = new EditSelfStepInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("editAll", true);
                bundle.putParcelable("mUserInfoBean", userBean);
                selfStepTwoFragment.setArguments(bundle);
                fragmentManager.beginTransaction().add(R.id.content_container, selfStepTwoFragment).commitAllowingStateLoss();
            } else {
                // Reached when isCertified is neither "0" nor "1", including null. isAuting is
                // false here.
                EditSelfStep1Fragment selfStepOneFragment = new EditSelfStep1Fragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAuting", isAuting);
                bundle.putParcelable("mUserInfoBean", userBean);
                selfStepOneFragment.setArguments(bundle);
                fragmentManager.beginTransaction().add(R.id.content_container, selfStepOneFragment, "SelfTimerReviewFragment").commitAllowingStateLoss();
            }

        }
    }

    @Override
    public void onBackPressed() {
        if (isFromPush) {
            // Only on push launches: a visible fragment tagged "EditSelfStep2Fragment" closes the
            // whole screen instead of stepping back.
            Fragment f2 = fragmentManager.findFragmentByTag("EditSelfStep2Fragment");
            if (f2 != null && !f2.isHidden()) {
                finish();
                return;
            }
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        // Otherwise, when the first fragment is an EditSelfStepHostFragment, that fragment decides
        // what back does and the default behaviour is skipped.
        if (fragments != null && fragments.size() > 0 && fragments.get(0) instanceof EditSelfStepHostFragment) {
            EditSelfStepHostFragment hostFragment = (EditSelfStepHostFragment) fragments.get(0);
            hostFragment.handleBackPressed();
            return;
        }

        super.onBackPressed();
    }
}
