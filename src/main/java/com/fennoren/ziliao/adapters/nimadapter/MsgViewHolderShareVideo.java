/*
 * Shows a shared short video inside the image bubble as a cover image at half the screen width,
 * with a row holding the poster's 30dp avatar and nickname. refreshView looks up the share-row
 * views and makes the row visible, then setImageContent fills them and stores actionId and liveId
 * from the ShareVideoAttachment. A tap uses those stored ids to fetch the post through
 * ContentRepository while a loading dialog shows. It then opens NewVideoPlayerActivity with a
 * one-item list, or shows the server message in a toast on failure.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.home.NewVideoPlayerActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.util.ImageLoadUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.im.extension.ShareVideoAttachment;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

/**
 * 短视频分享
 */
public class MsgViewHolderShareVideo extends MsgBaseHolder {

    private LinearLayout llShareVideo;
    private ImageView imgHead;
    private TextView txtName;
    private LoadingDialogFragment loadingDialogFragment;
    /**
     * Set in setImageContent and read by onItemClick, so refreshView must run before a tap for the
     * request to carry these ids.
     */
    private String actionId;
    private String liveId;
    /**
     * One repository per holder, used only for the click request.
     */
    private ContentRepository coreDynamicApi = new ContentRepository();

    public MsgViewHolderShareVideo(IMMessage imMessage, Context context) {
        super(imMessage, context);
    }



    @Override
    public int setResId() {
        return imMessage.getDirect() == MsgDirectionEnum.Out ?
                R.layout.jmui_chat_item_send_image : R.layout.jmui_chat_item_receive_image;
    }

    @Override
    public void refreshView(IMMessage imMessage) {
        super.refreshView(imMessage);
        // These must be assigned before setImageContent, which writes to txtName and imgHead.
        llShareVideo = mInflate.findViewById(R.id.ll_share_video_info);
        imgHead = mInflate.findViewById(R.id.img_share_video_head);
        txtName = mInflate.findViewById(R.id.txt_share_video_name);
        llShareVideo.setVisibility(View.VISIBLE);
        setImageContent();
    }

    @SuppressLint("SetTextI18n")
    private void setImageContent() {
        // On a 1080px-wide screen the cover gets (int)(1080 * 0.5) = 540px width, and its height
        // wraps the content.
        setLayoutParams((int) (ScreenUtils2.getScreenWidth(mContext) * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT, picture);
        // The pay tip that the shared image layout provides is hidden for video shares.
        payTips.setVisibility(View.GONE);
        // The attachment is used without a null check, so messages routed to this holder must
        // carry a ShareVideoAttachment.
        ShareVideoAttachment shareVideoAttachment = (ShareVideoAttachment) imMessage.getAttachment();
        actionId = shareVideoAttachment.getActionId();
        liveId = shareVideoAttachment.getLiveId();
        String actionPhoto = shareVideoAttachment.getActionPhoto();
        String actionNickName = shareVideoAttachment.getActionNickName();
        txtName.setTextColor(Color.BLACK);
        // Concatenating "" shows a null nickname as "null".
        txtName.setText(actionNickName + "");

        String actionCoverUrl = shareVideoAttachment.getActionCoverUrl();
        // The avatar is forced to a 30dp square in pixels, for example 90px at density 3, matching
        // the 30dp size given to the loader below.
        imgHead.getLayoutParams().width = ScreenUtils2.dp2px(mContext, 30);
        imgHead.getLayoutParams().height = ScreenUtils2.dp2px(mContext, 30);

        // ApiUrls size suffixes are appended to both URLs: the 400 one for the cover and the 200
        // one for the avatar. Each image has its own fallback drawable.
        ImageLoadUtil.showImage(mContext, actionCoverUrl + ApiUrls.resize400Suffix, picture,R.drawable.ic_feed_load_failed, R.drawable.ic_feed_load_failed);
        ImageLoader.with(imgHead).load(actionPhoto + ApiUrls.resize200Suffix, R.drawable.ic_male_forbid, ConvertUtils.dp2px(30), ConvertUtils.dp2px(30));
    }

    /**
     * Applies one width and height to every passed view, reusing each view's LayoutParams and
     * setting them back so the new size is laid out.
     */
    private void setLayoutParams(int width, int height, View... view) {
        for (View view1 : view) {
            ViewGroup.LayoutParams lp = view1.getLayoutParams();
            lp.width = width;
            lp.height = height;
            view1.setLayoutParams(lp);
        }
    }
    @Override
    protected void onItemClick() {
        super.onItemClick();
      // The dialog is shown before the request so both callbacks can dismiss it.
      showLoadingDialog("正在请求中...");
        // Sends the logged-in customer id, the stored ids and the current coordinates as text,
        // with the holder passed alongside the callback.
        coreDynamicApi.getFollowPost(LaiXiApplication.tokenCustomerId, liveId, actionId, AppConfigUtil.getLatitudeText(),
                AppConfigUtil.getLongitudeText(), this, new ApiCallback<HomeFollowPostBean>() {
                    @Override
                    public void onSuccess(HomeFollowPostBean resultData) {
                        hideLoadingDialog();
                        ArrayList<HomeFollowPostBean> homeFollowPostBeans = new ArrayList<>();
                        // When actionId is empty the result's actionType is set to "6" before
                        // playback; otherwise the result is passed on unchanged.
                        if (!TextUtils.isEmpty(actionId)) {
                        } else {
                            resultData.actionType= "6";
                        }
                        homeFollowPostBeans.add(resultData);
                        // Starts the player on a single-item list at index 0 with the value 1004.
                        NewVideoPlayerActivity.start(mContext, 1004, homeFollowPostBeans, 0);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        hideLoadingDialog();
                        ToastHelper.showToast(mContext, "" + msg);
                    }
                });
    }
    private void hideLoadingDialog() {
        // isAdded keeps dismiss from running on a dialog that was never attached or is already
        // gone.
        if (loadingDialogFragment != null && loadingDialogFragment.isAdded()) {
            loadingDialogFragment.dismiss();
        }
    }

    private void showLoadingDialog(String message) {
        // A fresh dialog replaces the field on every call, so hideLoadingDialog can only dismiss
        // the latest one.
        loadingDialogFragment = LoadingDialogFragment.newInstance(message);
        if (!loadingDialogFragment.isAdded()) {
            // Casts mContext to Activity to reach its fragment manager, so the holder must be
            // created with an Activity context.
            loadingDialogFragment.show(((Activity) mContext).getFragmentManager(), "");
        }
    }

    @Override
    protected boolean onItemLongClick() {
        return false;
    }
}
