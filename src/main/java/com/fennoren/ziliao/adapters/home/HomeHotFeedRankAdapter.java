/*
 * Shows posts in one list where each row is a rank card or a live card, chosen by whether the post
 * has a live cover. The multi-type delegate maps each post to a view type, both types inflate the
 * same feed layout, and convert then builds the matching holder object for the row from the
 * context, view holder and post.
 */
package com.fennoren.ziliao.adapters.home;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.livestyle.BaseStyleViewHolder;
import com.fennoren.ziliao.adapters.livestyle.LiveViewHolder;
import com.fennoren.ziliao.adapters.livestyle.RankViewHolder;
import com.fennoren.ziliao.bean.PostingBean;

import java.util.List;

public class HomeHotFeedRankAdapter extends BaseQuickAdapter<PostingBean, BaseViewHolder> {

    private final int LIVING_TYPE = 1;
    private final int RANK_TYPE = 0;
    private BaseStyleViewHolder mViewHolder;

    public HomeHotFeedRankAdapter(Context mContext, List<PostingBean> data) {
        super(data);
        // mContext is the base adapter's field; it is assigned here because the holders built in
        // convert take it.
        this.mContext = mContext;
        setMultiTypeDelegate(new MultiTypeDelegate<PostingBean>() {
            @Override
            protected int getItemType(PostingBean postingBean) {
                // An empty or null liveCover yields type 0 and a rank card; any non-empty cover,
                // such as "a.jpg", yields type 1 and a live card.
                if (TextUtils.isEmpty(postingBean.liveCover)) {
                    return RANK_TYPE;
                }
                return LIVING_TYPE;
            }
        });
        // Both types use the feed card; their holders fill its fl_container with their own content.
        getMultiTypeDelegate().registerItemType(RANK_TYPE, R.layout.layout_item_gv_feed);
        getMultiTypeDelegate().registerItemType(LIVING_TYPE, R.layout.layout_item_gv_feed);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostingBean item) {
        switch (helper.getItemViewType()) {
            case RANK_TYPE:
                mViewHolder = new RankViewHolder(mContext, helper, item);
                break;
            case LIVING_TYPE:
                mViewHolder = new LiveViewHolder(mContext, helper, item);
                break;
            // Any unregistered type falls back to the rank card.
            default:
                mViewHolder = new RankViewHolder(mContext, helper, item);
                break;
        }
    }
}
