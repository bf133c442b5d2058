/*
 * Chat bubble for location attachments that reuses the image layouts. refreshView copies the
 * coordinates and address into fields and sizes the picture from half the screen width and a
 * background drawable. It then shows that fixed background with the address text beneath. A tap
 * hands the stored fields to NimLocationSendActivity. Because only refreshView fills the fields, a
 * tap before it runs would send zero coordinates and a null address.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.ui.activities.message.NimLocationSendActivity;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.media.ImageSizeCalculator;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgLocationHolder extends MsgBaseHolder {

    /**
     * Cached by setLocationContent so that onItemClick can read them later.
     */
    private double latitude;
    private double longitude;
    private String address;
    private LocationAttachment location;

    public MsgLocationHolder(IMMessage message, Context context) {
        super(message, context);
    }

    @Override
    public int setResId() {
        return imMessage.getDirect() == MsgDirectionEnum.Out ? R.layout.jmui_chat_item_send_image : R.layout.jmui_chat_item_receive_image;
    }

    @Override
    public void refreshView(IMMessage message) {
        super.refreshView(message);
        setLocationContent(message);
    }

    private void setLocationContent(IMMessage message) {

        location = (LocationAttachment) message.getAttachment();
        longitude = location.getLongitude();
        latitude = location.getLatitude();

        address = location.getAddress();
        addressText.setText(address);
        // Keeping the address to one line, with a max width equal to the bubble width, stops long
        // addresses from widening the bubble.
        addressText.setSingleLine(true);

        // The returned array is used as width at index 0 and height at index 1.
        int[] bounds = ImageSizeCalculator.calculate(getLocationDefEdge(), R.drawable.nim_location_bk, true);
        int w = bounds[0];
        int h = bounds[1];

        addressText.setMaxWidth(w);
        setLayoutParams(w, h, picture);

        ImageLoader.with(picture)
                .load(R.drawable.nim_location_bk,
                        R.drawable.jmui_fetch_failed, new CenterCrop());

        // Same read rule as the other holders: "已读" only for outgoing, remotely read messages when
        // the adapter uuid is non-empty.
        if (mTvIsRead != null) {
            mTvIsRead.setVisibility(View.VISIBLE);
            mTvIsRead.setText(imMessage.getDirect() == MsgDirectionEnum.Out && !TextUtils.isEmpty(getAdapter().getUuid()) && imMessage.isRemoteRead() ? "已读" : "未读");
        }
    }

    /**
     * Applies one size to every view passed in. Here only the picture is passed.
     */
    private void setLayoutParams(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public int getLocationDefEdge() {
        // Half the screen width, truncated. For example, a 1080-pixel-wide screen gives 540.
        return (int) (ScreenUtils2.getScreenWidth(mContext) * 0.5);
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        Bundle bundle = new Bundle();
        // The flag value 1 is sent along with the cached coordinates and address, and
        // NimLocationSendActivity reads them from the bundle.
        bundle.putInt("viewLocation", 1);
        bundle.putDouble("longitude", longitude);
        bundle.putDouble("latitude", latitude);
        bundle.putString("address", address);
        AppUtils.openActivity(mContext, NimLocationSendActivity.class, bundle);
    }
}
