/*
 * Binds each rich-rank entry into a list row: a rank medal or number, an avatar, a nickname
 * coloured by trafficPermit, an optional level icon, the age, the praise count and a whole-number
 * credit total read from expenseAmt. The rank is not stored in the bean. It is worked out from the
 * holder's position, so it follows the list order and the number of header views.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.HomeRichRankBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.List;

public class HomeRichRankAdapter extends BaseQuickAdapter<HomeRichRankBean, BaseViewHolder> {

    /**
     * The context is kept in the inherited field, and convert reads it for dp-to-pixel conversion
     * and colour lookups, so it must not be null.
     */
    public HomeRichRankAdapter(Context mContext,List<HomeRichRankBean> datas) {
        super(R.layout.layout_rich_rank_item,datas);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeRichRankBean item) {
        // Subtracting the header views makes the first data row position 0. For example, with one
        // header, layout position 3 gives position 2, which is shown as rank 3.
        int position  = holder.getLayoutPosition()-getHeaderLayoutCount();
        TextView textView = holder.getView(R.id.txt_rich_rank);
        String txt = position+1+"";
        textView.setText(TextUtils.isEmpty(txt)?"":txt);
        ImageView iv_rank = holder.getView(R.id.img_rich_rank);
        // Ranks 0 to 2 show a medal drawable and hide the number, and every other rank shows the
        // number and hides the image. Each branch sets both visibilities because a recycled row
        // still has the previous row's state.
        switch (position){
            case 0:
                textView.setVisibility(View.GONE);
                iv_rank.setVisibility(View.VISIBLE);
                iv_rank.setImageResource(R.drawable.ic_rank_one);
                break;
            case 1:
                textView.setVisibility(View.GONE);
                iv_rank.setVisibility(View.VISIBLE);
                iv_rank.setImageResource(R.drawable.ic_rank_two);
                break;
            case 2:
                textView.setVisibility(View.GONE);
                iv_rank.setVisibility(View.VISIBLE);
                iv_rank.setImageResource(R.drawable.ic_rank_three);
                break;
                default:
                    textView.setVisibility(View.VISIBLE);
                    iv_rank.setVisibility(View.GONE);
                    break;
        }
        // The avatar requests the photo URL with the 150 resize suffix, sized to a 40dp square
        // with centre crop, and passes ic_male_forbid as the load's default drawable.
        ImageLoader.with(holder.getView(R.id.img_rich_rank_head)).load(item.photo + ApiUrls.resize150Suffix, R.drawable.ic_male_forbid
                , ScreenUtils2.dp2px(mContext,40.0F), ScreenUtils2.dp2px(mContext,40.0F),new CenterCrop());
        // A trafficPermit of 0 gives the name normal_black, and any other value gives warn_red.
        holder.setText(R.id.txt_rich_rank_name,item.nickName).setTextColor(R.id.txt_rich_rank_name,
                item.trafficPermit == 0? mContext.getResources().getColor(R.color.normal_black):mContext.getResources().getColor(R.color.warn_red));
        ImageView iv_level_icon = holder.getView(R.id.iv_level_icon);
        // A null or empty levelIcon hides the icon view. Otherwise the icon is loaded and the view
        // is shown, which also resets a view hidden by an earlier row.
        if (TextUtils.isEmpty(item.levelIcon)) {
            iv_level_icon.setVisibility(View.GONE);
        } else {
            ImageLoader.with(holder.getView(R.id.iv_level_icon)).load(item.levelIcon);
            iv_level_icon.setVisibility(View.VISIBLE);
        }
        String age = item.age;
        // A null or empty age is shown as 0.
        age = TextUtils.isEmpty(age) ? "0" : age;
        TextView ageText = holder.getView(R.id.txt_rich_rank_age);
        ageText.setText(age + "岁");
        ageText.setSelected(LaiXiApplication.isLady(item.sex));

        String count = item.praiseCnt;
        // A null or empty praise count falls back to 0, and a fixed label is put in front of it.
        holder.setText(R.id.txt_rich_rank_praise,"粉丝 " + (TextUtils.isEmpty(count) ? "0" : count));

        // expenseAmt is parsed as a double and truncated toward zero, so "12.9" shows "12"; a null,
        // empty or non-numeric value shows "0".
        int credits = 0;
        if (!TextUtils.isEmpty(item.expenseAmt)) {
            try {
                credits = (int) Double.parseDouble(item.expenseAmt);
            } catch (NumberFormatException e) {
                credits = 0;
            }
        }
        holder.setText(R.id.txt_rank_credits,credits+"");
        // setGone with false makes the credits container visible on every row.
        holder.setGone(R.id.ll_credits,false);
    }
}
