/*
 * Binds topic search results to four row layouts, chosen per item by the type the bean reports
 * through getItemType. Latest and normal topics share one layout that shows a hashtag title, a
 * description, a participant count and a cover image. Official topics use their own layout without
 * the count. A hot-topic row holds up to four nested topics from getBeans, each with its own tap
 * target, and every tap opens TopicCircleActivity with the tapped bean and the context stored by
 * the constructor.
 */
package com.fennoren.ziliao.adapters.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.HotTopicBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.ui.activities.discover.TopicCircleActivity;

import java.util.List;

public class HotTopicSearchAdapter extends BaseQuickAdapter<HotTopicBean.ListBean, BaseViewHolder> {
    /**
     * 最新话题
     */
    public static final int BEST_NEW_TOPIC = 1;

    /**
     * 热门话题
     */
    public static final int HOT_TOPIC = 2;

    /**
     * 普通话题
     */
    public static final int NORMAL_TOPIC = 3;

    /**
     * 官方话题
     */
    public static final int OFFICAL_TOPIC = 4;

    /**
     * The context is kept in mContext because the click handlers in convert pass it to
     * TopicCircleActivity.start. BEST_NEW_TOPIC and NORMAL_TOPIC map to the same layout and differ
     * only in the new-topic icon set in convert.
     */
    public HotTopicSearchAdapter(Context context, @Nullable List<HotTopicBean.ListBean> data) {
        super(data);
        mContext = context;
        setMultiTypeDelegate(new MultiTypeDelegate<HotTopicBean.ListBean>() {
            @Override
            protected int getItemType(HotTopicBean.ListBean listBean) {
                return listBean.getItemType();
            }
        });
        getMultiTypeDelegate().registerItemType(HOT_TOPIC, R.layout.layout_item_topic_hot_search)
                .registerItemType(BEST_NEW_TOPIC, R.layout.layout_item_topic_search_item)
                .registerItemType(NORMAL_TOPIC, R.layout.layout_item_topic_search_item)
                .registerItemType(OFFICAL_TOPIC, R.layout.layout_item_topic_official_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, HotTopicBean.ListBean item) {

        // The view type comes from the delegate, so it equals item.getItemType() for this bean.
        switch (helper.getItemViewType()) {
            case BEST_NEW_TOPIC:
            case NORMAL_TOPIC:
                // setGone takes a visibility flag, so the new-topic icon shows only when the type
                // is 1 (BEST_NEW_TOPIC) and is gone for NORMAL_TOPIC. The title is wrapped on both
                // sides, so a name of Travel reads "#Travel#".
                helper.setGone(R.id.img_new_topic_icon, helper.getItemViewType() == 1)
                        .setText(R.id.tv_title, "#" + item.getThemeName() + "#")
                        .setText(R.id.tv_desc, item.getBriefDesc())
                        .setText(R.id.tv_join_cnt, "参与人数：" + item.getNumber());

                ImageView imageView = helper.getView(R.id.iv_theme_bg);
                // Posting defers the cover load to a later turn of the UI thread, after this bind
                // has returned.
                imageView.post(() -> ImageLoader.with(imageView).load(item.getThemeCover()));
                imageView.setOnClickListener(v -> {
                    TopicCircleActivity.start(mContext, item);
                });
                break;
            case HOT_TOPIC:
                // Each listener checks the list size when tapped, so a slot with no matching
                // nested topic ignores taps. For example, with three beans tv_theme4 does nothing.
                try {
                    helper.getView(R.id.tv_theme1).setOnClickListener(v -> {
                        if (item.getBeans().size() > 0) {
                            TopicCircleActivity.start(mContext, item.getBeans().get(0));
                        }
                    });

                    helper.getView(R.id.tv_theme2).setOnClickListener(v -> {
                        if (item.getBeans().size() > 1) {
                            TopicCircleActivity.start(mContext, item.getBeans().get(1));
                        }
                    });

                    helper.getView(R.id.tv_theme3).setOnClickListener(v -> {
                        if (item.getBeans().size() > 2) {
                            TopicCircleActivity.start(mContext, item.getBeans().get(2));
                        }
                    });

                    helper.getView(R.id.tv_theme4).setOnClickListener(v -> {
                        if (item.getBeans().size() > 3) {
                            TopicCircleActivity.start(mContext, item.getBeans().get(3));
                        }
                    });

                    // These reads index 0 to 3 directly. With two beans, tv_theme1 and tv_theme2
                    // get text, the third get throws, the catch below logs it, and tv_theme3 and
                    // tv_theme4 keep whatever text they held before. The listeners were attached
                    // above, so they stay in place. Only a leading "#" is added here.
                    helper.setText(R.id.tv_theme1, "#" + item.getBeans().get(0).getThemeName())
                            .setText(R.id.tv_theme2, "#" + item.getBeans().get(1).getThemeName())
                            .setText(R.id.tv_theme3, "#" + item.getBeans().get(2).getThemeName())
                            .setText(R.id.tv_theme4, "#" + item.getBeans().get(3).getThemeName());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case OFFICAL_TOPIC:
                // Official rows get the same title, description, cover and tap handling as normal
                // rows, but no icon or participant count.
                ImageView imageView1 = helper.getView(R.id.iv_theme_bg);
                helper.setText(R.id.tv_title, "#" + item.getThemeName() + "#").setText(R.id.tv_desc, item.getBriefDesc());
                imageView1.post(() -> ImageLoader.with(imageView1).load(item.getThemeCover()));
                imageView1.setOnClickListener(v -> {
                    TopicCircleActivity.start(mContext, item);
                });
                break;
        }
    }
}
