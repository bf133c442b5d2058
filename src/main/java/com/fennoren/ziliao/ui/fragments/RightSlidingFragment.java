/*
 * A side menu of account entries. Each tapped entry goes through onViewClicked, which picks the
 * target screen, web page or customer-service action by view id. updateProfile stores the profile
 * bean and album list that the edit-information and edit-gallery entries pass on, and it shows or
 * hides the earn entry. RightSlidingFragment_ViewBinding assigns tvEarn and mViewStatusBar and
 * sends every listed click here, so both fields are usable only while that binding is in place.
 */
package com.fennoren.ziliao.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.homepager.PersonalDetailProfileBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.me.CreditActivity;
import com.fennoren.ziliao.ui.activities.me.EditInformationActivity;
import com.fennoren.ziliao.ui.activities.me.EditOpenAlbumPhotoActivity;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.activities.me.MyWalletActivity;
import com.fennoren.ziliao.ui.activities.me.PassCardActivity;
import com.fennoren.ziliao.ui.activities.me.ReportQuestionActivity;
import com.fennoren.ziliao.ui.activities.me.SettingActivity;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.CustomerServiceUtils;
import com.fennoren.ziliao.util.Utils;

import java.util.ArrayList;

public class RightSlidingFragment extends BaseFragment {
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.tvEarn)
    TextView tvEarn;
    /**
     * Stays null until updateProfile supplies a bean, and the edit-information entry does nothing
     * while it is null.
     */
    private PersonalDetailProfileBean detailBean;
    /**
     * Passed as-is to the gallery screen, so it may be null if updateProfile has not run yet.
     */
    private ArrayList<String> albumList;

    public static RightSlidingFragment newInstance() {
        return new RightSlidingFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.information_menu_pop, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * The binding class attaches a listener to each of these twelve ids, and all of them arrive at
     * this method.
     */
    @OnClick({R.id.tvMyWallet, R.id.tvPass, R.id.tvLevel, R.id.tvRecommend, R.id.tvSuggest, R.id.tvSetting, R.id.tvEarn, R.id.tvReport, R.id.tvEditAvatar, R.id.tvEditInformation, R.id.tvEditGallery, R.id.tvContact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvMyWallet:
                // Only the wallet, pass and level entries return early when
                // AppUtils.isFastClick(500L) reports true. The other entries launch on every click
                // that reaches this method.
                if (AppUtils.isFastClick(500L)) {
                    return;
                }
                AppUtils.openActivity(context, MyWalletActivity.class, null);
                break;
            case R.id.tvPass:
                if (AppUtils.isFastClick(500L)) {
                    return;
                }
                PassCardActivity.start(context);
                break;
            case R.id.tvLevel:
                if (AppUtils.isFastClick(500L)) {
                    return;
                }
                CreditActivity.start(context);
                break;
            case R.id.tvRecommend:
                Utils.goRecommendWebActivity(activity);
                break;
            case R.id.tvEarn:
                // The analytics event is recorded before navigating, so it is logged even if the
                // web page fails to open.
                Analytics.trackButtonClick("赚钱秘籍", "女用户-我-账号");
                Utils.goEarnWebActivity(activity);
                break;
            case R.id.tvSuggest:
                // When LaiXiApplication.ub is null, the login screen opens in place of the
                // feedback page.
                if(LaiXiApplication.ub == null) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // The URL template from ApiUrls.ufoSdkUrl() is filled with the customer id and
                    // the MD5 of that id, in that order. A single false flag is passed to the web
                    // screen.
                    WebActivity.startWeb(context, String.format(ApiUrls.ufoSdkUrl(), LaiXiApplication.tokenCustomerId,
                            Utils.md5(LaiXiApplication.tokenCustomerId)),new boolean[]{false});
                }
                break;
            case R.id.tvSetting:
                AppUtils.openActivity(getActivity(), SettingActivity.class, null);
                break;
            case R.id.tvReport:
                ReportQuestionActivity.start(context);
                break;
            case R.id.tvEditAvatar:
                AppUtils.openActivity(context, EditSelfInfoActivity.class, null);
                break;
            case R.id.tvEditInformation:
                // Returns without launching until updateProfile has stored a non-null bean.
                if (detailBean == null) {
                    return;
                }
                Intent intent = new Intent(context, EditInformationActivity.class);
                intent.putExtra("detail_bean", detailBean);
                startActivity(intent);
                break;
            case R.id.tvEditGallery:
                // Reuses the intent variable declared in the previous case. All cases of the
                // switch share one scope, so no new declaration is needed.
                intent = new Intent(context, EditOpenAlbumPhotoActivity.class);
                intent.putExtra("album_list", albumList);
                startActivity(intent);
                break;
            case R.id.tvContact:
                CustomerServiceUtils.openCustomerService(context);
                break;
        }
    }

    /**
     * Reads tvEarn, so it must be called while the views are bound. Before binding, or after
     * unbind, tvEarn is null.
     */
    public void updateProfile(PersonalDetailProfileBean detailBean, ArrayList<String> albumList) {
        this.detailBean = detailBean;
        this.albumList = albumList;
        // The earn entry is hidden only when a user object exists and its sex is not "0". For
        // example, sex "1" hides it, while sex "0" or a null ub shows it.
        if (LaiXiApplication.ub != null && !"0".equals(LaiXiApplication.ub.sex)) {
            tvEarn.setVisibility(View.GONE);
        } else {
            tvEarn.setVisibility(View.VISIBLE);
        }
    }

}
