/*
 * Gift message bubble. setStickerContent looks up the gift in GiftDao by the attachment's chartlet
 * id and sizes the picture to a third of the screen width by 100dp. It loads the locally cached
 * gift image when that file exists, otherwise the remote gift image. Sent gifts show a free tip
 * when the remote extension's isPackage is "1", otherwise a price tip; received gifts show the
 * price scaled by the payRate in the remote extension. Tapping passes the direction and cached
 * path to the adapter's event listener to play the gift animation.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.dao.GiftDao;
import com.fennoren.ziliao.glide.progress.GlideProgressLoader;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.im.extension.GiftAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Map;

public class  MsgViewHolderGift extends MsgBaseHolder {

    MsgViewHolderGift(IMMessage message, Context context) {
        super(message, context);
    }

    @Override
    public int setResId() {
        return imMessage.getDirect() == MsgDirectionEnum.Out ? R.layout.jmui_chat_item_send_image : R.layout.jmui_chat_item_receive_image;
    }

    @Override
    public void refreshView(IMMessage data) {
        super.refreshView(data);
        setStickerContent(data);
    }

    private void setStickerContent(IMMessage message) {
        GiftAttachment attachment = (GiftAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        GiftDao dao = new GiftDao(mContext);
        // Expects a matching gift record; the returned bean is read directly, without a null
        // check.
        GiftBean bean = dao.getGiftById(attachment.getChartlet());
        String localPath=bean.nativePath;
        // Normalising to an empty string lets the File below be built; a path that does not exist
        // falls back to bean.giftImage.
        if (TextUtils.isEmpty(localPath)) {
            localPath = "";
        }
        picture.setBackgroundColor(Color.TRANSPARENT);
        picture.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // For example, a screen width of 1080 gives a 360 px wide picture, with the height fixed
        // at 100dp in pixels.
        float widthPx = (LaiXiApplication.width / 3.0F);
        float heightPx = ConvertUtils.dp2px(100.0F);
        ViewGroup.LayoutParams params = picture.getLayoutParams();
        params.width = (int) widthPx;
        params.height = (int) heightPx;
        picture.setLayoutParams(params);

        File fileNative = new File(localPath);
        String imagePath=bean.giftImage;
        if (fileNative.exists()) {
            imagePath=localPath;
        }
        GlideProgressLoader.with(mContext)
                .load(imagePath)
                .dontAnimate()
                .error(R.drawable.ic_feed_load_failed)
                .into(picture);
        Map<String, Object> remoteExt = message.getRemoteExtension();
        if (rlMsgBg != null) {
            rlMsgBg.setBackground(null);//去除背景色
        }
        if (message.getDirect() == MsgDirectionEnum.Out) {
            String isPackage=null;
            try {
                // String.valueOf turns a missing key into "null", and a null remoteExt throws
                // NullPointerException, caught here so isPackage stays null; in both cases the
                // paid tip is shown.
                isPackage=String.valueOf(remoteExt.get("isPackage"));
            }catch (Exception e){
                e.printStackTrace();
            }
            if("1".equals(isPackage)){
                payTips.setText(StringUtils2.formatString(mContext,R.string.chat_send_pay_free_tips,bean.giftName));
            }else {
                payTips.setText(StringUtils2.formatString(mContext, R.string.chat_send_pay_tips, bean.giftName + "\n  -"+bean.giftPrice));
            }

        } else {
            // Received amount = giftPrice * rate, with the rate left at 0.7 unless payRate parses
            // to a non-zero number. For example, price "100" with no payRate gives "70.0", and
            // with payRate "0.5" gives "50.0". A missing key yields the text "null", whose parse
            // fails inside the try, so 0.7 is kept.
            String vipP=bean.giftPrice;
            if(!TextUtils.isEmpty(bean.giftPrice)){
                double vMoney;
                double dp = 0.7;
                if (remoteExt != null) {
                    try {
                        String piple = String.valueOf(remoteExt.get("payRate"));
                        if (!TextUtils.isEmpty(piple)) {
                            double pyp = Double.parseDouble(piple);
                            if (pyp != 0) {
                                dp = pyp;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                 // The giftPrice parse sits outside the try, so a non-numeric price throws out of
                 // refreshView.
                 vMoney = Double.parseDouble(bean.giftPrice) * dp;
                DecimalFormat df = new DecimalFormat("0.0");
                String newMoney = df.format(vMoney);
                vipP=""+newMoney;
            }

            payTips.setText(StringUtils2.formatString(mContext, R.string.chat_receive_male_tips, bean.giftName + "\n +"+vipP));
        }
        if (mTvIsRead != null) {
            mTvIsRead.setVisibility(View.VISIBLE);
            String readTip;
            // The read text appears only for outgoing gifts that were read remotely while the
            // adapter has a non-empty uuid; every other case, including all incoming gifts, gets
            // the unread text.
            if (message.getDirect() == MsgDirectionEnum.Out
                    && !TextUtils.isEmpty(getAdapter().getUuid()) && message.isRemoteRead()) {
                readTip = "已读";
            } else {
                readTip = "未读";
            }
            mTvIsRead.setText(readTip);
        }
    }

    @Override
    protected void onItemClick() {
        // Runs only when a listener is registered; it passes true for incoming gifts, along with
        // the gift's cached native path.
        if (getAdapter().getEventListener() != null) {
            GiftAttachment attachment = (GiftAttachment) imMessage.getAttachment();
            if (attachment == null) {
                return;
            }
            GiftDao dao = new GiftDao(mContext);
            GiftBean bean = dao.getGiftById(attachment.getChartlet());
            //播放礼物动画
            getAdapter().getEventListener().onGiftAnimShow(imMessage.getDirect() == MsgDirectionEnum.In, bean.nativePath);
        }
    }
}
