/*
 * Lets the user choose, for each of four limit types, between a no-limit toggle and a limit
 * toggle, and reports the result as JSON. newInstance stores the current limits in the arguments,
 * and initView selects the matching toggle in each pair. Clicking a toggle selects it and clears
 * its partner. Submit builds the four limits, serializes them with toJson, compares them with the
 * starting list and passes both results to OnSubmitListener. The close icon dismisses the dialog;
 * submit does not.
 */
package com.fennoren.ziliao.ui.dialogs.pop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.bean.SettingRichFilterBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RichFilterDialogFragment extends BaseSupportDialogFragment {

    @BindView(R.id.tv_distance_no_limit)
    TextView mTvDistanceNoLimit;
    @BindView(R.id.tv_distance_limit)
    TextView mTvDistanceLimit;
    @BindView(R.id.tv_auth_no_limit)
    TextView mTvAuthNoLimit;
    @BindView(R.id.tv_auth_limit)
    TextView mTvAuthLimit;
    @BindView(R.id.tv_gender_no_limit)
    TextView mTvGenderNoLimit;
    @BindView(R.id.tv_gender_limit)
    TextView mTvGenderLimit;
    @BindView(R.id.tv_relationship_no_limit)
    TextView mTvRelationshipNoLimit;
    @BindView(R.id.tv_relationship_limit)
    TextView mTvRelationshipLimit;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    /**
     * The starting limits read from the arguments; submit compares the new values against them.
     */
    private List<SettingRichFilterBean.FilterLimitBean> limits;
    /**
     * Set through setSubmitListener or setOnConfirmListener. While it is null, submit still builds
     * the JSON but passes it to no one.
     */
    public OnSubmitListener submitListener;

    /**
     * Stored as Serializable, and initView casts it back to a List.
     */
    public static RichFilterDialogFragment newInstance(ArrayList<SettingRichFilterBean.FilterLimitBean> beans) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("beans", beans);
        RichFilterDialogFragment fragment = new RichFilterDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater factory, ViewGroup root, Bundle savedInstanceState) {
        return factory.inflate(R.layout.dialog_fragment_rich_filter_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Types 1 to 4 map to the distance, auth, gender and relationship pairs. Value 0 selects
        // the no-limit toggle, 1 selects the limit toggle, and any other value clears both. Other
        // types are ignored, and a later entry for the same type overrides an earlier one.
        limits = (List<SettingRichFilterBean.FilterLimitBean>) getArguments().getSerializable("beans");
        // Any exception in the loop is printed and stops the remaining entries from being applied.
        try {
            for (SettingRichFilterBean.FilterLimitBean limit : limits) {
                if (limit.getLimitType() == 1) {
                    mTvDistanceNoLimit.setSelected(limit.getLimitValue() == 0);
                    mTvDistanceLimit.setSelected(limit.getLimitValue() == 1);
                } else if (limit.getLimitType() == 2) {
                    mTvAuthNoLimit.setSelected(limit.getLimitValue() == 0);
                    mTvAuthLimit.setSelected(limit.getLimitValue() == 1);
                } else if (limit.getLimitType() == 3) {
                    mTvGenderNoLimit.setSelected(limit.getLimitValue() == 0);
                    mTvGenderLimit.setSelected(limit.getLimitValue() == 1);
                } else if (limit.getLimitType() == 4) {
                    mTvRelationshipNoLimit.setSelected(limit.getLimitValue() == 0);
                    mTvRelationshipLimit.setSelected(limit.getLimitValue() == 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick({R.id.tv_distance_no_limit, R.id.tv_distance_limit, R.id.tv_auth_no_limit, R.id.tv_auth_limit, R.id.tv_gender_no_limit,
            R.id.tv_gender_limit, R.id.tv_relationship_no_limit, R.id.tv_relationship_limit, R.id.btn_submit, R.id.iv_close})
    public void onViewClicked(View view) {
        // Each toggle pair acts as a radio group, and nothing is sent until submit is clicked.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_submit:
                //1、限定距离 0: 不限 1: 限定 2、真人认证 0: 不需要 1: 需要 3、性别限制 0: 不限 1: 限定 4、关系限制 0: 不需要 1: 需要 格式：[{"limitType":1,"limitValue":0},{"limitType":2,"limitValue":0},{"limitType":3,"limitValue":0},{"limitType":4,"limitValue":0}]
                List<SettingRichFilterBean.FilterLimitBean> beans = new ArrayList<>();
                // The value is 1 whenever the no-limit toggle is not selected, so a pair with
                // neither toggle selected is reported as limited. Example: distance on no-limit
                // and the other three on limit gives
                // [{"limitType":1,"limitValue":0},{"limitType":2,"limitValue":1},{"limitType":3,"limitValue":1},{"limitType":4,"limitValue":1}].
                beans.add(new SettingRichFilterBean.FilterLimitBean(1, !mTvDistanceNoLimit.isSelected() ? 1 : 0));
                beans.add(new SettingRichFilterBean.FilterLimitBean(2, !mTvAuthNoLimit.isSelected() ? 1 : 0));
                beans.add(new SettingRichFilterBean.FilterLimitBean(3, !mTvGenderNoLimit.isSelected() ? 1 : 0));
                beans.add(new SettingRichFilterBean.FilterLimitBean(4, !mTvRelationshipNoLimit.isSelected() ? 1 : 0));
                // This local shadows the field, so the comparison below names the starting list as
                // this.limits.
                String limits = toJson(beans);
                boolean isChanged = false;
                // isChanged turns true once any type's new value differs from a starting entry of
                // the same type. Types absent from the starting list never count as changed. The
                // break leaves only the inner loop.
                for (SettingRichFilterBean.FilterLimitBean bean : beans) {
                    for (SettingRichFilterBean.FilterLimitBean limit : this.limits) {
                        if (bean.getLimitType() == limit.getLimitType()) {
                            if (bean.getLimitValue() != limit.getLimitValue()) {
                                isChanged = true;
                                break;
                            }
                        }
                    }
                }
                // The dialog stays open here; only the listener receives the result.
                if (submitListener != null)
                    submitListener.onSubmit(limits, isChanged);
                break;

            case R.id.tv_distance_no_limit:
                mTvDistanceNoLimit.setSelected(true);
                mTvDistanceLimit.setSelected(false);
                break;
            case R.id.tv_distance_limit:
                mTvDistanceNoLimit.setSelected(false);
                mTvDistanceLimit.setSelected(true);
                break;
            case R.id.tv_auth_no_limit:
                mTvAuthNoLimit.setSelected(true);
                mTvAuthLimit.setSelected(false);
                break;
            case R.id.tv_auth_limit:
                mTvAuthNoLimit.setSelected(false);
                mTvAuthLimit.setSelected(true);
                break;
            case R.id.tv_gender_no_limit:
                mTvGenderNoLimit.setSelected(true);
                mTvGenderLimit.setSelected(false);
                break;
            case R.id.tv_gender_limit:
                mTvGenderNoLimit.setSelected(false);
                mTvGenderLimit.setSelected(true);
                break;
            case R.id.tv_relationship_no_limit:
                mTvRelationshipNoLimit.setSelected(true);
                mTvRelationshipLimit.setSelected(false);
                break;
            case R.id.tv_relationship_limit:
                mTvRelationshipNoLimit.setSelected(false);
                mTvRelationshipLimit.setSelected(true);
                break;
            default:
        }
    }

    /**
     * Builds one object per bean, in list order. A JSONException while putting a field is printed
     * and the object is still appended, possibly without that field. The four beans from the
     * submit example produce the JSON array shown there.
     */
    public String toJson(List<SettingRichFilterBean.FilterLimitBean> beans) {
        JSONArray json = new JSONArray();
        for (SettingRichFilterBean.FilterLimitBean bean : beans) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("limitType", bean.getLimitType());
                obj.put("limitValue", bean.getLimitValue());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            json.put(obj);
        }
        return json.toString();
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public RichFilterDialogFragment setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
        return this;
    }

    /**
     * Answers true to this hook of the base class.
     */
    @Override
    public boolean is85PercentWidth() {
        return true;
    }

    /**
     * limits is the JSON array from toJson, and isChanged tells whether any value differs from the
     * starting list.
     */
    public interface OnSubmitListener {
        void onSubmit(String limits, boolean isChanged);
    }

    /**
     * The name the callers use for setSubmitListener.
     */
    public RichFilterDialogFragment setOnConfirmListener(OnSubmitListener submitListener) {
        return setSubmitListener(submitListener);
    }
}
