/*
 * Binds official notices: a clickable "view now" text and picture, a publish time, and HTML title
 * and subtitle. The picture, its divider and the "view now" text appear only when the notice has
 * an image URL. Read notices get a grey title and unread ones a red title.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.OfficialNoticeBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlAssetsImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class OfficialNoticeAdapter extends BaseQuickAdapter<OfficialNoticeBean, BaseViewHolder> {

    public OfficialNoticeAdapter(Context context, @Nullable List<OfficialNoticeBean> data) {
        super(R.layout.layout_official_notice_item, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficialNoticeBean item) {
        // Child clicks are reported through the adapter's item-child click listener, not handled
        // here.
        helper.addOnClickListener(R.id.txt_official_view_now).addOnClickListener(R.id.img_official_pic);
        ViewGroup.LayoutParams params = helper.getView(R.id.img_official_pic).getLayoutParams();
        // Picture height is half the screen width, so a 1080 px screen gives 540 px.
        params.height = ScreenUtils2.getScreenWidth(mContext) / 2;
        // `isRead` of 1 gives grey (#808080), and any other value gives red. A missing time is
        // shown as empty text.
        helper.setGone(R.id.txt_official_view_now, !TextUtils.isEmpty(item.img_url)).setGone(R.id.view_official_divider, !TextUtils.isEmpty(item.img_url)).setGone(R.id.img_official_pic, !TextUtils.isEmpty(item.img_url)).setText(R.id.txt_official_publish_time, !TextUtils.isEmpty(item.time) ? item.time : "").setTextColor(R.id.txt_official_title, item.isRead == 1 ? Color.parseColor("#808080") : Color.RED);
        if (!TextUtils.isEmpty(item.img_url)) {
            ImageLoader.load(helper.getView(R.id.img_official_pic)).load(item.img_url + ApiUrls.Resize300Suffix, R.drawable.ic_feed_load_failed);
        }
        HtmlTextView htmlTextView = helper.getView(R.id.txt_official_sub_title);
        // A null or empty subtitle or title is rendered as empty HTML, so the views never keep
        // stale text from a recycled row.
        htmlTextView.setHtml(TextUtils.isEmpty(item.mass_subtitle) ? "" : item.mass_subtitle, new HtmlAssetsImageGetter(htmlTextView));
        HtmlTextView titleTextView = helper.getView(R.id.txt_official_title);
        titleTextView.setHtml(TextUtils.isEmpty(item.title) ? "" : item.title, new HtmlAssetsImageGetter(titleTextView));

    }
}
