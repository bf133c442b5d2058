/*
 * Renders call history rows: the name with its color, level icon, an avatar with a sex-based
 * fallback, a selection checkbox, start time, age, and a status line built from the pass, medium,
 * scene and status codes. The isShow flag, set through setCheckBox, controls checkbox visibility
 * on every row and triggers a full rebind. Start times and durations arrive as numeric strings and
 * are parsed during binding.
 */
package com.fennoren.ziliao.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.CallRecordBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class CallRecordsAdapter extends BaseQuickAdapter<CallRecordBean, BaseViewHolder> {

    /**
     * Shared by all rows; false until setCheckBox(true), so checkboxes start INVISIBLE and still
     * keep their space.
     */
    private boolean isShow;
    /**
     * This field hides the base class's mContext, and only this copy is assigned by the
     * constructor.
     */
    private final Context mContext;

    public CallRecordsAdapter(List<CallRecordBean> data, int layoutResId, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, CallRecordBean item) {

        helper.setText(R.id.callrec_tv_name, item.name);

        // trafficPermit 0 gives normal black; any other value gives the passcard color.
        helper.setTextColor(R.id.callrec_tv_name, item.trafficPermit == 0 ? mContext.getResources().getColor(R.color.normal_black) : mContext.getResources().getColor(R.color.color_passcard_text));

        ImageView ivLevelIcon = helper.getView(R.id.iv_level_icon);
        if(TextUtils.isEmpty(item.levelIcon)){
            ivLevelIcon.setVisibility(View.GONE);
        }else{
            ImageLoader.with(helper.getView(R.id.iv_level_icon)).load(item.levelIcon);
            ivLevelIcon.setVisibility(View.VISIBLE);
        }

        ImageView iv = helper.getView(R.id.callrec_iv_head);
        ImageView iv_up = helper.getView(R.id.callrec_iv_phone);
        TextView tv_down = helper.getView(R.id.callrec_tv_type);

        String photo = item.photo;
        if (TextUtils.isEmpty(photo)) {
            // Without a photo, a local drawable is picked by sex: any value other than "0",
            // including null, selects the male image.
            ImageLoader.with(iv).loadResourceTransformed(!"0".equals(item.sex) ? R.drawable.ic_normal_male : R.drawable.ic_normal_female, R.drawable.ic_none_head, new CenterCrop());
        } else {
            String url = photo+ ApiUrls.resize200Suffix;
            // With a photo, the resize suffix is appended and the same sex-based drawable is
            // passed as the fallback.
            ImageLoader.with(iv).loadTransformed(url, !"0".equals(item.sex) ? R.drawable.ic_normal_male : R.drawable.ic_normal_female, new CenterCrop());
        }

        CheckBox ckb = helper.getView(R.id.item_ckb_select);
        ckb.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        // Checked state comes from the bean, so a selection survives scrolling and rebinds.
        ckb.setChecked(item.isSelected);

        String age = item.age;
        String startTime = item.startTime;
        if (!TextUtils.isEmpty(startTime)) {
            // startTime is read as epoch milliseconds and formatted in the device's default time
            // zone; a non-numeric value makes Long.parseLong throw NumberFormatException during
            // binding.
            Long microtime = Long.parseLong(startTime);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            helper.setText(R.id.callrec_tv_time, sdf2.format(microtime));
        } else {
            helper.setText(R.id.callrec_tv_time, "");
        }
        
        if (TextUtils.isEmpty(age)) {
            helper.setText(R.id.callrec_tv_age, "0 岁");
        } else {
            helper.setText(R.id.callrec_tv_age, age + " 岁");
        }

        // Uses LaiXiApplication.isLady(item.sex) rather than the "0" test used for the avatar.
        helper.getView(R.id.callrec_tv_age).setSelected(LaiXiApplication.isLady(item.sex));

        // 通话时长以秒为单位
        String callDuration = "";
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // Formatting in GMT makes milliseconds read as elapsed time, e.g. 125 seconds becomes
        // 125000 ms and "00:02:05"; because HH wraps, a duration of 24 hours or more restarts at
        // 00.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String duration = item.duration;
        if (!TextUtils.isEmpty(duration)) {
            Long mic_duration = Long.parseLong(duration);
            callDuration = sdf.format(mic_duration * 1000);
        }

        // callWay "1" labels the call as video; "3" or an empty value drops the label; any other
        // value labels it as voice.
        String callWay = item.callWay;
        String callWay2 = "（语音）";
        if ("1".equals(callWay)) {
            callWay2 = "（视频）";
        }
        if ("3".equals(callWay)) {
            callWay2 = "";
        }
        if (TextUtils.isEmpty(callWay)) {
            callWay2 = "";
        }

        iv_up.setVisibility(View.GONE);
        String callPass = item.callPass;
        // callPass "1" takes the duration branch. callStatus "1" picks the outgoing duration
        // string and anything else picks the incoming one; callWay "3" uses a fixed label instead.
        if ("1".equals(callPass)) {
            iv_up.setImageResource(R.drawable.ic_call_out);
            if (!"3".equals(callWay)) {
                String duration_label = "1".equals(item.callStatus) ? mContext.getString(R.string.call_out_duration) : mContext.getString(R.string.call_in_duration);  //1主叫
                tv_down.setText(callWay2 + duration_label + "  " + callDuration);
            } else {
                tv_down.setText(callWay2 + " 通话时长  " + callDuration);
            }
            tv_down.setTextColor(mContext.getResources().getColor(R.color.txt_common_gray));
        } else {
            // For any other callPass the text defaults to the medium label plus "未接" when
            // callScene is empty or is not 1 to 5.
            iv_up.setImageResource(R.drawable.ic_call_unout);
            String callScene = item.callScene;
            String call_status = item.callStatus;
            String call_unout = callWay2 + "未接";
            // For callWay other than "3", the self or other wording in scenes 1 to 4 follows
            // callStatus "1". Scene 5 drops the medium prefix.
            if (!"3".equals(callWay)) {
                if (!TextUtils.isEmpty(callScene)) {
                    if ("1".equals(callScene)) {
                        call_unout = "1".equals(call_status) ? callWay2 + "自己主动取消" : callWay2 + "对方主动取消";
                    } else if ("2".equals(callScene)) {
                        call_unout = "1".equals(call_status) ? callWay2 + "对方正在通话中" : callWay2 + "自己正在通话中";
                    } else if ("3".equals(callScene)) {
                        call_unout = "1".equals(call_status) ? callWay2 + "对方超时未接" : callWay2 + "自己超时未接";
                    } else if ("4".equals(callScene)) {
                        call_unout = "1".equals(call_status) ? callWay2 + "对方拒绝" : callWay2 + "自己拒绝";
                    } else if ("5".equals(callScene)) {
                        call_unout ="主动挂断";
                    }
                }
            } else {
                // For callWay "3" the wording follows the app-wide LaiXiApplication.isLady()
                // rather than this item's callStatus, and callWay2 is already empty, so no prefix
                // appears.
                if (!TextUtils.isEmpty(callScene)) {
                    if ("1".equals(callScene)) {
                        call_unout = LaiXiApplication.isLady() ? callWay2 + "自己拒绝" : callWay2 + "对方拒绝";
                    } else if ("2".equals(callScene)) {
                        call_unout = LaiXiApplication.isLady() ? callWay2 + "对方正在通话中" : callWay2 + "自己正在通话中";
                    } else if ("3".equals(callScene)) {
                        call_unout = LaiXiApplication.isLady() ? callWay2 + "对方超时未接" : callWay2 + "自己超时未接";
                    } else if ("4".equals(callScene)) {
                        call_unout = LaiXiApplication.isLady() ? callWay2 + "对方拒绝" : callWay2 + "自己拒绝";
                    } else if ("5".equals(callScene)) {
                        call_unout ="主动挂断";
                    }
                }
            }
            tv_down.setText(call_unout + "  ");
        }

        TextView tv_IsCertify = helper.getView(R.id.tv_is_certify);
        // Selected marks the unverified state: it is true unless isCertified is "1".
        tv_IsCertify.setSelected(!"1".equals(item.isCertified));
        tv_IsCertify.setText("1".equals(item.isCertified) ? "本人": "待认证");
    }

    /**
     * Changes checkbox visibility for every row; notifyDataSetChanged rebinds all rows so the
     * visible ones update at once.
     */
    public void setCheckBox(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }
}
