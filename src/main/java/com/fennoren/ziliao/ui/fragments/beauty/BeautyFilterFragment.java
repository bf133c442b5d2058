/*
 * Shows a horizontal strip of face filters and records the user's choice. The beauty type index
 * and the settings bean arrive through the arguments in onCreate. initView builds the adapter from
 * FilterEnum with the bean's saved filter index preselected, and setupView attaches it. Once a
 * listener is set, a tap passes the item's a() value to that listener, marks the item selected,
 * and writes the index and name back into the bean. It then saves the bean as JSON under a key
 * chosen by the beauty type.
 */
package com.fennoren.ziliao.ui.fragments.beauty;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.beauty.BeautyFilterAdapter;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.RvSpaceItemDecroration;
import com.fennoren.ziliao.util.beauty.FilterEnum;
import com.faceunity.a.a;
import com.faceunity.b;
import com.faceunity.entity.FaceUnityBeautyBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 滤镜
 */
public class BeautyFilterFragment extends BaseFragment {

    @BindView(R.id.rv_beauty_filter_list)
    RecyclerView mRvFilterList;

    private static final String ARG_INDEX = "param1";
    private static final String ARG_BEAUTY = "param2";// 美颜Bean

    /**
     * Chooses the key in saveBeauty: 0, 1 and 2 each map to their own key, and any other value
     * saves nothing.
     */
    private int mBeautyType;// 美颜类型
    /**
     * initView reads mFilterTypeIndex from this bean, so the fragment must be created with a
     * non-null bean.
     */
    private FaceUnityBeautyBean mBeautyBean;// 美颜参数
    private b mFilterListener;
    private BeautyFilterAdapter mAdapter;

    public static BeautyFilterFragment newInstance(int index, FaceUnityBeautyBean beautyBean) {
        BeautyFilterFragment fragment = new BeautyFilterFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        args.putSerializable(ARG_BEAUTY, beautyBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mBeautyType = getArguments().getInt(ARG_INDEX);
            mBeautyBean = (FaceUnityBeautyBean) getArguments().getSerializable(ARG_BEAUTY);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_beauty_filter, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // 得到滤镜数据源
        ArrayList<com.faceunity.entity.b> filterList = FilterEnum.getFiltersByFilterType();
        mAdapter = new BeautyFilterAdapter(filterList);
        mAdapter.setSelectedPosition(mBeautyBean.mFilterTypeIndex);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        AppUtils.setupRecyclerWithDecoration(mRvFilterList, new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false), new RvSpaceItemDecroration(ConvertUtils.dp2px(10f)));
        mRvFilterList.setAdapter(mAdapter);
    }

    /**
     * 设置滤镜变更监听
     */
    public void setOnFilterChangeListener(@NonNull b listener) {
        mFilterListener = listener;
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Without a listener a tap changes nothing: the highlight stays as it was and the bean is
        // not saved.
        if (mFilterListener != null) {
            mFilterListener.c(mAdapter.getItem(i).a());
            mAdapter.setSelectedPosition(i);
            // A full refresh, so that both the old and the new selection redraw.
            mAdapter.notifyDataSetChanged();

            mBeautyBean.mFilterTypeIndex = i;
            mBeautyBean.mFilterName = mAdapter.getItem(i).a();
            saveBeauty();
        }
    }

    /**
     * 保存美颜数据
     */
    private void saveBeauty() {
        switch (mBeautyType) {
            case 0:
                // Each case writes the whole bean as Gson JSON, so the filter choice is saved
                // together with the bean's other fields.
                a.a(context, a.j, new Gson().toJson(mBeautyBean));
                break;
            case 1:
                a.a(context, a.i, new Gson().toJson(mBeautyBean));
                break;
            case 2:
                a.a(context, a.k, new Gson().toJson(mBeautyBean));
                break;
        }
    }

    @Override
    protected boolean useEventBus() {
        // Opts into the base class's event-bus handling, which the @Subscribe method below depends
        // on.
        return true;
    }

    @Subscribe
    public void resetSelectedFilter(Event.ResetFilterEvent message) {
    }
}
