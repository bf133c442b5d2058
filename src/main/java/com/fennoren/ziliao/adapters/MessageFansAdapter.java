/*
 * Binds fan entries to rows of a followers list and lets the user change the follow relation from
 * each row. convert fills the level icon, name colour, certification badge, age, follow time,
 * avatar and a follow or unfollow marker chosen by relationType, plus a selection checkbox shown
 * for all rows or none through setCheckBox. A tap on the follow container passes the row's
 * position to changeCustomerState, which picks follow, unfollow or remove-follow from the stored
 * relationType, and on a success code rewrites that relationType and redraws the list.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class MessageFansAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    Context mContext;
    /**
     * Read once at construction from the application's token id and sent as the acting user in
     * each relation request.
     */
    private final String mCustomerId;
    private boolean isShow;
    /**
     * Values of FriendBean.relationType: no relation, following, and friend.
     */
    private static final int NORELATION = 0;
    private static final int FOCUSRELATION = 1;
    private static final int FRIEND = 2;
    private RelationRequest mChangeTypeProtocol;

    public MessageFansAdapter(List<FriendBean> friendBeans, int itemRes, Context context) {
        super(itemRes, friendBeans);
        mContext = context;
        mCustomerId = LaiXiApplication.tokenCustomerId;
    }

    public void setCheckBox(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        String levelIcon = item.levelIcon;
        ImageView icon = helper.getView(R.id.iv_level_icon);
        if (TextUtils.isEmpty(levelIcon)) {
            icon.setVisibility(View.GONE);
        } else {
            ImageLoader.with(helper.getView(R.id.iv_level_icon)).load(levelIcon);
            icon.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.item_contact_name, item.nickName);
        // trafficPermit 0 keeps the normal black name; any other value uses the pass-card colour.
        helper.setTextColor(R.id.item_contact_name, item.trafficPermit == 0 ? mContext.getResources().getColor(R.color.normal_black) : mContext.getResources().getColor(R.color.color_passcard_text));
        int sex = item.sex;

        TextView topText = helper.getView(R.id.tv_near_certify);
        // Only an isCertified of exactly "1" counts as certified; null or any other value gets the
        // pending label and the selected state.
        if ("1".equals(item.isCertified)) {
            topText.setSelected(false);
            topText.setText("本人");
        } else {
            topText.setSelected(true);
            topText.setText("待认证");
        }

        // sex 0 selects the age view here and picks the female default avatar below.
        helper.getView(R.id.tv_age).setSelected(sex == 0);
        helper.setText(R.id.tv_age, TextUtils.isEmpty(item.age) ? "0岁" : item.age + "岁");

        CheckBox chekcBox = (CheckBox) helper.getView(R.id.item_ckb_select);
        chekcBox.setVisibility(isShow ? View.VISIBLE : View.GONE);
        chekcBox.setChecked(item.isSelected);

        // time is epoch milliseconds as text; a follow 30 seconds ago gives 30000 < 60000 and the
        // just-followed text, while one 2 minutes ago shows the full date.
        long lcc_time = Long.parseLong(item.time);
        long cur_time = new Date().getTime();
        if (cur_time - lcc_time < 1 * 60 * 1000) {
            helper.setText(R.id.item_tv_time, "刚才关注了您");
        } else {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String akm = sdr.format(lcc_time);
            helper.setText(R.id.item_tv_time, akm);
        }

        ImageView contact_icon = helper.getView(R.id.item_contact_icon);
        String logoUrl = item.photo;
        // With no photo the default avatar follows sex; otherwise the URL gets the 200-size
        // suffix, both with the same fallback drawable and center crop.
        if (TextUtils.isEmpty(logoUrl))
            ImageLoader.with(contact_icon).load(sex == 0 ? R.drawable.ic_normal_female : R.drawable.ic_normal_male, R.drawable.ic_male_forbid, new com.bumptech.glide.load.resource.bitmap.CenterCrop());
        else
            ImageLoader.with(contact_icon).load(logoUrl + ApiUrls.resize200Suffix, R.drawable.ic_male_forbid, new com.bumptech.glide.load.resource.bitmap.CenterCrop());

        // Friends and followed users show the follow view, anyone else the unfollow view; the
        // redraw after a relation change flips them.
        if (FRIEND == item.relationType || FOCUSRELATION == item.relationType) {
            helper.getView(R.id.item_contact_follow).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_contact_unfollow).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_contact_follow).setVisibility(View.GONE);
            helper.getView(R.id.item_contact_unfollow).setVisibility(View.VISIBLE);
        }
        // The position is read when tapped, not when bound, so it matches the row's place in the
        // list at that moment.
        helper.getView(R.id.item_contact_fllowcontainer).setOnClickListener(v -> changeCustomerState(helper.getAdapterPosition()));
    }

    private void changeCustomerState(final int position) {
        // Each tap gets its own request object, so a reply runs the listener of its own tap.
        mChangeTypeProtocol = new RelationRequest();
        // The old type is kept so the success callback maps from the state that chose the request.
        final int type = mData.get(position).relationType;
        try {
            if (type == FRIEND) {
                mChangeTypeProtocol.removeFollow(mCustomerId, mData.get(position).fansId + "", mContext);
            } else if (type == NORELATION) {
                mChangeTypeProtocol.follow(mCustomerId, mData.get(position).fansId + "", mContext);
            } else if (type == FOCUSRELATION) {
                mChangeTypeProtocol.unfollow(mCustomerId, mData.get(position).fansId + "", mContext);
            }
            mChangeTypeProtocol.setListener(new BaseRequest.ResultListener<BaseUrlBean>() {
                @Override
                public void successCallback(BaseUrlBean baseUrlBean) {
                    // Code 0 means success: friend and following become no relation, and any other
                    // type becomes friend.
                    if (baseUrlBean.code == 0) {
                        if (type == FRIEND) {
                            mData.get(position).relationType = NORELATION;
                        } else if (type == FOCUSRELATION) {
                            mData.get(position).relationType = NORELATION;
                        } else {
                            mData.get(position).relationType = FRIEND;
                        }
                        notifyDataSetChanged();
                    } else {
                        // A non-zero code leaves relationType unchanged and shows a do-not-repeat
                        // toast.
                        ToastHelper.showToast(mContext,"请勿重复操作");
                    }

                }

                @Override
                public void errorCallback(Call call, Exception e) {
                    ToastHelper.showToast("关系改变失败,请重试!", mContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast("关系改变失败,请重试!", mContext);
        }
    }

}
