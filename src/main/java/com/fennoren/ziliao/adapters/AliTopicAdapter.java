/*
 * Binds topic titles into item cells that are each half of the screen width less a fixed margin,
 * and marks one cell's text as selected. The selected index lives in the adapter; it is compared
 * with each holder's adapter position during binding, and setting it rebinds every row.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.TopicBean;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.List;

public class AliTopicAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no cell is selected until a position is set.
     */
    private int selectedTopicPosition = -1;

    public AliTopicAdapter(Context mContext, @Nullable List<TopicBean> data) {
        super(R.layout.layout_ali_topic_item,data);
        this.mContext = mContext;
    }

    public void setOnSelectedTopicPosition(int selectedTopicPosition) {
        this.selectedTopicPosition = selectedTopicPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean item) {
        final View llRoot = helper.getView(R.id.ll_ali_topic_item_root);
        ViewGroup.LayoutParams lp = llRoot.getLayoutParams();
        // Screen width minus ScreenUtils2.dp2px(70), halved; e.g. a 1080px screen where that call
        // returns 210 gives (1080 - 210) / 2 = 435px.
        int width = (ScreenUtils2.getScreenWidth(mContext) - ScreenUtils2.dp2px(mContext, 70))/2;
        lp.width = width;

        // Adapter position counts any header views, so callers must pass positions on the same
        // scale.
        if(selectedTopicPosition == helper.getAdapterPosition()){
            helper.getView(R.id.txt_ali_topic_item).setSelected(true);
        }else{
            helper.getView(R.id.txt_ali_topic_item).setSelected(false);
        }
        helper.setText(R.id.txt_ali_topic_item,item.title);
    }
}
