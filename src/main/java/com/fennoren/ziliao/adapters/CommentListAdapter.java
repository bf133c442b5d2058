/*
 * Binds evaluation records, one row per JudgeBean. A row shows an optional selection checkbox, the
 * judger's name colored by trafficPermit, a level icon, comma-separated tags in a flow layout, a
 * judge-level icon, the photo, the formatted time, and a reply section labeled by judgeType.
 * setCheckBox turns selection mode on or off for every row by rebinding the whole list.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.JudgeBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.widgets.flowlayout.FlowLayout;
import com.fennoren.ziliao.ui.widgets.flowlayout.TagAdapter;
import com.fennoren.ziliao.ui.widgets.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<JudgeBean, BaseViewHolder> {
    /**
     * photoUrl and description are overwritten on every bind, so they hold only the last bound
     * item's values.
     */
    private String photoUrl;
    private String description;
    private Context context;
    /**
     * Holds the flow layout of the most recently bound row. The tag adapter below inflates its
     * tags against this field.
     */
    private TagFlowLayout flowLayout;
    private boolean isShow;
    /**
     * Icons for judgeLevel "1", "2" and "3", at indexes 0, 1 and 2.
     */
    private int[] type = new int[]{R.drawable.ic_good_comment, R.drawable.ic_middle_commet,
            R.drawable.ic_negative_comment};


    public CommentListAdapter(List<JudgeBean> listItems, int viewId, Context context) {
        super(viewId, listItems);
        this.context = context;
    }

    /**
     * Stores the flag and rebinds every row, so each checkbox picks up the new visibility in
     * convert.
     */
    public void setCheckBox(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, JudgeBean item) {
        flowLayout = helper.getView(R.id.fl_evaluate_label);
        final ImageView image = helper.getView(R.id.comment_item_icon);
        CheckBox checkBox = helper.getView(R.id.item_ckb_select);
        checkBox.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The checked state is set on every bind because recycled views keep the previous row's
        // state.
        checkBox.setChecked(item.isSelected);
        helper.setText(R.id.comment_item_name, item.judgerName);
        // trafficPermit 0 shows the name in normal black; any other value uses the pass-card
        // color.
        helper.setTextColor(R.id.comment_item_name, item.trafficPermit == 0 ? mContext.getResources().getColor(R.color.normal_black) : mContext.getResources().getColor(R.color.color_passcard_text));
        ImageView iv_level_icon = helper.getView(R.id.iv_level_icon);
        if (TextUtils.isEmpty(item.levelIcon)) {
            iv_level_icon.setVisibility(View.GONE);
        } else {
            ImageLoader.with((ImageView) helper.getView(R.id.iv_level_icon)).load(item.levelIcon);
            iv_level_icon.setVisibility(View.VISIBLE);
        }
        description = item.description;
        if (TextUtils.isEmpty(description)) {
            flowLayout.setVisibility(View.GONE);
        } else {
            // The tags come from splitting description on commas, so "a,b,c" gives three tag
            // views.
            final String[] dateName = description.split(",");
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.setAdapter(new TagAdapter<String>(dateName) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_evaluate_label, flowLayout, false);
                    tv.setText(o);
                    return tv;
                }
            });
        }
        // judgeLevel values other than "1" to "3" set no icon, so a recycled view keeps whatever
        // it showed before.
        switch (item.judgeLevel) {
            case "1":
                helper.setImageResource(R.id.comment_item_type, type[0]);
                break;
            case "2":
                helper.setImageResource(R.id.comment_item_type, type[1]);
                break;
            case "3":
                helper.setImageResource(R.id.comment_item_type, type[2]);
                break;
        }
        photoUrl = item.judgePhoto;

        if (!TextUtils.isEmpty(photoUrl)) {

            // Appends the resize suffix to the URL and center-crops the result, with
            // ic_male_forbid as the placeholder.
            ImageLoader.with(image).load(photoUrl + ApiUrls.resize200Suffix, R.drawable.ic_male_forbid, new CenterCrop());
        } else {

            ImageLoader.with(image).load(R.drawable.ic_male_forbid, R.drawable.ic_male_forbid, new CenterCrop());

        }

        // judgeTime must be a decimal string of epoch milliseconds, because Long.parseLong throws
        // NumberFormatException on anything else.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timeLong = Long.parseLong(item.judgeTime);


        helper.setText(R.id.comment_item_time, format.format(timeLong));
        String[] split;
        List<String> list = null;
        if (item.picturePath != null) {
            split = item.picturePath.split(",");
            if (split != null) {
                list = new ArrayList<String>();
                for (String path : split) {
                    list.add(path);
                }
            }
        }

        // Only a null reply hides the container; an empty string still shows it.
        if (item.reply == null) {
            helper.getView(R.id.comment_ll_replycontainer).setVisibility(View.GONE);
        } else {

            helper.getView(R.id.comment_ll_replycontainer).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.comment_tv_recontent)).setText(item.reply);
            // Only judgeType "1" to "4" set the label; other values leave the label from a
            // previous binding.
            switch (item.judgeType) {
                case "1":
                    helper.setText(R.id.comment_tv_rename, "抢看者回复我：");
                    break;
                case "2":
                    helper.setText(R.id.comment_tv_rename, "邀请者回复我：");
                    break;
                case "3":
                    helper.setText(R.id.comment_tv_rename, "抢单者回复我：");
                    break;
                case "4":
                    helper.setText(R.id.comment_tv_rename, "请求者回复我：");
                    break;
            }
        }

    }
}
