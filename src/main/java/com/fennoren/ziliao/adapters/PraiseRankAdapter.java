/*
 * Binds ShareTopBean rows to a ranking list. Each row gets its 1-based rank, the avatar at the 200
 * resize suffix, and one figure whose labels depend on type. Type "0" shows the amt field with
 * reward labels. Types "1" and "2" show the cnt field with a people or item unit.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.ShareTopBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.List;

public class PraiseRankAdapter extends BaseQuickAdapter<ShareTopBean, BaseViewHolder> {
    private String photo;
    private String amt;
    private String rownum;
    public String type;//排行标签，0：奖励金额；1：推荐人数；2：推荐个数

    public PraiseRankAdapter(List<ShareTopBean> data, int layoutResId, Context mContext) {
        super(layoutResId, data);
        // Assigns the inherited mContext field from the argument passed in.
        this.mContext = mContext;
    }

    /**
     * This must be called before the first row is bound. A switch on a null String throws
     * NullPointerException.
     */
    public void setAdapterType(String type){
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareTopBean item) {
        photo = item.photo;
        if (TextUtils.isEmpty(photo)) {
            photo = "";
        }
        // The resize suffix is added even when the photo is empty, and ic_male_forbid is the
        // fallback image.
        ImageLoader.with(helper.getView(R.id.img_rank_head)).load(photo + ApiUrls.resize200Suffix, R.drawable.ic_male_forbid, new CenterCrop());
        // The rank comes from the adapter position, so the first row shows 1 and the tenth shows
        // 10.
        int i = helper.getAdapterPosition()+1;
        rownum = i+"";
        if (TextUtils.isEmpty(rownum)) {
            rownum = "";
        }
        helper.setText(R.id.txt_rank_num, rownum);
        amt = item.amt;
        if (TextUtils.isEmpty(amt)) {
            amt = "";
        }
        String cam = item.cnt;
        if (TextUtils.isEmpty(cam)) {
            cam = "";
        }
        // A type other than "0", "1" or "2" leaves the count and label texts as they were before.
        switch (type) {
            case "0":
                helper.setText(R.id.txt_rank_credits, amt);
                helper.setText(R.id.txt_rank_credits_label,"共奖励");
                helper.setText(R.id.txt_rank_credits_label1,"来惜币");
                break;
            case "1":
                helper.setText(R.id.txt_rank_credits, cam);
                helper.setText(R.id.txt_rank_credits_label,"共推荐");
                helper.setText(R.id.txt_rank_credits_label1,"人");
                break;
            case "2":
                helper.setText(R.id.txt_rank_credits, cam);
                helper.setText(R.id.txt_rank_credits_label,"共推荐");
                helper.setText(R.id.txt_rank_credits_label1,"个");
                break;
        }
    }
}
