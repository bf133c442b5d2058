/*
 * Shows rich levels with an icon, a name and a bracketed range on C built from the minimum and
 * maximum expense amounts. The caller supplies the layout, which must contain iv_image,
 * tv_chat_level_name and tv_min_and_max.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.RichLevelBean;
import com.fennoren.ziliao.glide.ImageLoader;

import java.util.List;

public class RichLevelAdapter extends BaseQuickAdapter<RichLevelBean, BaseViewHolder> {

    public RichLevelAdapter(int layoutResId, @Nullable List<RichLevelBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RichLevelBean item) {
        ImageLoader.with((ImageView) helper.getView(R.id.iv_image)).load(item.getLevelIcon());
        final String minAmountStr;
        // An empty minimum gives （C≤max） and an empty maximum gives （min<C>. Otherwise, for 100
        // and 500 the text is （100<C≤500）. When both are empty, the first branch yields （C≤）.
        if (TextUtils.isEmpty(item.getMinExpenseAmt())) {
            minAmountStr = "（C≤" + item.getMaxExpenseAmt() + "）";
        } else if (TextUtils.isEmpty(item.getMaxExpenseAmt())) {
            minAmountStr = "（" + item.getMinExpenseAmt() + "<C）";
        } else {
            minAmountStr = "（" + item.getMinExpenseAmt() + "<C≤" + item.getMaxExpenseAmt() + "）";
        }
        helper.setText(R.id.tv_chat_level_name, item.getLevelName())
                .setText(R.id.tv_min_and_max, minAmountStr);
    }
}
