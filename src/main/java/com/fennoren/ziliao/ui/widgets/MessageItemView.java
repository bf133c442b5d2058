/*
 * Inflates the item_message layout into this RelativeLayout and holds its icon, name, arrow, count
 * badge and tip children. The constructor reads the name, icon and arrow from the MessageItemView
 * styleable attributes; the setters then change those children after inflation. setTips turns an
 * unread count into badge text and size or hides the badge, and tipIsShoW reports the badge state
 * back.
 */
package com.fennoren.ziliao.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennoren.ziliao.R;

public class MessageItemView extends RelativeLayout {

    private ImageView mImageViewIcon;
    private TextView mTextViewName;
    private ImageView mImgArraw;
    private TextView mImageViewTips;
    private TextView mTxtMsgTip;

    public MessageItemView(Context context) {
        this(context, null);
    }

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.item_message, this);
        mImageViewIcon = (ImageView) findViewById(R.id.item_contact_icon);
        mImageViewTips = (TextView) findViewById(R.id.message_notice_tip);
        mTextViewName = (TextView) findViewById(R.id.item_contact_name);
        mTxtMsgTip = (TextView) findViewById(R.id.txt_msg_tip);
        mImgArraw = (ImageView) findViewById(R.id.arraw);
        // Indices are positions in R.styleable.MessageItemView: 0 is the name text, 1 the icon
        // resource, 2 the arrow resource.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MessageItemView);
        int iconId = ta.getResourceId(1, 0);
        // Without an icon attribute the icon is GONE so it takes no space; setImageViewIcon later
        // sets an image but does not make it visible again.
        if (iconId != 0) {
            mImageViewIcon.setImageResource(iconId);
        } else {
            mImageViewIcon.setVisibility(GONE);
        }
        // When no arrow attribute is given, the image from the layout stays.
        int arrawRes = ta.getResourceId(2, 0);
        if (arrawRes != 0) {
            mImgArraw.setImageResource(arrawRes);
        }
        String name = ta.getString(0);
        mTextViewName.setText(name);
        ta.recycle();
    }

    public void setImageViewIcon(int arrawRes) {
        mImageViewIcon.setImageResource(arrawRes);
    }

    public void setImageArraw(int arrawRes) {
        mImgArraw.setImageResource(arrawRes);
    }

    /**
     * The tip becomes visible on the first call and no method here hides it again.
     */
    public void setMsgTip(String tip) {
        mTxtMsgTip.setVisibility(VISIBLE);
        mTxtMsgTip.setText(tip);
    }

    public void setTextViewName(String tvName) {
        mTextViewName.setText(tvName);
    }

    @SuppressLint("SetTextI18n")
    public void setTips(int number) {
        // 5 shows "5" at 12sp, 150 shows "99+" at a smaller 10sp to fit, and 0 or a negative count
        // hides the badge with GONE.
        if (number > 0) {
            mImageViewTips.setVisibility(VISIBLE);
            if (number > 99) {
                mImageViewTips.setText("99+");
                mImageViewTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                mImageViewTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                mImageViewTips.setText(number + "");
            }
        } else {
            mImageViewTips.setVisibility(GONE);
        }
    }

    /**
     * True only while the last setTips call received a positive count.
     */
    public boolean tipIsShoW() {
        return mImageViewTips.getVisibility() == VISIBLE;
    }

}
