/*
 * Renders the level rules: each row shows the level number, its score range and a tier icon chosen
 * by getSectionIndex.
 */
package com.fennoren.ziliao.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.LevelBean;

import java.util.List;

public class LevelAdapter extends BaseQuickAdapter<LevelBean, BaseViewHolder> {

    /**
     * Upper bounds for the icon tiers. A level goes to the first tier whose bound is not below it,
     * and mIcons must keep the same length as this array.
     */
    private int[] mSections = {0, 10, 20, 30};

    private int[] mIcons = {R.drawable.level_zero_icon,R.drawable.level_one_to_ten_icon,R.drawable.level_eleven_to_twenty_icon
    ,R.drawable.level_twenty_one_to_thrity_icon};

    public LevelAdapter(List<LevelBean> data) {
        super(R.layout.item_level_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LevelBean levelBean) {
        String s = "";
        // A min of 0 prints only the upper bound, and a max of 0 prints an open upper range.
        // Otherwise both bounds are printed in brackets, so min 10 and max 20 gives the bracketed
        // form 10<S≤20.
        if(levelBean.min == 0){
              s = "S≤"+levelBean.max;
        }else if(levelBean.max == 0){
             s = levelBean.min+"<S";
        }else{
            s ="（"+levelBean.min+"<S"+"≤"+levelBean.max+"）";
        }
        helper.setText(R.id.tv_level_content,"Lv"+levelBean.level+":")
           .setText(R.id.tv_min_and_max,s)
           .setText(R.id.tv_level,String.valueOf(levelBean.level))
           .setImageResource(R.id.iv_image,mIcons[getSectionIndex(levelBean.level)]);
    }

    /**
     * Returns the index of the first section bound that is greater than or equal to order: level 0
     * gives 0, 5 gives 1, 15 gives 2 and 25 gives 3. Values above 30 fall through to 0.
     */
    public int getSectionIndex(int order) {
        for (int i = 0; i < mSections.length; i++) {
            if (order <= mSections[i]) {
                return i;
            }
        }
        return 0;
    }
}
