/*
 * Renders the public-photo part of a moment card. The item's comma-separated actionPhoto string is
 * split into URLs and shown in a staggered grid through PublicPhotoAdapter. The span count depends
 * on how many photos there are, and tapping any cell opens the image viewer over all of them,
 * starting at that position.
 */
package com.fennoren.ziliao.adapters.moment;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.NewMomentAdapter;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.ui.activities.message.ImageDisplayActivity;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MomentPublicPhotoViewHolder extends BaseMomentViewHolder {
    /**
     * Both fields are replaced on every refreshView call, so they only hold the latest binding.
     */
    private StaggeredGridLayoutManager mGridLayoutManager;
    private PublicPhotoAdapter adapter;
    public MomentPublicPhotoViewHolder(ContentRepository mCoreDynamicApi, RelationRequest mRelationRequest, Activity mContext,
                                       NewMomentAdapter mNewDynamicAdapter, BaseViewHolder helper, HomeFollowPostBean mHomeFollowPostBeanList) {
        super(mCoreDynamicApi, mRelationRequest, mContext, mNewDynamicAdapter, helper, mHomeFollowPostBeanList);
    }

    @Override
    public void refreshView() {
        RecyclerView rv_dynamic_img = (RecyclerView) helper.getView(R.id.igv_dynamic_img);

        int mPrivatePhotoSpace = ScreenUtils2.dp2px(mContext,  78);

        // Example at 1080 px screen width and density 3: 78 dp is 234 px, so (1080 - 234) / 3 =
        // 282 px. PublicPhotoAdapter uses this value as the cell height.
        int mItemWidth = (ScreenUtils2.getScreenWidth((Context) mContext) - mPrivatePhotoSpace) / 3;

        // An empty actionPhoto still yields one entry, because splitting an empty string returns a
        // single empty element.
        final List<String> datas = Arrays.asList(item.actionPhoto.split(","));
        if (datas == null) {
            return;
        }

        mGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mGridLayoutManager.setAutoMeasureEnabled(true);
        rv_dynamic_img.setNestedScrollingEnabled(false);

        // Four photos are laid out in two columns as a 2x2 block; every other count uses three
        // columns, and a single photo's height grows by half, for example 282 becomes 423.
        if (datas.size() == 4) {
            mGridLayoutManager.setSpanCount(2);
        } else {
            mGridLayoutManager.setSpanCount(3);
            if (datas.size() == 1) {
                mItemWidth *= 1.5;
            }
        }

        rv_dynamic_img.setLayoutManager(mGridLayoutManager);
        adapter = new PublicPhotoAdapter(mContext, datas, mItemWidth);
        rv_dynamic_img.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Arrays.asList returns a fixed-size list backed by the split array, so it is
                // copied into an ArrayList for the viewer.
                ImageDisplayActivity.launch(mContext, new ArrayList<String>(datas), position);
            }
        });

    }


    @Override
    public int getContentResId() {
        return R.layout.dynamic_item_public_photo_layout;
    }
}
