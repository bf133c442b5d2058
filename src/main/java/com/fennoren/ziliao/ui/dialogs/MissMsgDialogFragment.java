/*
 * Shows a dialog listing the unconnected-call entries passed in the fragment arguments, one row
 * per entry with its post title and formatted call time. The close button dismisses the dialog,
 * and the submit button first notifies an optional SubmitListener and then dismisses. In onStart
 * the dialog window is sized to 80% of the screen width. Its height wraps the content unless there
 * are more than five entries, in which case it is fixed at 40% of the screen height. Both the
 * sizing and the adapter read the list that initViews loads from the arguments.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.bean.MissMsgBean;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MissMsgDialogFragment extends BaseDialogFragment {

    /**
     * Filled from the "MissMsg" argument in initViews and read directly by the adapter and by
     * updateDialogLayout, so it must be set before either runs.
     */
    private List<MissMsgBean.UnconnectedData> unconnectedList;
    private SubmitListener submitListener;

    /**
     * Assigned by MissMsgDialogFragment_ViewBinding from the inflated layout.
     */
    @BindView(R.id.unconnect_money_lv)
    ListView mRechageMoneyLv;

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart so the dialog and its window exist when the layout is applied.
        updateDialogLayout();
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.missmsg_dialog_layout, null);
    }

    @Override
    protected void initViews() {
        // The caller must store a Serializable List of UnconnectedData under the key "MissMsg".
        // The cast is unchecked, so a different element type only fails later, when the adapter
        // reads a row.
        unconnectedList = (List<MissMsgBean.UnconnectedData>) getArguments().getSerializable("MissMsg");
        MissMsgAdapter adapter = new MissMsgAdapter();
        mRechageMoneyLv.setAdapter(adapter);
    }

    @OnClick({R.id.unconnect_iv_close, R.id.unconnect_tv})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unconnect_iv_close:
                dismiss();
                break;
            // The listener is optional; the dialog is dismissed whether or not one is set.
            case R.id.unconnect_tv:
                if (submitListener != null) {
                    submitListener.onsubmit();
                }
                dismiss();
                break;
            default:
                break;
        }
        // Placed after the switch so that clicks on both buttons are reported to the analytics
        // SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void updateDialogLayout() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Six or more entries switch to a fixed height. For example, on a 2000 px tall screen
            // the height becomes (int)(2000 * 0.4) = 800 px, and the list scrolls inside it.
            if (unconnectedList.size() > 5) {
                height = (int) (ScreenUtils2.getScreenHeight(getActivity()) * 0.4);
            }
            // The width is always 80% of the screen, for example (int)(1080 * 0.8f) = 864 px on a
            // 1080 px wide screen.
            dialog.getWindow().setLayout((int) (ScreenUtils2.getScreenWidth(getActivity()) * 0.8f), height);
        }
    }

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface SubmitListener {
        void onsubmit();
    }

    /**
     * Reads the fragment's list directly and has no way to signal changes, so the list is treated
     * as fixed once it is loaded.
     */
    private class MissMsgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return unconnectedList.size();
        }

        @Override
        public Object getItem(int position) {
            return unconnectedList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Follows the view-holder pattern: a new row is inflated only when none is recycled,
            // and the holder stored in the tag avoids repeating the findViewById lookups.
            ViewHolder2 holder = null;
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = View.inflate(getActivity(), R.layout.item_unconnect_lv, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.item_post_title);
                holder.timeView = (TextView) convertView.findViewById(R.id.item_tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            MissMsgBean.UnconnectedData unconnectedData = (MissMsgBean.UnconnectedData) getItem(position);
            holder.titleView.setText(unconnectedData.postTitle);
            String callTime = unconnectedData.callTime;
            // An empty or null callTime skips setting the time text. Any other value must be a
            // decimal number, or parseLong throws.
            if (!TextUtils.isEmpty(callTime)) {
                String sdate = DateUtil.formatTimestamp(Long.parseLong(callTime));
                LogUtil.log("sdate=========" + sdate);
                holder.timeView.setText(StringUtils2.formatTime(sdate));
            }
            return convertView;
        }
    }

    /**
     * Static, so it holds no reference to the fragment; it only caches the two TextViews of a row.
     */
    static class ViewHolder2 {
        TextView titleView;
        TextView timeView;
    }
}
