/*
 * Renders the private-photo part of a moment card: a grid of square thumbnails sized from the
 * screen width, plus a pay-to-unlock flow. refreshView builds a PrivatePhotoAdapter over the
 * item's actionPhotoList and sets up two click paths. Tapping the live badge opens the live room
 * for the post's author. Tapping a photo opens the image viewer over the unlocked photos, or, for
 * a locked one, runs onPayPicture and then spendToPreviewPic. A successful purchase sets the
 * photo's chargeFlag in that shared list, rebinds that one cell and notifies the outer
 * NewMomentAdapter's listener.
 */
package com.fennoren.ziliao.adapters.moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.NewMomentAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.PrivatePhotoBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.ui.activities.live.ZeGoLiveActivity;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;
import com.fennoren.ziliao.ui.activities.message.ImageDisplayActivity;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MomentPrivatePhotoViewHolder extends BaseMomentViewHolder {
    /**
     * Gap in dp between grid columns; it is converted to pixels and multiplied by the column count
     * minus one when sizing cells.
     */
    private final int ITEM_SPACE = 4;

    public MomentPrivatePhotoViewHolder(ContentRepository mCoreDynamicApi, RelationRequest mRelationRequest, Activity mContext,
                                        NewMomentAdapter mNewDynamicAdapter, BaseViewHolder helper, HomeFollowPostBean mHomeFollowPostBeanList) {
        super(mCoreDynamicApi, mRelationRequest, mContext, mNewDynamicAdapter, helper, mHomeFollowPostBeanList);

    }

    @Override
    public void refreshView() {
        RecyclerView rv_dynamic_img = (RecyclerView) helper.getView(R.id.igv_dynamic_img);

        View itemView = helper.itemView;
        // The card's left plus right padding, subtracted from the screen width so the cells fit
        // inside the card.
        int padding = itemView.getPaddingLeft() + itemView.getPaddingRight();

        Log.e("aaaaaa", "padding: " + padding);

        final List<PrivatePhotoBean> actionPhotoList = item.actionPhotoList;

        int column;
        // A null list hides the grid and returns before any adapter is attached; an empty list
        // passes this check and shows an empty grid.
        if (actionPhotoList == null) {
            rv_dynamic_img.setVisibility(View.GONE);
            return;
        } else {
            rv_dynamic_img.setVisibility(View.VISIBLE);
        }

        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        AppUtils.setupRecyclerWithDecoration(rv_dynamic_img, manager, null);
        rv_dynamic_img.setNestedScrollingEnabled(false);
        // Three columns normally; a single photo gets two columns so that it is drawn larger.
        column = 3;
        if (actionPhotoList.size() == 1) {
            column = 2;
        }
        manager.setSpanCount(column);
        int space = ConvertUtils.dp2px(ITEM_SPACE) * (column - 1);
        // Example at 1080 px screen width, 60 px padding and density 3: three columns give a space
        // of 24 and cells of (1080 - 60 - 24) / 3 = 332 px; one photo gives (1080 - 60 - 12) / 2 =
        // 504 px.
        int mItemWidth = (ScreenUtils2.getScreenWidth((Context) mContext) - padding - space) / column;
        rv_dynamic_img.setLayoutManager(manager);

        PrivatePhotoAdapter photoAdapter = new PrivatePhotoAdapter(mContext, actionPhotoList, mItemWidth, item.isSensitiveReal, item);
        rv_dynamic_img.setAdapter(photoAdapter);
        // Only clicks on the live badge are handled, and the handler stops if checkLogin returns
        // true. The live room is opened with a one-entry posting list that holds only the post
        // author's customerId.
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_inLive) {
                if (checkLogin()) {
                    return;
                }
                ArrayList<PostingBean> postingBeen = new ArrayList<>();
                PostingBean postingBean = new PostingBean();
                postingBean.customerId = item.customerId;
                postingBeen.add(postingBean);
                ZeGoLiveActivity.startWithPostings(mContext, postingBeen, 0, 1);
            }
        });
        photoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A locked photo (chargeFlag 0) goes to the purchase dialog after the login check; any
            // other flag opens the viewer.
            PrivatePhotoBean bean = actionPhotoList.get(position);
            if (bean.chargeFlag == 0) {
                if (checkLogin()) {
                    return;
                }
                onPayPicture(bean, position, photoAdapter);
            } else {
                // The viewer receives only unlocked URLs, so the start index is the tapped URL's
                // place in that filtered list, not the adapter position; if URLs repeat, indexOf
                // picks the first match.
                ArrayList<String> list = new ArrayList<>();
                for (PrivatePhotoBean privatePhotoBean : actionPhotoList) {
                    if (privatePhotoBean.chargeFlag == 1) {
                        list.add(privatePhotoBean.actionPhoto);
                    }
                }
                ImageDisplayActivity.launch(mContext, list, list.indexOf(bean.actionPhoto));

            }
        });
    }

    /**
     * Asks for confirmation before any request is sent: the positive button calls
     * spendToPreviewPic, and cancel does nothing.
     */
    private void onPayPicture(PrivatePhotoBean bean, int position, PrivatePhotoAdapter photoAdapter) {
        DialogUtils.showDialog(mContext, mContext.getString(R.string.txt_spend_50_credits),
                "内容可能不适合所有年龄！未满18岁者，不建议查看。",
                mContext.getString(R.string.done),
                mContext.getString(R.string.text_cancel),
                new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        spendToPreviewPic(bean, position, photoAdapter);
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
    }

    /**
     * Sends the photo URL, the post author, the current user, type "2" and the post id; position
     * is the photo's index in the grid adapter, used to rebind that cell on success.
     */
    private void spendToPreviewPic(PrivatePhotoBean bean, int position, PrivatePhotoAdapter photoAdapter) {
        Map<String, String> params = new HashMap<>();
        params.put("priPhotoUrl", bean.actionPhoto);
        params.put("customerId", item.customerId);
        params.put("customerIdUser", LaiXiApplication.tokenCustomerId);
        params.put("priPhotoType", "2");
        params.put("actionId", item.actionId);
        mCoreDynamicApi.getPrivatePhotoList(params, this, new ApiCallback<List<PrivatePhotoBean>>() {
            @Override
            public void onSuccess(List<PrivatePhotoBean> result) {
                // The returned list is not read. The local bean is marked unlocked and only its
                // cell is rebound, so PrivatePhotoAdapter.convert hides the lock views for it.
                bean.chargeFlag = 1;

                photoAdapter.notifyItemChanged(position);
                // If the outer adapter has a listener set, it is given the grid position of the
                // unlocked photo.
                if (mNewDynamicAdapter.mOnCheckSuccessListener != null) {
                    mNewDynamicAdapter.mOnCheckSuccessListener.onCheckSuccess(position);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // Failure code "10009" shows a prompt whose positive button opens
                // RechargeActivity; any other code shows the network error toast.
                if ("10009".equals(code)) {
                    DialogUtils.showPromptDialog(mContext, mContext.getString(R.string.txt_money_not_full),
                            mContext.getString(R.string.dialog_recharge_txt),
                            mContext.getString(R.string.text_cancel),
                            new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            });
                } else {
                    ToastHelper.showToast(mContext, mContext.getString(R.string.toast_net_error_txt));
                }
            }
        });
    }

    @Override
    public int getContentResId() {
        return R.layout.dynamic_item_private_photo_layout;
    }
}
