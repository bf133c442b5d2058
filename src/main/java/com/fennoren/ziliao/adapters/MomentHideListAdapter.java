/*
 * Lists users whose moments the current user has hidden. Each row shows a nickname, age, avatar
 * and an age badge whose selected state follows isLady(sex). Tapping "cancel hide" calls
 * ContentRepository.submitForm with the logged-in customer id, "1" and the row's customerId. On
 * success that user is removed from the list and the optional OnShieldActionListener is notified;
 * on failure a network-error toast appears.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.List;

public class MomentHideListAdapter extends BaseQuickAdapter<PostingBean, BaseViewHolder> {

    /**
     * Optional; it is invoked after every successful cancel, whether or not the row was still in
     * the list.
     */
    private OnShieldActionListener shieldActionListener;

    private ContentRepository coreDynamicApi;

    public MomentHideListAdapter(Context mContext, List<PostingBean> data) {
        super(R.layout.layout_dynamic_hide_list_item, data);
        this.mContext = mContext;
        coreDynamicApi = new ContentRepository();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PostingBean item) {

        helper.setText(R.id.txt_hide_list_name, "" + item.nickName);

        TextView tvAge = helper.getView(R.id.tv_age);
        tvAge.setText(item.age + "岁");
        // The badge's selected state is true when isLady(sex) holds and false otherwise.
        tvAge.setSelected(LaiXiApplication.isLady(item.sex));

        String headUrl = item.customerPhoto + ApiUrls.resize200Suffix;
        ImageLoader.with(helper.getView(R.id.img_hide_list_head)).display(headUrl, R.drawable.ic_male_forbid,
                ScreenUtils2.dp2px(mContext, 40), ScreenUtils2.dp2px(mContext, 40), new CenterCrop());

        // The position is read when the view is tapped, not when the row is bound.
        helper.getView(R.id.txt_cancel_hide).setOnClickListener(view -> cancelHide(helper.getAdapterPosition()));
    }

    public interface OnShieldActionListener {
        void shieldActionSuccess();
    }

    private void cancelHide(final int position) {
        // This rejects an unbound holder's negative position and any position past the end of the
        // current list.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        final PostingBean target = mData.get(position);
        String customerId = LaiXiApplication.tokenCustomerId;
        coreDynamicApi.submitForm(customerId, "1", target.customerId, "", this, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> response) {
                // The row is looked up by its item, so changes to the list before the response
                // arrives do not affect which row is removed.
                if (mData.remove(target)) {
                    // The whole list is refreshed, not just the removed row.
                    notifyDataSetChanged();
                }

                if (shieldActionListener != null) {
                    shieldActionListener.shieldActionSuccess();
                }
            }

            @Override
            public void onFailed(String errCode, String msg) {
                // 请求失败
                ToastHelper.showToast(mContext, AppConfigUtil.netErrorTips);
            }
        });
    }

    public void setShieldActionListener(OnShieldActionListener shieldActionListener) {
        this.shieldActionListener = shieldActionListener;
    }
}
