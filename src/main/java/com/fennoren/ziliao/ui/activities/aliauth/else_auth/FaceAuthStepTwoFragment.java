/*
 * Reads the country or region and the city of an overseas user. Once neither is blank, it hands
 * both to RealNameAuthActivity.showStepThree; otherwise a toast names the missing field and the
 * step stays open.
 */
package com.fennoren.ziliao.ui.activities.aliauth.else_auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.ui.activities.aliauth.RealNameAuthActivity;
import com.fennoren.ziliao.util.ToastHelper;

/**
 * 境外认证第二步: the country (or region) and city the overseas user lives in. Both are needed
 * before step three, which takes the document photo.
 */
public class FaceAuthStepTwoFragment extends BaseFragment {

    /**
     * Bound in initView, so onViewClicked can run only after the layout is inflated.
     */
    EditText mEtCountry;
    EditText mEtCity;

    public static FaceAuthStepTwoFragment newInstance() {
        Bundle args = new Bundle();
        FaceAuthStepTwoFragment fragment = new FaceAuthStepTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_realname_auth_step_two, null);
    }

    @Override
    protected void initView() {
        super.initView();
        mEtCountry = rootView.findViewById(R.id.et_country);
        mEtCity = rootView.findViewById(R.id.et_city);
        rootView.findViewById(R.id.btn_next_step).setOnClickListener(v -> onViewClicked());
    }

    public void onViewClicked() {
        // Both values are trimmed first, so input of only spaces counts as empty.
        String country = mEtCountry.getText().toString().trim();
        String city = mEtCity.getText().toString().trim();
        // Country is checked before city, so with both empty only the country toast appears.
        if (TextUtils.isEmpty(country)) {
            ToastHelper.showToast(context, "请输入所在国家或地区");
            return;
        }
        if (TextUtils.isEmpty(city)) {
            ToastHelper.showToast(context, "请输入所在城市");
            return;
        }
        ((RealNameAuthActivity) getActivity()).showStepThree(country, city);
    }
}
