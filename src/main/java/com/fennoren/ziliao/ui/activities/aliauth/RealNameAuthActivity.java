/*
 * Hosts the real-name verification steps in one container. Each step is a fragment swapped in by
 * showStep or showStepThree and pushed onto the back stack. Back navigation, whether from the
 * system key or the title back button, goes through clearFixedOrientation, which either pops one
 * step or finishes the activity.
 */
package com.fennoren.ziliao.ui.activities.aliauth;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.ui.activities.aliauth.else_auth.FaceAuthStepFourFragment;
import com.fennoren.ziliao.ui.activities.aliauth.else_auth.FaceAuthStepThreeFragment;
import com.fennoren.ziliao.ui.activities.aliauth.else_auth.FaceAuthStepTwoFragment;

/**
 * 实名认证
 */

public class RealNameAuthActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    /**
     * Step ids accepted by showStep. Step three is shown by showStepThree, which passes country
     * and city.
     */
    public static final int STEP_BEFORE_AUTH = 0;
    public static final int STEP_FACE_ONE = 1;
    public static final int STEP_FACE_TWO = 2;
    public static final int STEP_FACE_THREE = 3;
    public static final int STEP_FACE_FOUR = 4;
    /**
     * Set only when step four is shown; once it is set, back finishes the activity instead of
     * returning to an earlier step.
     */
    private Fragment currentFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, RealNameAuthActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_real_name_auth);
    }

    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText(R.string.txt_realname_auth);
        // The first step is also added to the back stack, which is why back finishes the activity
        // at a count of one.
        showStep(STEP_BEFORE_AUTH);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        clearFixedOrientation();
    }

    /**
     * data is optional: for STEP_FACE_ONE its first value picks mainland (true) or overseas
     * (false) mode, and an empty data means mainland. Unknown steps fall back to the entry screen.
     * commitAllowingStateLoss lets the switch go ahead even after state has been saved, at the
     * risk of losing it on restore.
     */
    public void showStep(int step, boolean... data) {
        BaseFragment fragment = null;
        switch (step) {
            case STEP_BEFORE_AUTH:
                fragment = BeforeAuthFragment.newInstance();
                break;
            case STEP_FACE_ONE:
                boolean isMainLandAuth = true;
                if (data.length > 0) {
                    isMainLandAuth = data[0];
                }
                fragment = FaceAuthStepOneFragment.newInstance(isMainLandAuth);
                break;
            case STEP_FACE_TWO:
                fragment = FaceAuthStepTwoFragment.newInstance();
                break;
            case STEP_FACE_FOUR:
                FaceAuthStepFourFragment faceAuthStepFourFragment = FaceAuthStepFourFragment.newInstance();
                fragment = faceAuthStepFourFragment;
                currentFragment = faceAuthStepFourFragment;
                break;
            default:
                fragment = BeforeAuthFragment.newInstance();
                break;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void showStepThree(String country, String city) {
        FaceAuthStepThreeFragment fragment = FaceAuthStepThreeFragment.newInstance(country, city);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        clearFixedOrientation();
    }

    public void clearFixedOrientation() {

        if (currentFragment != null) {
            finish();
            return;
        }

        // With one entry left, popping would empty the container, so the activity finishes
        // instead. For example, after the entry screen and then step one the count is 2, and back
        // returns to the entry screen.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }

    }


}
