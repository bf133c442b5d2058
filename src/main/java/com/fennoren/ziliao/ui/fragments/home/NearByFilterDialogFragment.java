/*
 * Lets the user edit a copy of the nearby filter (sort order, gender, constellation and age range)
 * and hands it back only on confirm. initData clones the FilterBean passed through newInstance and
 * fills the four labels from that copy. Each label's click opens a picker whose callback writes
 * both the label text and the matching fields of tempFilter. Confirm passes tempFilter to the
 * listener given to setFilterListener and closes; cancel closes without calling it. Picker
 * callbacks and initData read and write the same fields, so a change to one must be matched in the
 * other.
 */
package com.fennoren.ziliao.ui.fragments.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.bean.FilterBean;
import com.fennoren.ziliao.ui.dialogs.pop.FilterResultListener;
import com.fennoren.ziliao.ui.widgets.RangeWheelPicker;
import com.fennoren.ziliao.ui.widgets.picker.OptionPicker;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.jakewharton.rxbinding2.view.RxView;

/**
 *  附近筛选
 */
public class NearByFilterDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(R.id.tv_age)
    TextView mTvAge;

    /**
     * 筛选结果回调
     */
    private FilterResultListener filterListener;
    /**
     * The bean received through the arguments; it is only read, to produce tempFilter.
     */
    private FilterBean initialFilter;
    /**
     * Working copy that every picker callback writes to; it is the object confirm reports.
     */
    private FilterBean tempFilter;
    /**
     * Age bounds from the last age pick as decimal strings, empty for no limit; they are copied
     * into tempFilter.sAge and eAge.
     */
    private String minAge;
    private String maxAge;

    /**
     * Stores the filter as a serializable argument under "filterBean", so it is restored with the
     * fragment; initData calls clone on it, so a null bean fails when the dialog initialises.
     */
    public static NearByFilterDialogFragment newInstance(FilterBean filterBean) {
        Bundle args = new Bundle();
        args.putSerializable("filterBean", filterBean);
        NearByFilterDialogFragment fragment = new NearByFilterDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_near_by_layout, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // The picks made here reach the listener only through the clone in tempFilter.
        initialFilter = (FilterBean) getArguments().getSerializable("filterBean");
        tempFilter = initialFilter.clone();

        // 排序方式
        if (tempFilter.orderBy == 1) {
            // orderBy 1 shows the time label and every other value, 0 included, shows distance;
            // onSortPicked stores the raw picker row here, so the sort array order has to agree
            // with this check.
            mTvDistance.setText("时间");
        } else {
            mTvDistance.setText("距离");
        }

        // 性别
        if (TextUtils.isEmpty(tempFilter.gender)) {
            // An empty or null value means no limit and shows the shared no-limit text.
            mTvSex.setText(getString(R.string.txt_job_no_limit));
        } else {
            mTvSex.setText(tempFilter.gender);
        }

        // 星座
        if (TextUtils.isEmpty(tempFilter.constellation)) {
            mTvConstellation.setText(getString(R.string.txt_job_no_limit));
        } else {
            mTvConstellation.setText(tempFilter.constellation);
        }

        // 年龄
        if (TextUtils.isEmpty(tempFilter.txtAge)) {
            mTvAge.setText(getString(R.string.txt_job_no_limit));
        } else {
            // txtAge holds the exact label the age picker built, so it is shown unchanged.
            mTvAge.setText(tempFilter.txtAge);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Handlers only open pickers or close the dialog; the picker callbacks are the only places
        // tempFilter changes.
        RxView.clicks(mTvSure).subscribe(this::onSureClicked);
        RxView.clicks(mTvCancel).subscribe(this::onCancelClicked);
        RxView.clicks(mTvSex).subscribe(this::onSexClicked);
        RxView.clicks(mTvDistance).subscribe(this::onDistanceClicked);
        RxView.clicks(mTvConstellation).subscribe(this::onConstellationClicked);
        RxView.clicks(mTvAge).subscribe(this::onAgeClicked);
    }

    /**
     * Reports tempFilter only when a listener was set, then closes; without setFilterListener the
     * choices are dropped.
     */
    private void onSureClicked(Object o) throws Exception {
        if (null != filterListener) {
            filterListener.onFilterSuccess(tempFilter);
        }
        dismiss();
    }

    /**
     * Closes without reporting, so the edits in tempFilter are discarded.
     */
    private void onCancelClicked(Object o) throws Exception {
        dismiss();
    }

    /**
     * 选择性别
     */
    private void onSexClicked(Object o) throws Exception {
        showGenderPicker();
    }

    /**
     * 选择排序方式
     */
    private void onDistanceClicked(Object o) throws Exception {
        showSortPicker();
    }

    /**
     * 选择星座
     */
    private void onConstellationClicked(Object o) throws Exception {
        showConstellationPicker();
    }

    /**
     * 选择年龄
     */
    private void onAgeClicked(Object o) throws Exception {
        showAgePicker();
    }

    private void showGenderPicker() {
        String[] genders = getActivity().getResources().getStringArray(R.array.txt_selected_gender);
        OptionPicker genderPicker = new OptionPicker(getActivity(), genders);
        genderPicker.setTextSize(16);
        genderPicker.setOnOptionPickListener(this::onGenderPicked);
        genderPicker.setGravity(Gravity.CENTER);
        genderPicker.show();
    }

    /**
     * Maps the picker row to a gender code: row 0 gives an empty code, row 1 gives "1" and row 2
     * gives "0"; any other row keeps the previous code. The row text itself is stored as gender
     * even for row 0, and initData shows it whenever it is non-empty.
     */
    private void onGenderPicked(int index, String genderName) {
        if (index == 0) {
            tempFilter.genderIndex = "";
        } else if (index == 1) {
            tempFilter.genderIndex = "1";
        } else if (index == 2) {
            tempFilter.genderIndex = "0";
        }
        tempFilter.gender = genderName;
        mTvSex.setText(genderName);
    }

    /**
     * 排序显示
     */
    private void showSortPicker() {
        String[] sortByType = getActivity().getResources().getStringArray(R.array.txt_sort_by_type);
        OptionPicker sortPicker = new OptionPicker(getActivity(), sortByType);
        sortPicker.setTextSize(16);
        sortPicker.setOnOptionPickListener(this::onSortPicked);
        sortPicker.setGravity(Gravity.CENTER);
        sortPicker.show();
    }

    /**
     * Stores the row index directly as orderBy; with the check in initData, row 1 reads back as
     * time and any other row as distance.
     */
    private void onSortPicked(int index, String sortType) {
        mTvDistance.setText(sortType);
        tempFilter.orderBy = index;
    }

    /**
     * 星座显示
     */
    private void showConstellationPicker() {
        String[] constellationName = getActivity().getResources().getStringArray(R.array.txt_constellation_array);
        OptionPicker constellationPicker = new OptionPicker(getActivity(), constellationName);
        // Starts on the first row, then asks for the entry whose text is the no-limit string.
        constellationPicker.setSelectedIndex(0);
        constellationPicker.setTextSize(16);
        constellationPicker.setSelectedItem(StringUtils2.getString(getActivity(), R.string.txt_job_no_limit));
        constellationPicker.setOnOptionPickListener(this::onConstellationPicked);
        constellationPicker.setGravity(Gravity.CENTER);
        constellationPicker.show();
    }

    private void onConstellationPicked(int index, String constellationName) {
        mTvConstellation.setText(constellationName);
        // The no-limit entry is stored as an empty constellation, which initData shows as no
        // limit; any other name is stored as-is.
        if (!getActivity().getString(R.string.txt_job_no_limit).equals(constellationName)) {
            tempFilter.constellation = constellationName;
        } else {
            tempFilter.constellation = "";
        }
    }

    /**
     * 显示年龄
     */
    private void showAgePicker() {
        // Two-wheel range picker; only onOptionTwoPicked does any work.
        RangeWheelPicker agePickerDialog = new RangeWheelPicker(getActivity());
        agePickerDialog.setType(1);
        // Both wheels span ages 18 to 90.
        agePickerDialog.setRange(18, 90);
        agePickerDialog.setRangeSecond(18, 90);
        agePickerDialog.setThreeVisiable();
        agePickerDialog.setTextSize(16);
        agePickerDialog.setTitleText(getActivity().getString(R.string.txt_age_range));
        agePickerDialog.setOnOptionPickListener(new RangeWheelPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index1, String item1, int index2, String item2, int index3, String item3) {
            }

            @Override
            public void onOptionTwoPicked(int index1, String item1, int index2, String item2) {
                int begin = 0;
                int end = 0;
                // No limit counts as 1 on the lower wheel and 100 on the upper one, only so the
                // order check below can run; the stored bound is empty. Example: lower no limit,
                // upper 40 gives begin 1, end 40, minAge "" and maxAge "40".
                if (getActivity().getString(R.string.txt_job_no_limit).equals(item1)) {
                    minAge = "";
                    begin = 1;
                } else {
                    begin = Integer.parseInt(item1);
                    minAge = begin + "";
                }

                if (getActivity().getString(R.string.txt_job_no_limit).equals(item2)) {
                    maxAge = "";
                    end = 100;
                } else {
                    end = Integer.parseInt(item2);
                    maxAge = end + "";
                }

                // A lower bound above the upper one, such as 50 and 30, shows a toast and returns,
                // so the label and tempFilter keep their earlier values.
                if (begin > end) {
                    ToastHelper.showToast(getActivity(), getActivity().getString(R.string.txt_age_invalid));
                    return;
                }

                // Four cases: both open shows the no-limit text; only a maximum gives "40" plus
                // text_sui and txt_down; only a minimum gives "30" plus text_sui and txt_up; both
                // give "30" text_sui "-" "40" text_sui.
                if (getActivity().getString(R.string.txt_job_no_limit).equals(item1)
                        && getActivity().getString(R.string.txt_job_no_limit).equals(item2)) {
                    mTvAge.setText(getActivity().getString(R.string.txt_job_no_limit));
                } else if (getActivity().getString(R.string.txt_job_no_limit).equals(item1)
                        && !getActivity().getString(R.string.txt_job_no_limit).equals(item2)) {
                    mTvAge.setText(maxAge + getActivity().getString(R.string.text_sui) + getActivity().getString(R.string.txt_down));
                } else if (!getActivity().getString(R.string.txt_job_no_limit).equals(item1)
                        && getActivity().getString(R.string.txt_job_no_limit).equals(item2)) {
                    mTvAge.setText(minAge + getActivity().getString(R.string.text_sui) + getActivity().getString(R.string.txt_up));
                } else {
                    mTvAge.setText(minAge + getActivity().getString(R.string.text_sui) + "-" + maxAge + getActivity().getString(R.string.text_sui));
                }
                // Bounds go to sAge and eAge, empty when open; txtAge keeps the label, or empty
                // when the label is the no-limit text, which initData then shows as no limit.
                tempFilter.sAge = minAge;
                tempFilter.eAge = maxAge;
                tempFilter.txtAge = getActivity().getString(R.string.txt_job_no_limit).equals(mTvAge.getText().toString()) ? "" : mTvAge.getText().toString();
            }
        });
        agePickerDialog.setGravity(Gravity.CENTER);
        agePickerDialog.show();
    }

    /**
     * Answers true whatever setCancelable was given.
     */
    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * Returns this so the call can be chained after newInstance; the listener is read only when
     * confirm is tapped.
     */
    public NearByFilterDialogFragment setFilterListener(FilterResultListener filterListener) {
        this.filterListener = filterListener;
        return this;
    }
}
