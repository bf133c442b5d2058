/*
 * Shows a dialog fragment with a two-part title and a list of RichLevelBean rows. newInstance
 * packs an amount, two level names and the list into the arguments, and initView reads them back
 * to build the title and fill the RecyclerView through RichLevelAdapter. The know button dismisses
 * the dialog.
 */
package com.fennoren.ziliao.ui.dialogs.pop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.RichLevelAdapter;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.bean.RichLevelBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class RichDescDialogFragment extends BaseSupportDialogFragment {

    @BindView(R.id.tv_know)
    TextView tvKnow;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private String amount;
    private String levelName;
    private String chatLevelName;
    private ArrayList<RichLevelBean> levelBeans;

    /**
     * The keys written here must match the ones initView reads. Because the values live in the
     * arguments rather than in fields, they are available again when the fragment is recreated.
     */
    public static RichDescDialogFragment newInstance(String amt, String levelName, String chatLevelName, ArrayList<RichLevelBean> beans) {
        Bundle bundle = new Bundle();
        bundle.putString("amt", amt);
        bundle.putString("levelName", levelName);
        bundle.putString("chatLevelName", chatLevelName);
        bundle.putParcelableArrayList("datas", beans);
        RichDescDialogFragment fragment = new RichDescDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater factory, ViewGroup root, Bundle savedInstanceState) {
        return factory.inflate(R.layout.dialog_fragment_rich_desc_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // The arguments are read here, so all four fields are set before the title and the list
        // are built from them.
        amount = getArguments().getString("amt");
        levelName = getArguments().getString("levelName");
        chatLevelName = getArguments().getString("chatLevelName");
        levelBeans = getArguments().getParcelableArrayList("datas");
        // The first segment stays plain. setForegroundColor applies to the segment appended just
        // before it, so only the level name and amount are colored, e.g. "V3（C=120）" for levelName
        // "V3" and amount "120".
        mTvTitle.setText(new SpanUtils()
                .append("只有财富等级在" + chatLevelName + "（含）以上的用户才能设置该权限！您当前的财富等级为：")
                .append(levelName + "（C=" + amount + "）").setForegroundColor(getResources().getColor(R.color.color_ffbe00))
                .create());
        // Rows use a vertical LinearLayoutManager with HSpacesItemDecoration(8) between them.
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(getActivity()), new HSpacesItemDecoration(8));
        mRecyclerView.setAdapter(new RichLevelAdapter(R.layout.item_rich_level_layout, levelBeans));
    }

    @Override
    protected void initData() {
        super.initData();
        tvKnow.setOnClickListener(this::onKnowClicked);
    }

    @SensorsDataInstrumented
    private void onKnowClicked(View v) {
        // Dismisses first, then reports the click on the given view to the analytics helper.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Answers true to this hook of the base class.
     */
    @Override
    public boolean is85PercentWidth() {
        return true;
    }

}
