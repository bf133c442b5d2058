/*
 * Shows quiz answer options and styles each one by its status: normal, wrong, right, or
 * wrong-but-right. Rows are given a staggered load animation, which setAbortAnimation can turn
 * off.
 */
package com.fennoren.ziliao.adapters;

import android.animation.Animator;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.AnswerQuestionBean;

import java.util.List;

public class DiscoverAnswerAdapter extends BaseQuickAdapter<AnswerQuestionBean, BaseViewHolder> {

    /**
     * Values of an item's mAnswerStatus that the switch in convert checks.
     */
    public static final int STATUS_NORMAL= 0;
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_RIGHT = 2;
    public static final int STATUS_ERROR_RIGHT = 3;
    public DiscoverAnswerAdapter(@Nullable List<AnswerQuestionBean> data) {
        super(R.layout.layout_answer_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerQuestionBean item) {
        helper.setText(R.id.txt_subject_item_answer, item.mAnswerName);
        // Each case sets the background, text colour and result icon together. The wrong-but-right
        // status uses its own background but the same tick icon as right.
        switch (item.mAnswerStatus) {
            case STATUS_NORMAL:
                helper.setBackgroundRes(R.id.fl_answer_item_root, R.drawable.shape_subject_normal_bg);
                helper.setTextColor(R.id.txt_subject_item_answer, Color.parseColor("#4354a6"));
                helper.getView(R.id.img_answer_icon).setVisibility(View.GONE);
                break;
            case STATUS_RIGHT:
                helper.setBackgroundRes(R.id.fl_answer_item_root, R.drawable.shape_subject_right_bg);
                helper.setTextColor(R.id.txt_subject_item_answer, Color.parseColor("#ffffff"));
                helper.getView(R.id.img_answer_icon).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.img_answer_icon, R.drawable.ic_answer_right_icon);
                break;
            case STATUS_ERROR:
                helper.setBackgroundRes(R.id.fl_answer_item_root, R.drawable.shape_subject_error_bg);
                helper.setTextColor(R.id.txt_subject_item_answer, Color.parseColor("#ffffff"));
                helper.getView(R.id.img_answer_icon).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.img_answer_icon, R.drawable.ic_answer_error_icon);
                break;
            case STATUS_ERROR_RIGHT:
                helper.setBackgroundRes(R.id.fl_answer_item_root, R.drawable.shape_subject_error_right_bg);
                helper.setTextColor(R.id.txt_subject_item_answer, Color.parseColor("#ffffff"));
                helper.getView(R.id.img_answer_icon).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.img_answer_icon, R.drawable.ic_answer_right_icon);
                break;
            // Any unknown status is drawn the same as STATUS_NORMAL.
            default:
                helper.setBackgroundRes(R.id.fl_answer_item_root, R.drawable.shape_subject_normal_bg);
                helper.setTextColor(R.id.txt_subject_item_answer, Color.parseColor("#4354a6"));
                helper.getView(R.id.img_answer_icon).setVisibility(View.GONE);
                break;
        }
        // These two views are hidden for every item, whatever its status.
        helper.getView(R.id.img_answer_right_icon).setVisibility(View.GONE);
        helper.getView(R.id.text_level).setVisibility(View.GONE);
    }

   /**
    * When true, startAnim does nothing, so rows appear without their item animation.
    */
   private boolean mAbortAnimation = false;
    @Override
    protected void startAnim(Animator anim, int index) {
        if(!mAbortAnimation){
            // Stagger item animations by position
            if(index < mData.size()){
                anim.setStartDelay(index * 50);
            }
            super.startAnim(anim, index);
        }
    }
    /**
     * Setting the flag to false selects load animation type 4. Setting it true passes null and
     * also makes startAnim skip every animation.
     */
    public void setAbortAnimation(boolean abortAnimation) {
        mAbortAnimation = abortAnimation;
        if(mAbortAnimation){
            openLoadAnimation(null);
        }else {
            openLoadAnimation(4);
        }
    }

}
