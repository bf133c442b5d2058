/*
 * Lays out chat background choices in a three-column grid of portrait thumbnails, each with a
 * checked marker and a download overlay. Every bind resizes the views from the screen width and
 * forwards taps on the download area as child clicks. It then chooses among the downloading,
 * failed, not-downloaded and downloaded states from the bean's flags, in that order of priority.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.ChatBackgroundBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.List;

public class ChatBackgroundAdapter extends BaseQuickAdapter<ChatBackgroundBean, BaseViewHolder> {

    public ChatBackgroundAdapter(@Nullable List<ChatBackgroundBean> dataList) {
        super(R.layout.layout_chat_background_selected_item, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBackgroundBean item) {
        // 第一项显示默认背景
        ImageLoader.with(helper.getView(R.id.img_item_chat_background))
        .loadWithDefault(helper.getAdapterPosition() !=0 ? item.backgroundUrl : "",R.drawable.ic_chat_default_bg);

        int padding = com.blankj.utilcode.util.ConvertUtils.dp2px(6) * 2;
        int padding2 = 16 * 2 * 2;
        // Column width is the screen width minus twice dp2px(6) and a raw 64px, divided by 3. E.g.
        // a 1080px screen at density 3 gives (1080 - 36 - 64) / 3 = 326px.
        int imWidth = (ScreenUtils2.getScreenWidth(mContext) - padding - padding2) / 3;

        // Height is 1.5 times the width, truncated: 326 gives 489.
        int mheight = (int) (imWidth * 1.5);
        helper.getView(R.id.img_item_chat_background).getLayoutParams().width = imWidth;
        helper.getView(R.id.img_item_chat_background).getLayoutParams().height = mheight;
        helper.getView(R.id.fl_download_bg).getLayoutParams().width = imWidth;
        helper.getView(R.id.txt_chat_bg_download).getLayoutParams().width = imWidth;
        ImageView img_background_checked = helper.getView(R.id.img_background_checked);
        ViewGroup.LayoutParams lp = img_background_checked.getLayoutParams();
        // The cast requires the checked image's parent to supply MarginLayoutParams; any other
        // type throws ClassCastException.
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
        // Places the checked marker 18dp in from the thumbnail's right edge.
        mp.leftMargin = imWidth - com.blankj.utilcode.util.ConvertUtils.dp2px(18);

        // Taps on the download frame reach the adapter's child click listener together with this
        // position.
        helper.addOnClickListener(R.id.fl_download_bg);
        // setGone shows the view when the flag is true and sets it GONE otherwise, so the frame
        // appears only for items that are not yet downloaded.
        helper.setGone(R.id.fl_download_bg,!item.isDownload);

        // The checked marker is visible only when the item is checked.
        helper.setGone(R.id.img_background_checked,item.isChecked);
        // Downloading is tested first, so a bean with both the downloading and failed flags shows
        // the downloading layout.
        if(item.isDownloading){
            helper.getView(R.id.ll_chat_bg_downloading).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_chat_bg_download).setVisibility(View.GONE);
        }else if(item.isDownloadFailed){
            helper.getView(R.id.ll_chat_bg_downloading).setVisibility(View.GONE);
            helper.getView(R.id.txt_chat_bg_download).setVisibility(View.VISIBLE);
            helper.setText(R.id.txt_chat_bg_download,"下载失败");
        }else{
            if(!item.isDownload){
                helper.setText(R.id.txt_chat_bg_download,"下载");
                helper.getView(R.id.ll_chat_bg_downloading).setVisibility(View.GONE);
                helper.getView(R.id.txt_chat_bg_download).setVisibility(View.VISIBLE);
            }else{
                // Downloaded items hide the whole frame, consistent with the setGone call above.
                helper.getView(R.id.fl_download_bg).setVisibility(View.GONE);
            }
        }
    }
}
