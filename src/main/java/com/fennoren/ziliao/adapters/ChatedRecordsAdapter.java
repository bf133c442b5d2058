/*
 * Binds chat-record entries into list rows, showing each entry's time, nickname, avatar, motto and
 * age. The rows also have an optional selection checkbox. A single isShow flag, set through
 * setCheckBox, decides for every row at once whether the checkbox appears. The fan-related views
 * are hidden on every bind.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.ChatedBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.glide.transform.RoundedCornerTransform;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.StringUtils2;

import java.util.List;

public class ChatedRecordsAdapter extends BaseQuickAdapter<ChatedBean,BaseViewHolder> {

    private final Context mContext;
    private boolean isShow;

    public ChatedRecordsAdapter(List<ChatedBean> data, int layoutResId, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatedBean item) {

        TextView txt_godness_status = helper.getView(R.id.txt_godness_status);
        // The fans block is hidden before the null check, so it is also hidden for a row whose
        // item is null.
        helper.getView(R.id.ll_fans).setVisibility(View.GONE);
        // A null item returns here, and the row's other views keep whatever they last displayed.
        if (item == null) return;
        txt_godness_status.setText(StringUtils2.formatTime(DateUtil.parseTime(item.date)));
        txt_godness_status.setTextColor(mContext.getResources().getColor(R.color.txt_time_color2));
        TextView txt_godness_name = helper.getView(R.id.txt_godness_name);
        txt_godness_name.setText(item.nickName);
        ImageView img_near_by_head = helper.getView(R.id.img_near_by_head);
        String photo = item.photo;
        // A non-empty photo is loaded remotely with the resize suffix as a centre-cropped 64dp
        // square. A null or empty photo falls back to a local default avatar chosen by sex.
        if (!TextUtils.isEmpty(photo)) {
            ImageLoader.with(img_near_by_head).loadUrlWithSize(photo + ApiUrls.resize200Suffix,
                    R.drawable.ic_none_head, ScreenUtils2.dp2px(mContext, 64.0F),
                    ScreenUtils2.dp2px(mContext, 64.0F), new CenterCrop());

        } else {
            // Sex "0" picks the female drawable, while any other value, null included, picks the
            // male one. The same drawable is passed for both resource arguments.
            ImageLoader.with(img_near_by_head).loadResource("0".equals(item.sex) ? R.drawable.ic_normal_female : R.drawable.ic_normal_male,
                    "0".equals(item.sex) ? R.drawable.ic_normal_female : R.drawable.ic_normal_male, new RoundedCornerTransform(mContext, 5));
        }

        TextView txt_godness_age = helper.getView(R.id.txt_godness_age);
        helper.setText(R.id.txt_godness_autograph, item.motto);

        CheckBox ckb = helper.getView(R.id.item_ckb_select);
        ckb.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ckb.setChecked(item.isSelect);
        // The age view's selected state is true only when sex is "0".
        txt_godness_age.setSelected("0".equals(item.sex));
        // A null or empty age shows "0岁"; an age of "25" shows "25岁".
        txt_godness_age.setText(TextUtils.isEmpty(item.age) ? "0岁" : item.age + "岁");
        helper.getView(R.id.txt_home_fans).setVisibility(View.GONE);
    }

    /**
     * The flag is applied to every row, and notifyDataSetChanged re-binds all visible rows so each
     * checkbox picks up the new value.
     */
    public void setCheckBox(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }
}
