/*
 * Binds post-review messages, showing the title, state, warning text, a review icon, the update
 * time and an optional selection checkbox. The icon is reset to the refusal image on every bind
 * and changed to the pass image only when isPassPost is 1. setCheckBox toggles checkbox visibility
 * for all rows and rebinds them.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.MessageBean;
import com.fennoren.ziliao.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageTopicAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    Context mContext;
    private boolean isShow;

    public MessageTopicAdapter(List<MessageBean> data, int layoutResId, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    /**
     * notifyDataSetChanged makes the new checkbox visibility take effect on visible rows.
     */
    public void setCheckBox(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        TextView topicTitle = helper.getView(R.id.topic_title);
        TextView topicRequire = helper.getView(R.id.topic_require);

        topicTitle.setText(item.postTitle);

        String msgId = item.msgId;
        CheckBox ckb = helper.getView(R.id.item_ckb_select);
        ckb.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ckb.setChecked(item.isSelected);
        ImageView img = helper.getView(R.id.iv_pass_status);
        // The default is reset on each bind so that a recycled row never keeps a previous item's
        // pass icon.
        img.setImageResource(R.drawable.ic_reviewing_refuse);
        helper.setText(R.id.topic_state, item.postTitle);
        helper.setText(R.id.topic_warn, item.postResult);
        topicRequire.setVisibility(View.GONE);

        // An msgId of 12 or more characters only logs the review state besides setting the pass
        // icon for 1. Shorter ids use the switch, whose cases 2 to 11 set topic_warn to postResult
        // again. msgId must not be null.
        if (msgId.length() >= 12) {
            int isPassPost = item.isPassPost;
            if (isPassPost == 0) {
                LogUtil.log("未审核");
            } else if (isPassPost == 1) {
                LogUtil.log("审核通过");
                img.setImageResource(R.drawable.ic_reviewing_pass);
            } else if (isPassPost >= 2) {
                LogUtil.log("审核未通过");
            }
        } else {
            switch (item.isPassPost) {
                case 0://待审核
                    break;
                case 1://审核通过
                    img.setImageResource(R.drawable.ic_reviewing_pass);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    helper.setText(R.id.topic_warn, item.postResult);
                    break;
                case 8:
                case 9:
                    helper.setText(R.id.topic_warn, item.postResult);
                    break;
                case 10:
                case 11:
                    helper.setText(R.id.topic_warn, item.postResult);
                    break;
            }
        }

        // SimpleDateFormat.format accepts a Date or a Number of epoch milliseconds, so updateTime
        // must be one of those.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(item.updateTime);
        helper.setText(R.id.topic_time, time);
    }
}
