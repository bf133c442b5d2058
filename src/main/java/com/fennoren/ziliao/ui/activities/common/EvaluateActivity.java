/*
 * Lets the user rate someone. Picking a good, middle or bad level in the radio group relabels up
 * to three label checkboxes and shows them, and ticking at least one label enables the submit
 * button. The labels depend on the sex extra: "0" gives three labels, while any other value gives
 * two and hides the third box. On submit, the ticked labels are joined into a comma list and
 * posted with the order id, both customer ids, the level and a type. A successful reply returns
 * result code 64 with isEvaluate set to "1" and closes the screen. The field evaluateLevel, set by
 * the radio listener, decides which label set is read back when the content string is built.
 */
package com.fennoren.ziliao.ui.activities.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.JudgeBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.ui.activities.home.NimAvChatEndInfoActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton mImgBtnBack;
    @BindView(R.id.tv_title)
    TextView mTxtTitleBarTitle;
    @BindView(R.id.rBtn_goods_evaluate)
    RadioButton mRbtnGoodsEvaluate;
    @BindView(R.id.rBtn_middle_evaluate)
    RadioButton mRbtnMiddleEvaluate;
    @BindView(R.id.rBtn_bad_evaluate)
    RadioButton mRbtnBadEvaluate;
    @BindView(R.id.rg_evaluate_level)
    RadioGroup rgEvaluateLevel;
    @BindView(R.id.cb_video_evaluate_one)
    CheckBox cbVideoEvaluateOne;
    @BindView(R.id.cb_voice_evaluate_two)
    CheckBox cbVideoEvaluateTwo;
    @BindView(R.id.cb_video_evaluate_three)
    CheckBox cbVideoEvaluateThree;
    @BindView(R.id.btn_evaluate_submit)
    Button mBtnSubmit;
    @BindView(R.id.ll_evaluate_content)
    LinearLayout llEvaluateContent;

    private LoadingDialogFragment loadingDialog;
    private ApiImpl assessmentApi;
    /**
     * Id of the person being rated, taken from the customerId extra; it stays null if the extra is
     * absent.
     */
    private String assessedCustomerId;
    /**
     * Stays "0" when no sex extra is passed; "0" selects the three-label sets and assessmentType
     * 2, and any other value selects the two-label sets and assessmentType 1.
     */
    private String sex = "0";

    private String tradeId; //订单号Id
    /**
     * 0 means no level has been chosen yet; the radio listener sets 1 for good, 2 for middle and 3
     * for bad, and buildAssessmentContent switches on this value.
     */
    private int evaluateLevel = 0;//默认未评价

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_evaluate);

    }

    @Override
    protected void initData() {
        super.initData();
        assessmentApi = new ApiImpl();

        //获取上个页面传递过来的被要评价的人的Id
        if (getIntent().getExtras().getString("customerId") != null) {
            assessedCustomerId = getIntent().getExtras().getString("customerId");
        }

        //获取上个页面传递过来的订单号Id
        if (getIntent().getExtras().getString("tradeId") != null) {
            tradeId = getIntent().getExtras().getString("tradeId");
        }
        //获取上个页面传递过来的性别
        if (getIntent().getExtras().getString("sex") != null) {
            sex = getIntent().getExtras().getString("sex");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mImgBtnBack.setVisibility(View.VISIBLE);
        mTxtTitleBarTitle.setText(StringUtils2.getString(mContext, R.string.mine_txt_review));

    }


    @Override
    protected void initListeners() {
        super.initListeners();
        // Routes every level change to onEvaluateLevelChanged, which both swaps the labels and
        // reveals the checkbox panel.
        rgEvaluateLevel.setOnCheckedChangeListener((radioGroup, iD) -> onEvaluateLevelChanged(radioGroup, iD));
    }

    @SensorsDataInstrumented
    private void onEvaluateLevelChanged(RadioGroup radioGroup, int iD) {
        switch (iD) {
            case R.id.rBtn_goods_evaluate: //好评
                evaluateLevel = 1;
                applyGoodsLabels();
                break;
            case R.id.rBtn_middle_evaluate://中评
                evaluateLevel = 2;
                applyMiddleLabels();
                break;
            case R.id.rBtn_bad_evaluate://差评
                evaluateLevel = 3;
                applyBadLabels();
                break;
        }

        //弹出其余的checkbox
        llEvaluateContent.setVisibility(View.VISIBLE);
        cbVideoEvaluateOne.setOnCheckedChangeListener((checkBox, isChecked) -> onEvaluateOneChanged(checkBox, isChecked));
        cbVideoEvaluateTwo.setOnCheckedChangeListener((checkBox, isChecked) -> onEvaluateTwoChanged(checkBox, isChecked));
        cbVideoEvaluateThree.setOnCheckedChangeListener((checkBox, isChecked) -> onEvaluateThreeChanged(checkBox, isChecked));
        // Reports the selection to the Sensors Data analytics helper after the UI has been
        // updated.
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, iD);
    }

    @SensorsDataInstrumented
    private void onEvaluateOneChanged(CompoundButton checkBox, boolean isChecked) {
        updateSubmitButton();
        SensorsDataAutoTrackHelper.trackViewOnClick(checkBox);
    }

    @SensorsDataInstrumented
    private void onEvaluateTwoChanged(CompoundButton checkBox, boolean isChecked) {
        updateSubmitButton();
        SensorsDataAutoTrackHelper.trackViewOnClick(checkBox);
    }

    @SensorsDataInstrumented
    private void onEvaluateThreeChanged(CompoundButton checkBox, boolean isChecked) {
        updateSubmitButton();
        SensorsDataAutoTrackHelper.trackViewOnClick(checkBox);
    }

    /**
     * Submit is enabled with the active background while any of the three boxes is ticked, and it
     * is disabled with the grey shape once all of them are clear.
     */
    private void updateSubmitButton() {
        if (cbVideoEvaluateOne.isChecked() || cbVideoEvaluateTwo.isChecked() || cbVideoEvaluateThree.isChecked()) {
            mBtnSubmit.setBackgroundResource(R.drawable.selector_login_btn);
            mBtnSubmit.setEnabled(true);
        } else {
            mBtnSubmit.setEnabled(false);
            mBtnSubmit.setBackgroundResource(R.drawable.shape_txt_gray);
        }
    }

    //当用户点击好评时候,显示的标签
    private void applyGoodsLabels() {
        // Clearing the ticks first means no tick from a previous level is carried over. Once the
        // listeners exist, each box that was ticked fires its listener when cleared, which greys
        // out submit again.
        cbVideoEvaluateOne.setChecked(false);
        cbVideoEvaluateTwo.setChecked(false);
        cbVideoEvaluateThree.setChecked(false);

        // These label resources must match the ones buildGoodsContent reads back, box for box, or
        // the sent text would differ from what the user saw.
        if ("0".equals(sex)) {
            cbVideoEvaluateOne.setText(R.string.txt_video_fluent);
            cbVideoEvaluateTwo.setText(R.string.txt_voice_beauty_label);
            cbVideoEvaluateThree.setText(R.string.txt_video_good);
        } else {
            cbVideoEvaluateOne.setText(R.string.txt_video_gift);
            cbVideoEvaluateTwo.setText(R.string.txt_video_humor);
            // Any sex other than "0" has only two labels, so the third box is removed from the
            // layout rather than left blank.
            cbVideoEvaluateThree.setVisibility(View.GONE);
        }
    }

    //当用户点击中评时候,显示的标签
    private void applyMiddleLabels() {
        cbVideoEvaluateOne.setChecked(false);
        cbVideoEvaluateTwo.setChecked(false);
        cbVideoEvaluateThree.setChecked(false);

        // Must stay paired box for box with buildMiddleContent, which appends the same resources
        // for the same boxes.
        if ("0".equals(sex)) {
            cbVideoEvaluateOne.setText(R.string.txt_video_quality);
            cbVideoEvaluateTwo.setText(R.string.txt_video_evaluate_1);
            cbVideoEvaluateThree.setText(R.string.txt_video_evaluate_2);
        } else {
            cbVideoEvaluateOne.setText(R.string.txt_video_evaluate_3);
            cbVideoEvaluateTwo.setText(R.string.txt_video_evaluate_4);
            cbVideoEvaluateThree.setVisibility(View.GONE);
        }
    }

    //当用户点击差评时候,显示的标签
    private void applyBadLabels() {
        cbVideoEvaluateOne.setChecked(false);
        cbVideoEvaluateTwo.setChecked(false);
        cbVideoEvaluateThree.setChecked(false);

        // Must stay paired box for box with buildBadContent.
        if ("0".equals(sex)) {
            cbVideoEvaluateOne.setText(R.string.txt_video_evaluate_5);
            cbVideoEvaluateTwo.setText(R.string.txt_video_evaluate_6);
            cbVideoEvaluateThree.setText(R.string.txt_video_evaluate_7);
        } else {
            cbVideoEvaluateOne.setText(R.string.txt_video_evaluate_8);
            cbVideoEvaluateTwo.setText(R.string.txt_video_evaluate_9);
            cbVideoEvaluateThree.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the view binding for the back and submit buttons; back closes the screen without
     * setting a result.
     */
    @OnClick({R.id.btn_back, R.id.btn_evaluate_submit})
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_evaluate_submit:
                submitEvaluate();
                break;
        }
    }

    //发送评价
    private void submitEvaluate() {

        // Guards against a submit with no level chosen: the user sees a prompt and nothing is
        // sent.
        if (!mRbtnGoodsEvaluate.isChecked() && !mRbtnMiddleEvaluate.isChecked() && !mRbtnBadEvaluate.isChecked()) {
            ToastHelper.showToast(mContext, StringUtils2.getString(mContext, R.string.txt_select_evaluate_level));
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        // Concatenating with the empty string keeps the value a String; if the extra was absent,
        // the text null is sent.
        paramsMap.put("tradeId", tradeId + "");//订单ID
        paramsMap.put("versionFlag", "2");
        // The rater's id comes from the static tokenCustomerId of the application class.
        paramsMap.put("customerId", LaiXiApplication.tokenCustomerId);//评价人Id
        paramsMap.put("assessmentCustomerId", assessedCustomerId + "");//被评价人Id

        // buildAssessmentContent returns null when no level is set and an empty string when no box
        // is ticked, and both become "" here. Otherwise the trailing comma is cut off. For
        // example, ticking boxes one and three under good with sex "0" builds the txt_video_fluent
        // text, a comma, the txt_video_good text and a comma, and the substring drops the last
        // comma.
        String content = buildAssessmentContent();
        paramsMap.put("assessmentContent", TextUtils.isEmpty(content) ? "" : content.substring(0, content.length() - 1));//评价内容

        // The level is read from the radio buttons themselves. This agrees with evaluateLevel
        // because the radio listener sets that field from the same checked button.
        if (mRbtnGoodsEvaluate.isChecked()) {
            paramsMap.put("assessmentLevel", "1");//评价级别：1-好评 2-中评 3-差评
        } else if (mRbtnMiddleEvaluate.isChecked()) {
            paramsMap.put("assessmentLevel", "2");
        } else if (mRbtnBadEvaluate.isChecked()) {
            paramsMap.put("assessmentLevel", "3");
        }

        if ("0".equals(sex)) {
            paramsMap.put("assessmentType", "2");
        } else {
            paramsMap.put("assessmentType", "1");
        }

        // The dialog is shown under a fixed tag, and FragmentTagUtil.removeFragment is given that
        // same tag just before, so it acts on whatever was registered under the tag earlier.
        loadingDialog = LoadingDialogFragment.newInstance(StringUtils2.getString(mContext, R.string.txt_submit_data));
        FragmentTagUtil.removeFragment(mContext, "loadingDialogFragment");
        loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
        assessmentApi.submitAssessment(paramsMap, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to BaseUrlBean<JudgeBean>, although the success path reads
                // nothing from it.
                handleEvaluateSuccess((BaseUrlBean<JudgeBean>) result);
            }

            public void handleEvaluateSuccess(BaseUrlBean<JudgeBean> bean) {
                ToastHelper.showToast(mContext, StringUtils2.getString(mContext, R.string.txt_evaluate_success));

                // The isAdded check means dismiss is called only on a dialog that is attached to
                // the fragment manager.
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                Intent intent = new Intent(EvaluateActivity.this, NimAvChatEndInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("isEvaluate", "1");
                intent.putExtras(bundle);
                // The caller receives result code 64 with the extra isEvaluate set to "1", and
                // then the screen closes.
                setResult(64, intent);
                finish();
            }

            @Override
            public void onFailed(String code, String message) {
                // On failure the server message is shown and the dialog is closed, but the screen
                // stays open with its ticks intact, so the user can submit again.
                ToastHelper.showToast(mContext, message);
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    /**
     * Picks the label builder that matches evaluateLevel; for 0 or any other unmatched value no
     * case runs and null is returned.
     */
    private String buildAssessmentContent() {

        String evaluateContent = null;
        switch (evaluateLevel) {
            case 1:// 1-好评
                evaluateContent = buildGoodsContent();
                break;
            case 2:// 2-中评
                evaluateContent = buildMiddleContent();
                break;
            case 3:// 3-差评
                evaluateContent = buildBadContent();
                break;
        }
        return evaluateContent;
    }


    /**
     * Appends each ticked label's text and then a comma, in box order, using the same resources
     * that applyGoodsLabels set. When sex is not "0" the third box is not read, and no ticks
     * yields an empty string.
     */
    private String buildGoodsContent() {
        StringBuilder sb = new StringBuilder();
        if ("0".equals(sex)) {
            if (cbVideoEvaluateOne.isChecked()) {
                sb.append(getString(R.string.txt_video_fluent));
                sb.append(",");
            }
            if (cbVideoEvaluateTwo.isChecked()) {
                sb.append(getString(R.string.txt_voice_beauty_label));
                sb.append(",");
            }
            if (cbVideoEvaluateThree.isChecked()) {
                sb.append(getString(R.string.txt_video_good));
                sb.append(",");
            }
        } else {
            if (cbVideoEvaluateOne.isChecked()) {
                sb.append(getString(R.string.txt_video_gift));
                sb.append(",");
            }
            if (cbVideoEvaluateTwo.isChecked()) {
                sb.append(getString(R.string.txt_video_humor));
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Mirrors applyMiddleLabels box for box; if only the first box is ticked, the result is the
     * txt_video_quality text followed by one comma.
     */
    private String buildMiddleContent() {
        StringBuilder sb = new StringBuilder();
        if ("0".equals(sex)) {
            if (cbVideoEvaluateOne.isChecked()) {
                sb.append(getString(R.string.txt_video_quality));
                sb.append(",");
            }
            if (cbVideoEvaluateTwo.isChecked()) {
                sb.append(getString(R.string.txt_video_evaluate_1));
                sb.append(",");
            }
            if (cbVideoEvaluateThree.isChecked()) {
                sb.append(getString(R.string.txt_video_evaluate_2));
                sb.append(",");
            }
        } else {
            if (cbVideoEvaluateOne.isChecked()) {
                sb.append(getString(R.string.txt_video_evaluate_3));
                sb.append(",");
            }
            if (cbVideoEvaluateTwo.isChecked()) {
                sb.append(getString(R.string.txt_video_evaluate_4));
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Mirrors applyBadLabels; with sex "0" and all three boxes ticked, the result holds the
     * evaluate_5, evaluate_6 and evaluate_7 texts, each followed by a comma.
     */
    private String buildBadContent() {
        StringBuilder sb = new StringBuilder();
        if ("0".equals(sex)) {
            if (cbVideoEvaluateOne.isChecked()) {
                sb.append(getString(R.string.txt_video_evaluate_5));
                sb.append(",");
            }
            if (cbVideoEvaluateTwo.isChecked()) {
                sb.append(getString(R.string.txt_video_evaluate_6));
                sb.append(",");
            }
            if (cbVideoEvaluateThree.isChecked()) {
                sb.append(getString(R.string.txt_video_evaluate_7));
                sb.append(",");
            }
        } else {
            if (cbVideoEvaluateOne.isChecked()) {
                sb.append(getString(R.string.txt_video_evaluate_8));
                sb.append(",");
            }
            if (cbVideoEvaluateTwo.isChecked()) {
                sb.append(getString(R.string.txt_video_evaluate_9));
                sb.append(",");
            }
        }
        return sb.toString();
    }
}
