/*
 * A cancelable dialog that lists three comment modes in a vertical RecyclerView, tracks which row
 * the user taps, and on confirm passes the bean at that row to an optional listener before
 * closing. The constructor sets the starting row. onCreate inflates the layout, and initViews then
 * wires the two buttons and builds the list, so the RecyclerView is looked up before
 * loadDanMuModes uses it. The chosen row lives in selectedPosition and is copied into the adapter
 * on every tap, so the highlight and the confirmed value stay the same.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.live.LiveZeGoDanMuModeAdapter;
import com.fennoren.ziliao.bean.zego.DanMuModeBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class DanMuModeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Index into the three-row list built in loadDanMuModes (0, 1 or 2); the constructor always
     * overwrites this initial 1.
     */
    private int selectedPosition = 1;
    private OnModeSelectedListener listener;
    private RecyclerView recyclerView;
    private LiveZeGoDanMuModeAdapter adapter;

    public DanMuModeDialog(Context context, int defaultPosition) {
        super(context, R.style.dialog);
        this.context = context;
        this.selectedPosition = defaultPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_ze_go_dan_mu_switch_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.rv_dan_mu_switch);
        findViewById(R.id.tv_dan_mu_mode_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dan_mu_mode_confirm).setOnClickListener(this);
        loadDanMuModes();
    }

    /**
     * Rows are added in order, so each bean's last argument (0, 1, 2) equals its row index. The
     * adapter receives the selection before it is attached, so the first draw already shows it.
     */
    protected void loadDanMuModes() {
        List<DanMuModeBean> list = new ArrayList<>();
        list.add(new DanMuModeBean("普通评论（免费)", "您的评论会显示灰色，易被主播忽略。", "#a1a1a1", 0));
        list.add(new DanMuModeBean("高级评论（1来惜币/条，默认)", "您的评论会显示金色，可提高主播现场阅读的几率。", "#1aad19", 1));
        list.add(new DanMuModeBean("尊贵弹幕（10来惜币/条)", "您的评论以跑马灯形式在直播间上方展示，有效地提醒主播。发送弹幕，可以彰显您在本直播间的尊贵身份。", "#ffbe00", 2));
        adapter = new LiveZeGoDanMuModeAdapter(list);
        adapter.setSelectedPosition(selectedPosition);
        AppUtils.setupRecyclerWithDecoration(recyclerView, new LinearLayoutManager(context), new HSpacesItemDecoration(2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClicked);
    }

    /**
     * Keeps the dialog's index and the adapter's in step; notifyDataSetChanged redraws every row,
     * so the old highlight is cleared as the new one is drawn.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        this.adapter.setSelectedPosition(position);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dan_mu_mode_cancel:
                dismiss();
                break;
            case R.id.tv_dan_mu_mode_confirm:
                if (listener != null) {
                    // Sends the bean at the chosen row; with no listener set, confirm only closes
                    // the dialog.
                    listener.onModeSelected(adapter.getItem(selectedPosition));
                }
                dismiss();
            default:
                break;
        }
        // Reached for both buttons after dismiss, so every click handled here is reported to the
        // analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Package-private, so only code in this package can register the receiver of the confirmed
     * mode; it must be set before the user confirms to receive anything.
     */
    void setListener(OnModeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnModeSelectedListener {
        void onModeSelected(DanMuModeBean modeBean);
    }
}
