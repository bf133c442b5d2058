/*
 * Collects a problem report (a recharge or other issue) with a description, up to five pictures, a
 * contact phone number with a verification code, and the time the problem happened, then sends it
 * to the server. The report type comes from the arguments that newInstance sets, and it decides
 * the title and whether the recharge-type radio group is shown. Pressing submit runs a chain of
 * steps in order: local checks in validateAndSubmit, server-side code verification, upload of the
 * picture files, and finally the feedback request built from the uploaded file names. The picture
 * adapter's list is shared by the picker, preview, removal, validation and upload steps, and empty
 * entries in it act as the "add picture" slot.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CustomAdapterDataObserver;
import com.fennoren.ziliao.adapters.PictureAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.AreaPhoneBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.AccountService;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.ui.activities.AreaCodeActivity;
import com.fennoren.ziliao.ui.activities.message.ImageDisplayActivity;
import com.fennoren.ziliao.ui.widgets.VerfityButton;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.GridDividerItemDecoration;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.ImagePicker;
import com.fennoren.ziliao.util.ImageUploader;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class ReportTypeFragment extends BaseFragment {

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.rg_group)
    RadioGroup mRgGroup;
    @BindView(R.id.ll_recharge_question)
    LinearLayout mLlRechargeQuestion;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_advice)
    EditText mEtAdvice;
    @BindView(R.id.tv_txt_cnt)
    TextView mTvTxtCnt;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_area_phone)
    TextView mTvAreaPhone;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.verfity_button)
    VerfityButton mVerfityButton;
    @BindView(R.id.et_code)
    EditText mEtCode;
    /**
     * Largest picture accepted, in bytes (5 × 1024 × 1024). It is passed to the gallery picker and
     * checked again against each picked file's length.
     */
    private static final int MAX_IMAGE_SIZE = 5242880;
    /**
     * Caps the description through an InputFilter and is the denominator of the "n/200" counter.
     */
    private final int MAX_DESC_LENGTH = 200;
    /**
     * The list behind this adapter may hold empty strings. Clicking one of them opens the picker,
     * and every step that uses the pictures filters them out.
     */
    private PictureAdapter pictureAdapter;//图片适配器
    private ImageUploader loadingDialog;
    /**
     * Text of the checked radio button in the recharge section. It stays null until the user picks
     * one, and submission then falls back to a fixed summary text.
     */
    private String selectedProblemType;
    private AccountService feedbackApi;
    /**
     * Overwritten in initView from the "reportType" argument. It drives the title, the recharge
     * section's visibility, the recharge-type check and the "problemType" request field.
     */
    private int problemType = 1;
    /**
     * Created in initView with the pattern "yyyy-MM-dd HH:mm". It both splits the current time
     * into the date and time labels and parses them back when the form is validated.
     */
    private SimpleDateFormat dateFormat;

    public static final int TYPE_OTHER = 0;//其他问题
    public static final int TYPE_RECHARGE = 1;//充值问题

    /**
     * Runs on every global layout pass and sets the code label's minimum width to the area-code
     * label's current width, so the two labels line up. It is registered in initView and removed
     * in onDestroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mTvAreaPhone != null) {
                float goal = mTvAreaPhone.getWidth();
                mTvCode.setMinimumWidth((int) goal);
            }
        }
    };


    /**
     * The type is stored under "reportType". If the argument is absent, initView falls back to
     * TYPE_RECHARGE.
     */
    public static ReportTypeFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("reportType", type);
        ReportTypeFragment fragment = new ReportTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.report_type_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        addLayoutListener();
        mEtAdvice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DESC_LENGTH)});
        loadingDialog = new ImageUploader(getActivity());
        feedbackApi = new AccountService();
        // The stored value is split on commas: the first part becomes the area-code label, and the
        // second is parsed as an integer to cap the phone field's length. The code assumes at
        // least two parts, with a numeric second one.
        String location = LaiXiApplication.getLocationAreaPhone();
        String[] split = location.split(",");
        mTvAreaPhone.setText(split[0]);
        mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(split[1]))});
        //获得参数
        problemType = getArguments().getInt("reportType", TYPE_RECHARGE);
        mTvTitle.setText(problemType == TYPE_RECHARGE ? "充值问题" : "其他问题");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("提交");
        mLlRechargeQuestion.setVisibility(problemType == TYPE_RECHARGE ? View.VISIBLE : View.GONE);
        // The grid has three columns, and vertical scrolling is turned off because the enclosing
        // ScrollView scrolls the whole form.
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        }, new GridDividerItemDecoration(10, 0));
        mRecyclerView.setAdapter(pictureAdapter = new PictureAdapter(null));
        pictureAdapter.registerAdapterDataObserver(new CustomAdapterDataObserver(5, pictureAdapter));
        // Called with null right after construction. Any starting entry the adapter or the
        // registered observer adds is what the rest of the fragment treats as the empty "add"
        // slot.
        pictureAdapter.setNewData(null);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Formatting "now" and splitting on the single space yields the date part and the "HH:mm"
        // part. Together they form the default problem time.
        String[] dateString = dateFormat.format(new Date()).split(" ");
        mTvDate.setText(dateString[0]);
        mTvTime.setText(dateString[1]);
    }

    public void addLayoutListener() {
        mTvAreaPhone.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * The subscriptions returned here are not kept. The handlers stay attached for as long as the
     * views emit events.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        super.initData();
        RxView.clicks(mBtnBack).subscribe(this::onBackClicked);
        RxView.clicks(mTvRight).subscribe(this::onSubmitClicked);
        RxTextView.afterTextChangeEvents(mEtAdvice).subscribe(this::onAdviceTextChanged);
        pictureAdapter.setOnItemClickListener((adapter, v, p) -> {
            onPictureClicked(adapter, v, p);
        });
        pictureAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onPictureRemoved(adapter, view, position);
        });
        // throttleFirst passes the first click and drops further clicks for the next 500 ms, so a
        // double tap opens only one picker or screen.
        RxView.clicks(mTvDate).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onDateClicked);
        RxView.clicks(mTvTime).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onTimeClicked);
        RxView.clicks(mTvAreaPhone).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onAreaCodeClicked);
        mRgGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onTypeChecked(group, checkedId);
        });
        RxView.clicks(mVerfityButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onSendCodeClicked);

    }

    private void onBackClicked(Object o) throws Exception {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onDestroy() {
        if (mTvAreaPhone != null) {
            mTvAreaPhone.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        super.onDestroy();
    }

    /**
     * Submission starts here. Every later step (code check, upload, request) runs only if the
     * earlier one succeeds.
     */
    private void onSubmitClicked(Object o) throws Exception {
        validateAndSubmit();
    }

    private void onAdviceTextChanged(TextViewAfterTextChangeEvent t) throws Exception {
        // Updates the counter, for example "37/200". The length filter keeps size at or below
        // MAX_DESC_LENGTH.
        int size = t.editable().length();
        mTvTxtCnt.setText(String.format("%d/%d", size, MAX_DESC_LENGTH));
    }

    private void onPictureClicked(BaseQuickAdapter adapter, View view, int position) {
        // An empty item is the "add" slot and opens the gallery. Any other item opens a preview of
        // all non-empty paths.
        if (TextUtils.isEmpty(pictureAdapter.getItem(position))) {
            choosePictures();
        } else {
            Observable.fromIterable(pictureAdapter.getData())
                    .filter(ReportTypeFragment::isNonEmptyPath)
                    .toList()
                    .subscribe(urls -> openPreview(position, urls));
        }
    }

    private static boolean isNonEmptyPath(String it) throws Exception {
        return !TextUtils.isEmpty(it);
    }


    private void openPreview(int position, List urls) throws Exception {
        ArrayList pictures = new ArrayList<>(urls);
        ImageDisplayActivity.launch(context, pictures, position);
    }

    private void onPictureRemoved(BaseQuickAdapter adapter, View view, int position) {
        // Removes the entry from the shared data list in place, then refreshes the whole grid so
        // every position is rebound.
        pictureAdapter.getData().remove(position);
        pictureAdapter.notifyDataSetChanged();
    }

    private void onDateClicked(Object o) throws Exception {
        showDatePicker();
    }

    private void onTimeClicked(Object o) throws Exception {
        showTimePicker();
    }

    private void onAreaCodeClicked(Object o) throws Exception {
        AreaCodeActivity.start(context);
    }

    @SensorsDataInstrumented
    private void onTypeChecked(RadioGroup group, int checkedId) {
        // The checked button's label text is the value stored, and it is later sent as
        // "problemSummary".
        RadioButton button = rootView.findViewById(checkedId);
        selectedProblemType = button.getText().toString().trim();
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);

    }

    private void onSendCodeClicked(Object o) throws Exception {
        requestVerifyCode();
    }


    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get the 1–12 month the picker's range
        // and selection use.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // date only, no time columns
        cn.qqtheme.framework.picker.DateTimePicker datePicker = new cn.qqtheme.framework.picker.DateTimePicker(getActivity(), 0, -1);
        // The selectable dates run from January 1 two years back up to today. This keeps picked
        // dates within the past two years, but the time can still be later than now on today's
        // date, which validateAndSubmit checks.
        datePicker.setDateRangeStart(year - 2, 1, 1);
        datePicker.setDateRangeEnd(year, month, day);
        datePicker.setSelectedItem(year, month, day, hour, minute);
        datePicker.setOnDateTimePickListener((cn.qqtheme.framework.picker.DateTimePicker.OnYearMonthDayTimePickListener) (p1, p2, p3, p4, p5) -> {
            onDatePicked(p1, p2, p3, p4, p5);
        });
        datePicker.show();
    }

    private void onDatePicked(String year, String month, String day, String hour, String minute) {
        // The pieces are joined exactly as the picker returns them. validateAndSubmit later parses
        // them back with dateFormat, so they must stay in "yyyy-MM-dd" form.
        String dateString = year + "-" + month + "-" + day;
        mTvDate.setText(dateString);
    }

    public void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // time only, no date columns
        cn.qqtheme.framework.picker.DateTimePicker datePicker = new cn.qqtheme.framework.picker.DateTimePicker(getActivity(), -1, 3);
        // Allows every minute of the day. Whether the combined date and time lies in the past is
        // only checked at submission.
        datePicker.setTimeRangeStart(0, 0);
        datePicker.setTimeRangeEnd(23, 59);
        datePicker.setSelectedItem(0, 0, hour, minute);
        datePicker.setOnDateTimePickListener((cn.qqtheme.framework.picker.DateTimePicker.OnTimePickListener) (p1, p2) -> {
            onTimePicked(p1, p2);
        });
        datePicker.show();
    }


    private void onTimePicked(String hour, String minute) {
        // Stored as "hour:minute" so it can be joined with the date label and parsed as "HH:mm".
        mTvTime.setText(hour + ":" + minute);
    }

    public void choosePictures() {
        // The count includes the empty "add" slot, so the remaining allowance is 5 minus the real
        // pictures. With only the slot (count 1) the limit is 5, and with three pictures plus the
        // slot (count 4) it is 2.
        int count = pictureAdapter.getData().size();
        ImagePicker.openGalleryWithLimits(getActivity(), true, 5 - (count - 1),
                false,
                null,
                true,
                true,
                MAX_IMAGE_SIZE,
                new ApiCallback() {

                    @Override
                    public void onSuccess(Object o) {
                        onImagesPicked((List) o);
                    }

                    // Any picked file longer than MAX_IMAGE_SIZE is collected and then removed
                    // from the list. The remaining paths are inserted at the front of the adapter,
                    // and a toast reports the filtering only if something was actually removed.
                    public void onImagesPicked(List<String> imagePaths) {
                        List<String> outList = new ArrayList();
                        for (String s : imagePaths) {
                            long bitmapSize = getImageSize(s);
                            LogUtil.debug("bitmapSize=" + bitmapSize);
                            if (bitmapSize > MAX_IMAGE_SIZE) {
                                outList.add(s);
                            }
                        }
                        boolean hasRemove = imagePaths.removeAll(outList);
                        LogUtil.debug(imagePaths.toString());
                        if (imagePaths.size() > 0) {
                            pictureAdapter.addData(0, imagePaths);
                        }
                        if (hasRemove) {
                            ToastHelper.showToast(context, "选中的图片中有超出5M的图片,已被自动过滤。");
                        }
                    }

                    // A failed pick leaves the list unchanged and shows no message.
                    @Override
                    public void onFailed(String errCode, String errMsg) {

                    }
                });
    }

    /**
     * 获取图片大小
     */
    public long getImageSize(String path) {
        // Returns the file's length in bytes on disk, which is what the 5 MB limit is compared
        // against.
        return FileUtils.getFileLength(path);
    }


    /**
     * 上传图片和提交反馈内容
     */
    @SuppressLint("CheckResult")
    public void submitFeedback() {
        // The loading state shown here is cleared by dismissProgress in the upload-failure,
        // submit-success and submit-failure callbacks.
        showLoading("正在提交数据...");
        // Empty slots are dropped so that only real file paths are handed to the uploader as one
        // list.
        Observable.fromIterable(pictureAdapter.getData())
                .filter(ReportTypeFragment::isNonEmptyImagePath)
                .toList()
                .subscribe(imagePath -> uploadImagesAndSubmit(imagePath));

    }

    /**
     * 过滤非空图片
     */
    private static boolean isNonEmptyImagePath(String it) throws Exception {
        return !TextUtils.isEmpty(it);
    }

    private void uploadImagesAndSubmit(List imagePath) throws Exception {
        // The two string arguments are fixed upload destination names passed to the uploader. Its
        // success callback delivers a list of the uploaded names.
        loadingDialog.uploadPhotoList("problemFeedback",
                "laixi-nocheckimgs",
                imagePath,
                new ApiCallback() {

                    @Override
                    public void onSuccess(Object o) {
                        onUploaded((List) o);
                    }

                    public void onUploaded(List<String> names) {
                        String url = names.toString();
                        // The list's toString form is turned into a comma-separated value. For
                        // example, "[a.jpg, b.jpg]" loses its brackets to give "a.jpg, b.jpg", and
                        // then its spaces to give "a.jpg,b.jpg".
                        url = url.substring(1, url.length() - 1).replaceAll(" ", "");
                        Map params = new HashMap<>();
                        // If no recharge type was chosen, which is only allowed for the
                        // other-problem type, a fixed summary is sent instead.
                        params.put("problemSummary", TextUtils.isEmpty(selectedProblemType) ? "其他问题" : selectedProblemType);
                        params.put("problemDetails", mEtAdvice.getText().toString().trim());
                        params.put("problemType", "" + problemType);
                        params.put("customerId", LaiXiApplication.tokenCustomerId);
                        params.put("code", mEtCode.getText().toString().trim());
                        String phone = mEtPhone.getText().toString().trim();
                        String areaPhone = mTvAreaPhone.getText().toString().trim();
                        // The bean combines the area-code label and the typed number into the
                        // "tel" value and "mobileType" sent below, the same way the verification
                        // requests do.
                        AreaPhoneBean areaPhoneBean = LaiXiApplication.getFinalPhoneNumber(areaPhone, phone);
                        params.put("tel", areaPhoneBean.getFinalPhone());
                        params.put("picturePath", url);
                        params.put("phoneVersion", DeviceUtils.getPhoneVersion() + "");
                        // All runs of spaces are removed from the model string before it is sent.
                        params.put("phoneModel", DeviceUtils.getPhoneModel().replaceAll(" +", ""));
                        params.put("problemTimeStr", mTvDate.getText().toString() + " " + mTvTime.getText().toString());
                        params.put("mobileType", areaPhoneBean.getMobileType());
                        // The leading "+" is stripped from the area code, and an empty label
                        // becomes an empty string. The code-sending and code-checking requests
                        // build the field the same way.
                        if (TextUtils.isEmpty(areaPhone)) {
                            areaPhone = "";
                        }
                        areaPhone = areaPhone.replace("+", "");
                        params.put("areaCode", areaPhone);
                        feedbackApi.submitRichStatus(params, this, new ApiCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                dismissProgress();
                                ToastHelper.showToast(context, "我们已收到你们的反馈，会尽快给您回复！");
                                // On success the hosting activity is closed, not just this
                                // fragment.
                                getActivity().finish();
                            }

                            @Override
                            public void onFailed(String errCode, String errMsg) {
                                dismissProgress();
                                ToastHelper.showToast(context, errMsg);
                            }
                        });

                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        dismissProgress();
                        ToastHelper.showToast(getActivity(), errMsg);
                    }
                });
    }

    /**
     * 检查输入内容，然后校验验证码
     */
    public void validateAndSubmit() {
        // Checks run in the order the form is laid out and stop at the first failure with a toast.
        // The server is contacted only after all of them pass.
        if (problemType == TYPE_RECHARGE) {
            if (TextUtils.isEmpty(selectedProblemType)) {
                ToastHelper.showToast(context, "请选择充值问题类型");
                return;
            }
        }
        if (TextUtils.isEmpty(mEtAdvice.getText().toString().trim())) {
            ToastHelper.showToast(context, "请简要描述一下问题");
            return;
        }
        // The adapter list always counts the empty "add" slot, so a size of 1 or less means no
        // real picture has been chosen.
        if (pictureAdapter.getData().size() <= 1) {
            ToastHelper.showToast(context, "请上传照片，以便我们定位问题。");
            return;
        }
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            ToastHelper.showToast(context, "请输入您的联系方式，以便我们联系您。");
            return;
        }
        if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
            ToastHelper.showToast(context, "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(mTvDate.getText().toString().trim())
                || TextUtils.isEmpty(mTvTime.getText().toString().trim())) {
            ToastHelper.showToast(context, "请选择问题发生的具体时间。");
            return;
        }
        try {
            String chooseTime = mTvDate.getText().toString().trim() + " " + mTvTime.getText().toString().trim();
            // Rebuilds the problem time from the two labels. A time later than now is rejected,
            // while a time equal to now passes because after() is strict.
            Date date = dateFormat.parse(chooseTime);
            Date present = TimeUtils.getNowDate();
            if (date.after(present)) {
                ToastHelper.showToast(context, "时间错误，请选择问题发生的具体时间。");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // If parsing fails, submission stops without any message to the user.
            return;
        }
        checkVerifyCodeThenSubmit();
    }

    /**
     * 获取验证码
     */
    public void requestVerifyCode() {
        String phone = mEtPhone.getText().toString().trim();
        String areaPhone = mTvAreaPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showToast(context, getString(R.string.txt_please_input_phone));
            return;
        }
        // The number's format is checked against the selected area code before any code is
        // requested. An invalid number shows a toast and sends nothing.
        if (!LaiXiApplication.isRegexMobile(phone, areaPhone)) {
            ToastHelper.showToast(context, getString(R.string.toast_sjhgscw_copy));
            return;
        }
        AreaPhoneBean areaPhoneBean = LaiXiApplication.getFinalPhoneNumber(areaPhone, phone);
        String newPhone = areaPhoneBean.getFinalPhone();
        Map<String, String> p = new HashMap<>();
        // The code-sending and code-checking requests both use the same "specifier" value and
        // build their other fields the same way.
        p.put("specifier", "14");
        p.put("account", newPhone);
        p.put("mobileType", areaPhoneBean.getMobileType());
        if (TextUtils.isEmpty(areaPhone)) {
            areaPhone = "";
        }
        areaPhone = areaPhone.replace("+", "");
        p.put("areaCode", areaPhone);
        new ApiImpl().sendVerifyCode(p, this, new ApiCallback() {

            @Override
            public void onSuccess(Object o) {
                onCodeSent((String) o);
            }

            public void onCodeSent(String msg) {
                if (mVerfityButton != null) {
                    // The button's countdown starts only after the server accepts the request. A
                    // failed send leaves the button clickable.
                    mVerfityButton.start();
                }
                ToastHelper.showToast(context, getString(R.string.toast_yzm));
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                ToastHelper.showToast(context, errMsg);
            }
        });
    }

    /**
     * 校验验证码是否正确，然后提交
     * 验证码的正确性由服务端决定
     */
    private void checkVerifyCodeThenSubmit() {
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        String areaPhone = mTvAreaPhone.getText().toString().trim();
        // The format check is repeated because the phone or area code may have changed since the
        // code was sent.
        if (!LaiXiApplication.isRegexMobile(phone, areaPhone)) {
            ToastHelper.showToast(context, getString(R.string.toast_sjhgscw_copy));
            return;
        }
        AreaPhoneBean areaPhoneBean = LaiXiApplication.getFinalPhoneNumber(areaPhone, phone);
        String newPhone = areaPhoneBean.getFinalPhone();
        Map<String, String> action = new HashMap<>();
        action.put("specifier", "14");
        action.put("account", newPhone);
        action.put("code", code);
        action.put("mobileType", areaPhoneBean.getMobileType());
        if (TextUtils.isEmpty(areaPhone)) {
            areaPhone = "";
        }
        areaPhone = areaPhone.replace("+", "");
        action.put("areaCode", areaPhone);
        new ApiImpl().verifyCode(action, this, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                onCodeVerified((String) o);
            }

            // A successful verification is the only path that reaches submitFeedback, so no
            // pictures are uploaded before the code is accepted.
            public void onCodeVerified(String code) {
                submitFeedback();
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                ToastHelper.showToast(context, errMsg);
            }
        });
    }


    @Subscribe
    public void selectedAreaCodeSuccess(Event.AreaCodeSelected areaCodeSelected) {
        // Receives the area code posted after a choice in AreaCodeActivity and shows it. The
        // phone-format checks and request fields then use this new value.
        mTvAreaPhone.setText(areaCodeSelected.getAreaCodeBean().getCode());
    }

}
