/*
 * Binds one evaluation record to each list row: the judger's name, coloured by the trafficPermit
 * flag, an optional level icon, a rating image chosen from judgeLevel, a formatted judge time, a
 * 46dp centre-cropped avatar and a tag cloud built from the comma-separated description. All
 * binding happens in convert, which BaseQuickAdapter calls for each row it binds. The judgerName
 * and flowLayout fields are overwritten on every call, so they hold only the latest row's values.
 * The row layout comes from the caller, and every view id looked up here must exist in it.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.fennoren.ziliao.util.DateUtil;

import java.util.List;

/**
 * 用户评价adapter
 */
public class UserVideoEvaluateAdapter extends BaseQuickAdapter<JudgeBean, BaseViewHolder> {
    private String judgerName;
    private TagFlowLayout flowLayout;

    /**
     * The item layout id is supplied by the caller rather than fixed. The inherited mContext is
     * set here because convert uses it for colours and for inflating tags.
     */
    public UserVideoEvaluateAdapter(Context mContext, List<JudgeBean> data, @LayoutRes int evaluateList) {
        super(evaluateList, data);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, JudgeBean item) {
        ImageView imgEvaluate = (ImageView) helper.getView(R.id.img_evaluate_level);
        flowLayout = (TagFlowLayout) helper.getView(R.id.fl_evaluate_label);
        judgerName = item.judgerName;
        // A null or empty name is shown as an empty string. trafficPermit 0 picks normal_black,
        // and any other value picks color_passcard_text.
        helper.setText(R.id.txt_evaluate_user_name, TextUtils.isEmpty(judgerName) ? "" : judgerName).setTextColor(R.id.txt_evaluate_user_name, item.trafficPermit == 0 ? mContext.getResources().getColor(R.color.normal_black) : mContext.getResources().getColor(R.color.color_passcard_text));
        ImageView iconTitleView = (ImageView) helper.getView(R.id.iv_level_icon);
        // An empty or null levelIcon hides the icon view, so a recycled row does not keep the icon
        // of the row bound before it.
        if (TextUtils.isEmpty(item.levelIcon)) {
            iconTitleView.setVisibility(View.GONE);
        } else {
            ImageLoader.with((ImageView) helper.getView(R.id.iv_level_icon)).load(item.levelIcon);
            iconTitleView.setVisibility(View.VISIBLE);
        }
        String judgeLevel = item.judgeLevel;
        // Only "1", "2" and "3" set a rating image. Any other value leaves whatever drawable the
        // recycled ImageView already holds.
        if ("1".equals(judgeLevel)) {
            imgEvaluate.setImageResource(R.drawable.ic_good_evaluate);
        } else if ("2".equals(judgeLevel)) {
            imgEvaluate.setImageResource(R.drawable.ic_middle_evaluate);
        } else if ("3".equals(judgeLevel)) {
            imgEvaluate.setImageResource(R.drawable.ic_bad_evaluate);
        }
        String judgeTime = item.judgeTime;
        // A null or empty judgeTime is parsed as 0 before formatting. A non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        helper.setText(R.id.txt_evaluate_time, DateUtil.formatTime(Long.parseLong(TextUtils.isEmpty(judgeTime) ? "0" : judgeTime)));
        String judgerPhoto = item.judgerPhoto;
        judgerPhoto = (TextUtils.isEmpty(judgerPhoto) ? "" : judgerPhoto);
        // The resize suffix is appended even when the photo path is empty. ic_male_forbid is
        // passed along with a 46dp width and height and a CenterCrop transform.
        ImageLoader.with((ImageView) helper.getView(R.id.img_evaluate_user_head))
                .load(judgerPhoto + ApiUrls.resize200Suffix, R.drawable.ic_male_forbid,
                        com.blankj.utilcode.util.ConvertUtils.dp2px(46.0F), com.blankj.utilcode.util.ConvertUtils.dp2px(46.0F), new CenterCrop());
        String description = item.description;
        if (!TextUtils.isEmpty(description)) {
            // For example, "friendly,punctual" gives two tags. split drops trailing empty strings,
            // so "a,," yields one tag, but "a,,b" yields an empty middle tag.
            String[] split = description.split(",");
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.setAdapter(new TagAdapter<String>(split) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {

                    // Each tag is inflated from layout_evaluate_label using flowLayout for layout
                    // params but is not attached, so the caller of getView can add the returned
                    // view itself.
                    TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_evaluate_label, flowLayout, false);
                    view.setText(o);
                    return view;
                }
            });
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }
}
