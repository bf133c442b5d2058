/*
 * Binds each hot-topic row: a title, a participant count and a symbol chosen by talent type, plus
 * a two-page pager. The first page is a horizontal list of the topic's posts and the second is a
 * "more" footer. Dragging past the footer's measured width switches the footer text, and when the
 * drag settles it opens the topic circle for that row. Tapping a post opens the video player with
 * the row's posts. `mTextView`, `mMoreTipWidth` and `mIsGoToTopicCircle` are shared by all rows
 * and overwritten on each bind, while `mTextViews` keeps one footer text view per layout position.
 */
package com.fennoren.ziliao.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.HotTopicBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.discover.TopicCircleActivity;
import com.fennoren.ziliao.ui.activities.home.NewVideoPlayerActivity;
import com.fennoren.ziliao.ui.widgets.CustomViewPager;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.RvSpaceItemDecroration;
import com.fennoren.ziliao.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewThemeAdapter extends BaseQuickAdapter<HotTopicBean.ListBean, BaseViewHolder> {
    private TextView mTextView;
    /**
     * Width of the most recently measured footer tip, compared with drag offsets. It stays 0 until
     * the first posted measurement runs, so before then any positive offset counts as past the
     * threshold.
     */
    private int mMoreTipWidth;
    /**
     * Set while the pager scrolls and consumed, then reset, when the scroll state becomes
     * settling.
     */
    private boolean mIsGoToTopicCircle;
    /**
     * Shared by every row: each bind replaces it, and that row's pager gets its own adapter over
     * the list built for it.
     */
    private List<View> mViewList;
    /**
     * Footer text views keyed by layout position, so each row's listener updates its own footer. A
     * later bind at the same position replaces the entry.
     */
    private Map<Integer, TextView> mTextViews = new HashMap<>();
    public NewThemeAdapter(Context context, @Nullable List<HotTopicBean.ListBean> data) {
        super(R.layout.item_new_theme_layout, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotTopicBean.ListBean item) {
        // Talent type 2 blanks the count, uses the pass-card title colour and hides `ivSymbol`;
        // any other type shows "N人参与", the normal black title and the symbol.
        helper.setText(R.id.tv_title, item.getThemeName())
                .setText(R.id.tv_join_cnt, item.getTalentType() == 2 ? "" : item.getNumber() + "人参与")
                .setTextColor(R.id.tv_title, Utils.getColor(item.getTalentType() == 2 ? R.color.color_passcard_text : R.color.normal_black))
                .setGone(R.id.ivSymbol, item.getTalentType() != 2);
        CustomViewPager viewPager = helper.getView(R.id.vp_new_theme);
        TextView mNoVideoView = helper.getView(R.id.tv_no_video_container);
        List<HomeFollowPostBean> actionLists = item.getActionLists();
        // Copy handed to the video player on tap. `actionLists` must not be null, or this copy
        // throws before the empty check below.
        ArrayList<HomeFollowPostBean> mBeans = new ArrayList<>(actionLists);
        // With no posts, the placeholder text replaces the pager entirely.
        if (actionLists.size() == 0) {
            mNoVideoView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            mNoVideoView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            // A fresh list and footer are built on every bind, so a recycled row never shows the
            // pages of the item it held before.
            RecyclerView mRecyclerView = new RecyclerView(mContext);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mRecyclerView.setLayoutParams(params);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            AppUtils.setupRecyclerWithDecoration(mRecyclerView, mLayoutManager, new RvSpaceItemDecroration(0));

            final NewThemeContentAdapter adapter = new NewThemeContentAdapter(actionLists);
            mRecyclerView.setAdapter(adapter);
            mViewList = new ArrayList<>();
            mViewList.add(mRecyclerView);
            View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_new_theme_footer, null);
            mViewList.add(footView);
            mTextView = footView.findViewById(R.id.txt_more_tip);
            mTextViews.put(helper.getLayoutPosition(), mTextView);
            // The footer has no width until it is laid out, so the width is read in a posted
            // runnable.
            mTextView.post(() -> mMoreTipWidth = mTextView.getWidth());

            viewPager.setAdapter(createPagerAdapter(mViewList));
            // The threshold is 10 posts: 9 posts pass false to `setScanScroll`, and 10 or more
            // pass true.
            if (actionLists.size() < 10) {
                viewPager.setScanScroll(false);
            } else {
                viewPager.setScanScroll(true);
            }
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Example: with a 120 px tip, an offset of 121 sets the release prompt and
                    // arms the jump, while 120 or less sets the drag prompt and disarms it.
                    if (positionOffsetPixels > mMoreTipWidth) {
                        mIsGoToTopicCircle = true;
                        mTextViews.get(helper.getLayoutPosition()).setText("松开加载更多");
                    } else {
                        mIsGoToTopicCircle = false;
                        mTextViews.get(helper.getLayoutPosition()).setText("拖动加载更多");
                    }
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    // State 2 is `ViewPager.SCROLL_STATE_SETTLING`. The flag is cleared before
                    // starting the activity, so one release opens the topic circle once, for the
                    // bean at this row's position.
                    if (mIsGoToTopicCircle && i == 2) {
                        mIsGoToTopicCircle = false;
                        TopicCircleActivity.start(mContext, mData.get(helper.getLayoutPosition()));
                    }
                    // State 0 is `SCROLL_STATE_IDLE`. Snapping back to page 0 means the footer
                    // never stays on screen after a drag.
                    if (i == 0) {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                HomeFollowPostBean bean = actionLists.get(position);
                // Posts with action type "100" ignore taps. Any other post opens the player with
                // the row's adapter position, the copied post list, the tapped index and the
                // topic.
                if ("100".equals(bean.actionType)) {
                } else if (mBeans.size() >= 1) {
                    NewVideoPlayerActivity.startWithTopic(mContext, helper.getAdapterPosition(), mBeans, position, item);
                }
            });
        }

    }

    /**
     * 页面数据适配器
     */
    private PagerAdapter createPagerAdapter(final List<View> views) {
        // Pages are the given views themselves: each is added to the container when instantiated
        // and removed when destroyed. `isViewFromObject` can therefore compare by identity.
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
    }

    /**
     * Each cell shows a post's video cover at the 200 resize suffix, with the default theme icon
     * as fallback, and its play count.
     */
    private static class NewThemeContentAdapter extends BaseQuickAdapter<HomeFollowPostBean, BaseViewHolder> {

        NewThemeContentAdapter(@Nullable List<HomeFollowPostBean> data) {
            super(R.layout.layout_new_theme_item, data);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder helper, HomeFollowPostBean item) {

            ImageLoader.load(helper.getView(R.id.iv_one)).load(item.videoIcon + ApiUrls.Resize200Suffix, R.drawable.theme_default_icon);
            // An empty play count is treated as 0. A value that is not an integer makes `parseInt`
            // throw.
            helper.setText(R.id.tv_play_cnt_one, AppUtils.formatCount(TextUtils.isEmpty(item.playCnt) ? 0 : Integer.parseInt(item.playCnt)) + "次播放");

        }
    }
}
