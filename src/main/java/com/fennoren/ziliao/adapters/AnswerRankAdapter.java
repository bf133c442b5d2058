/*
 * Fills ranking rows with a 1-based rank, nickname, score, age, follower count, avatar and an
 * optional level icon. The rank is taken from the holder's adapter position minus the header
 * count, so added headers don't shift the numbering. The name color and the age view's selected
 * state switch on the item's trafficPermit and sex fields.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.AnswerRankBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.List;

public class AnswerRankAdapter extends BaseQuickAdapter<AnswerRankBean, BaseViewHolder> {

    public AnswerRankAdapter(Context mContext, List<AnswerRankBean> list) {
        super(R.layout.layout_rich_rank_item, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, AnswerRankBean item) {
        // With one header, the first data row has adapter position 1, so rank is 0 and the text
        // shows "1".
        int rank = holder.getAdapterPosition() - getHeaderLayoutCount();
        TextView txtRank = holder.getView(R.id.txt_rich_rank);
        String rankStr = (rank + 1) + "";
        txtRank.setText(TextUtils.isEmpty(rankStr) ? "" : rankStr);
        ImageView imgRank = holder.getView(R.id.img_rich_rank);
        // The rank image is hidden for every row, so the rank always appears as text.
        imgRank.setVisibility(View.GONE);

        holder.setText(R.id.txt_rich_rank_name, item.nickName)
                .setText(R.id.txt_score_label, "本期得分").setText(R.id.txt_rank_credits, item.score)
                .setText(R.id.txt_rich_rank_age, TextUtils.isEmpty(item.age) ? "0岁" : item.age + "岁")
                .setText(R.id.txt_rich_rank_praise, "粉丝 " + item.attentionCnt);
        // trafficPermit 0 gives normal black; any other value gives the passcard color.
        holder.setTextColor(R.id.txt_rich_rank_name, item.trafficPermit == 0 ? mContext.getResources().getColor(R.color.normal_black) : mContext.getResources().getColor(R.color.color_passcard_text));
        // Selected only when sex is exactly the string "0".
        holder.getView(R.id.txt_rich_rank_age).setSelected("0".equals(item.sex));

        // The resize suffix is appended to the photo string, with ic_male_forbid passed as the
        // default image.
        ImageLoader.with(holder.getView(R.id.img_rich_rank_head))
                .loadWithDefault(item.photo + ApiUrls.resize200Suffix, R.drawable.ic_male_forbid);

        ImageView ivLevelIcon = holder.getView(R.id.iv_level_icon);
        // Each branch sets visibility explicitly, so a recycled row never keeps an icon from an
        // earlier item that had one.
        if(TextUtils.isEmpty(item.levelIcon)){
            ivLevelIcon.setVisibility(View.GONE);
        }else{
            ImageLoader.with(holder.getView(R.id.iv_level_icon)).load(item.levelIcon);
            ivLevelIcon.setVisibility(View.VISIBLE);
        }
    }

}
