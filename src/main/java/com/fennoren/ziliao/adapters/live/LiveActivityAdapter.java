/*
 * Binds live-activity rows with a name, an end-time line and a marker whose selected state mirrors
 * each bean's isChecked. Calling setType(1) turns the marker into a 1-based rank label. Clicks on
 * the rule link go to the adapter's child-click listener.
 */
package com.fennoren.ziliao.adapters.live;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.LiveActivityBean;
import com.fennoren.ziliao.util.DateUtil;

import java.util.List;

public class LiveActivityAdapter extends BaseQuickAdapter<LiveActivityBean, BaseViewHolder> {

    private int type = 0;

    public LiveActivityAdapter(@Nullable List<LiveActivityBean> data) {
        super(R.layout.layout_live_activity_item, data);
    }

    /**
     * Only the value 1 changes binding. convert reads it on each bind, so rows already on screen
     * keep their old look until they are rebound.
     */
    public void setType(int type) {

        this.type = type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, LiveActivityBean item) {

        (helper.getView(R.id.cb_live_aty)).setSelected(item.isChecked);

        String timeStr = "";

        // isAlways is compared as the string "1". Otherwise the formatted endTime is used, and a
        // null endTime leaves nothing after the prefix.
        if ("1".equals(item.isAlways)) {

            timeStr = "  长期有效";
        } else {

            if (item.endTime != null)
                timeStr = DateUtil.formatDate(item.endTime);

        }

        helper.setText(R.id.tv_live_aty_name, "" + item.actName).
                setText(R.id.tv_aty_time, "已开始 " + timeStr);

        helper.addOnClickListener(R.id.tv_view_live_aty_rule);

        TextView cb = helper.getView(R.id.cb_live_aty);

        helper.addOnClickListener(R.id.tv_view_live_aty_rule);

        // In mode 1 the marker loses its background and shows position plus one, so the third row
        // reads "3".
        if (type == 1) {

            cb.setBackground(null);
            cb.setText("" + (helper.getAdapterPosition() + 1));
        }
    }
}
