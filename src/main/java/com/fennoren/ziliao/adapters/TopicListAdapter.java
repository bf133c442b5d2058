/*
 * Binds a checkable list of topic titles and reports each checkbox change to the host with the row
 * position and new state. The adapter does not write the new state back into TopicBean, so the
 * host owns isChecked.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.TopicBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 话题标签
 */

public class TopicListAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {


    private OnCheckedChangeListener checkedChangeListener;
    /**
     * Overwritten on every bind, so it refers only to the last bound row's checkbox.
     */
    private CheckBox cbChecked;

    public TopicListAdapter(@Nullable List<TopicBean> data) {
        // Reuses the lyric item layout; the checkbox is hidden by default and shown in convert.
        super(R.layout.layout_music_lrc_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean item) {
        helper.setText(R.id.txt_lrc_name, item.title);

        cbChecked = helper.getView(R.id.cb_lrc);
        cbChecked.setVisibility(View.VISIBLE);
        // The box is drawn from item.isChecked, so a row that scrolls back shows whatever the host
        // stored in the bean.
        cbChecked.setChecked(item.isChecked);

        cbChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkedChangeListener != null)
                    checkedChangeListener.onChecked(helper.getAdapterPosition(), isChecked);

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

            }
        });

    }

    public void setCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onChecked(int position, boolean isCheked);
    }
}
