/*
 * Inflates layout_new_message_item and sets its icon and label from the MessageItemView styleable,
 * index 0 for the label and index 1 for the icon. Only the tip child is kept as a field, since
 * setTips is the one method that changes the view after construction.
 */
package com.fennoren.ziliao.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennoren.ziliao.R;

/**
 * 新消息封装的item
 */
public class NewMessageItemView extends RelativeLayout {


    private TextView mTxtMsgTip;

    public NewMessageItemView(Context context) {
        this(context, null);
    }

    public NewMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_new_message_item, this);
        ImageView mImageViewIcon = (ImageView) findViewById(R.id.img_icon);
        TextView mTextViewName = (TextView) findViewById(R.id.txt_new_message_label);
        mTxtMsgTip = (TextView) findViewById(R.id.txt_new_message_item_tip);
        // Shares the MessageItemView attributes, but reads no arrow, and a missing icon leaves the
        // layout's own image visible instead of hiding it.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MessageItemView);
        int iconId = ta.getResourceId(1, 0);
        if (iconId != 0) {
            mImageViewIcon.setImageResource(iconId);
        }
        String name = ta.getString(0);
        mTextViewName.setText(name);
        ta.recycle();
    }


    @SuppressLint("SetTextI18n")
    public void setTips(int number) {
        // Same badge formatting as MessageItemView, 99+ at 10sp above 99, except a count of 0 or
        // less uses INVISIBLE, so the badge keeps its space.
        if (number > 0) {
            mTxtMsgTip.setVisibility(VISIBLE);
            if (number > 99) {
                mTxtMsgTip.setText("99+");
                mTxtMsgTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                mTxtMsgTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                mTxtMsgTip.setText(number + "");
            }
        } else {
            mTxtMsgTip.setVisibility(INVISIBLE);
        }
    }


}
