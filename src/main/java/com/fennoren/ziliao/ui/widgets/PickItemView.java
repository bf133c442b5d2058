/*
 * A form row showing an item name, the selected value and a required marker. Attributes supply the
 * name, an initial hint, the value colour and whether the item is required. fillInfo and isFillIn
 * treat the not-written and must-fill placeholder strings as no value, and setSelectItem keeps an
 * initial value so isChangeSelect can say whether the shown value differs from it.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennoren.ziliao.R;

public class PickItemView extends RelativeLayout {

    private TextView mSeletTv;
    private TextView mWarnTips;
    private TextView mItemName;
    //选中的时候默认显示文字
    private String mHintSelect;
    private String mPickName;
    private int mItemHintColor;
    private boolean mIsShowWarn;//是否必填

    //选择变化后 默认显示值
    private String mInitSelect;
    private boolean isChangeSelect;

    public PickItemView(Context context) {
        this(context, null);
    }

    public PickItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first because initView looks up the children, and initAttrs must run
        // before initView because initView reads the fields it sets.
        View.inflate(context, R.layout.pick_item, this);
        initAttrs(attrs);
        initView();
    }

    private void initAttrs(AttributeSet attrs) {

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PickItemView);

        try {
            // Index 3 is the required flag (true when absent), 0 the hint text, 2 the item name
            // and 1 the value colour.
            mIsShowWarn = typedArray.getBoolean(3, true);
            mHintSelect = typedArray.getString(0);
            mPickName = typedArray.getString(2);
            // The default colour matches the one setSelectItem applies after a user choice, so
            // without this attribute the choice causes no visible colour change.
            mItemHintColor = typedArray.getColor(1, getResources().getColor(R.color.txt_time_color2));
        } finally {
            typedArray.recycle();
        }
    }

    private void initView() {
        mSeletTv = (TextView) findViewById(R.id.text_item_select);
        mWarnTips = (TextView) findViewById(R.id.text_item_warn);
        mItemName = (TextView) findViewById(R.id.text_item_name);

        //设置控件属性
        mWarnTips.setVisibility(mIsShowWarn ? VISIBLE : INVISIBLE);

        mItemName.setText(TextUtils.isEmpty(mPickName) ? "" : mPickName);

        //有后缀选项时，先显示后缀选项
        if (!TextUtils.isEmpty(mHintSelect)) {
            mSeletTv.setText(mHintSelect);
        }
        setItemHintColor(mItemHintColor);
    }

    /**
     * update warn_tips show status
     *
     * @param isShowWarn true show warn false otherwise
     */
    public void setWarnTips(boolean isShowWarn) {
        mWarnTips.setVisibility(isShowWarn ? VISIBLE : INVISIBLE);

        // Making the item optional replaces an empty or placeholder value with the not-written
        // text; a real value is left as it is.
        if (!isShowWarn && TextUtils.isEmpty(fillInfo())) {//不必填时，选中TV默认显示的是未填写
            mSeletTv.setText(R.string.text_person_no_write);

        }
        mIsShowWarn = isShowWarn;
    }

    public boolean getRequire() {
        return mIsShowWarn;
    }

    /**
     * checks a required item against the placeholder texts
     *
     * @return true if the item is required and still shows no filled-in value
     */
    public boolean isFillIn() {

        String select = mSeletTv.getText().toString();

        // Only a required item can report true: for example, required and showing the must-fill
        // text gives true, while an optional item always gives false.
        return mIsShowWarn && (getResources().getString(R.string.text_person_no_write).equals(select)
                || getResources().getString(R.string.txt_must_fill).equals(select) || TextUtils.isEmpty(select));
    }


    /**
     * update warn_tips hint color
     *
     * @param hintColor hint color
     */
    public void setItemHintColor(@ColorInt int hintColor) {
        mSeletTv.setTextColor(hintColor);
    }

    public String fillInfo() {
        // Trimmed, so a value of only spaces counts as empty just like the two placeholders, and
        // "" is returned for all three.
        String select = mSeletTv.getText().toString().trim();
        return getResources().getString(R.string.text_person_no_write).equals(select)
                || getResources().getString(R.string.txt_must_fill).equals(select) || TextUtils.isEmpty(select) ? "" : select;
    }

    public String getItemName() {
        return mItemName.getText().toString().trim();
    }

    public void setSelectItem(String select) {
        setSelectItem(select, false);
    }

    public void setSelectItem(String select, boolean isInitData) {
        // Null or empty input is ignored and the previous text stays; this method cannot clear the
        // value.
        if (TextUtils.isEmpty(select)) return;

        mSeletTv.setText(select);

        if (isInitData) {
            // Initial data becomes the baseline and keeps the hint colour; only a user choice
            // changes the colour.
            mInitSelect = select;
        } else {//自选后颜色变色
            setItemHintColor(getResources().getColor(R.color.txt_time_color2));
        }

        // With a baseline of "A", setting "B" gives true and setting "A" again gives false; if no
        // baseline was ever set, any value gives true.
        isChangeSelect = !mSeletTv.getText().toString().trim().equals(mInitSelect);
    }

    public boolean isChangeSelect() {
        return isChangeSelect;
    }
}
