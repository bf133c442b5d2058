/*
 * Shows four beauty items, types 0 to 3 for the blur, colour, eye-enlarge and cheek-thin levels,
 * in a horizontal list and reports which one the user picks. Each item's progress is its bean
 * level times 100, truncated to an int. The selected index goes to an OnItemSelectListener, with
 * -1 meaning reset. updateProgress changes the selected item's progress, and applyBeautyBean
 * pushes a whole bean into the controller and the list. After these changes, refreshResetState
 * reloads the saved bean for this beauty type and highlights the reset background if any level
 * differs from its reference value.
 */
package com.fennoren.ziliao.ui.fragments.beauty;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.beauty.FaceBeautyAdapter;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.FaceBeautyBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.dialogs.FaceUnityBeautyDialogFragment;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.RvSpaceItemDecroration;
import com.faceunity.FaceU;
import com.faceunity.a.a;
import com.faceunity.b;
import com.faceunity.entity.FaceUnityBeautyBean;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键美颜
 */
public class OneTouchBeautyFragment extends BaseFragment {

    @BindView(R.id.rv_beauty_list)
    RecyclerView mRvBeautyList;
    @BindView(R.id.ll_reset)
    View mLlReset;// 重置按钮
    @BindView(R.id.fl_reset_bg)
    public View mFlResetBg;// 重置按钮

    private static final String ARG_INDEX = "param1";
    private static final String ARG_BEAUTY = "param2";// 美颜Bean

    private int mBeautyType;// 美颜类型
    private FaceUnityBeautyBean mBeautyBean;// 美颜参数
    private b mBeautyController;
    private FaceBeautyAdapter mAdapter;
    /**
     * Index of the last tapped item; it is -1 until the first tap. updateProgress writes at this
     * index, so it needs a tap first.
     */
    public int mSelectedPosition = -1;
    private OnItemSelectListener mSelectListener;

    private FaceUnityBeautyDialogFragment mDialog;

    public static OneTouchBeautyFragment newInstance(int index, FaceUnityBeautyBean beautyBean) {
        OneTouchBeautyFragment fragment = new OneTouchBeautyFragment();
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
        return inflater.inflate(R.layout.fragment_one_touch_beauty, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // refreshResetState runs first because it replaces mBeautyBean with the saved copy for
        // this type. The progress values below therefore come from that copy, not from the
        // argument bean.
        List<FaceBeautyBean> list = new ArrayList<>();

        // 重置按钮状态
        refreshResetState();
        // The types 0 to 3 here must match the switch in applyBeautyBean. A level of 0.5 becomes
        // progress 50; the part below one percent is dropped, so 0.257 becomes 25.
        list.add(new FaceBeautyBean(0, (int) (mBeautyBean.mFaceBeautyBlurLevel * 100), "磨皮", R.drawable.face_u_blur_icon));
        list.add(new FaceBeautyBean(1, (int) (mBeautyBean.mFaceBeautyColorLevel * 100), "美白", R.drawable.face_u_beauty_color_icon));
        list.add(new FaceBeautyBean(2, (int) (mBeautyBean.mFaceBeautyEnlargeEye * 100), "大眼", R.drawable.face_u_large_eye_icon));
        list.add(new FaceBeautyBean(3, (int) (mBeautyBean.mFaceBeautyCheckThin * 100), "瘦脸", R.drawable.face_u_chin_icon));
        mAdapter = new FaceBeautyAdapter(list);

        mDialog = (FaceUnityBeautyDialogFragment) getParentFragment();
    }

    /**
     * 加载美颜数据
     */
    private void loadBeautyBean() {
        // Types 0 and 2 get their own keys, and every other type, including 1, uses the third. For
        // 0 to 2 this is the same mapping as BeautyFilterFragment.saveBeauty.
        String key = mBeautyType == 0 ? a.j : mBeautyType == 2 ? a.k : a.i;
        String beautyJson = a.b(context, key, "");
        // 读取默认美颜数据
        if (TextUtils.isEmpty(beautyJson)) {
            mBeautyBean = new FaceUnityBeautyBean("fennen1", FaceU.b_3, FaceU.f, FaceU.n, FaceU.o, 0, 2);
            a.a(context, key, new Gson().toJson(mBeautyBean));
        } else {
            // Otherwise the saved JSON becomes a new bean that replaces whatever mBeautyBean held.
            mBeautyBean = new Gson().fromJson(beautyJson, FaceUnityBeautyBean.class);
        }
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        AppUtils.setupRecyclerWithDecoration(mRvBeautyList, new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false), new RvSpaceItemDecroration(ConvertUtils.dp2px(24f)));
        mRvBeautyList.setAdapter(mAdapter);
    }

    public void setBeautyController(@NonNull b controller) {
        mBeautyController = controller;
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mLlReset.setOnClickListener(this::onResetClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Highlights the tapped item and reports its index; the listener decides what happens
        // next.
        mSelectedPosition = i;
        mAdapter.setSelectedPosition(mSelectedPosition);
        if (mSelectListener != null) {
            mSelectListener.onItemSelected(mSelectedPosition);
        }
    }

    @SensorsDataInstrumented
    private void onResetClick(View view) {
        // Reports -1 to the listener as the reset signal; the list itself is not changed here.
        if (mSelectListener != null) {
            mSelectListener.onItemSelected(-1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setOnSelectListener(OnItemSelectListener listener) {
        mSelectListener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int index);
    }

    /**
     * 根据参数刷新美颜数据
     *
     * @param beautyBean
     */
    public void applyBeautyBean(FaceUnityBeautyBean beautyBean) {
        // Sends the bean's four levels to the controller, which setBeautyController must have set.
        // Each item's progress is then rewritten by type with the same times-100 truncation as
        // initView. Finally the highlight is cleared and the reset state is refreshed.
        mBeautyController.e(beautyBean.mFaceBeautyColorLevel);
        mBeautyController.d(beautyBean.mFaceBeautyBlurLevel);
        mBeautyController.k(beautyBean.mFaceBeautyCheckThin);
        mBeautyController.j(beautyBean.mFaceBeautyEnlargeEye);

        for (FaceBeautyBean bean : mAdapter.getData()) {
            switch (bean.type) {
                case 0:
                    bean.progress = (int) (beautyBean.mFaceBeautyBlurLevel * 100);
                    break;
                case 1:
                    bean.progress = (int) (beautyBean.mFaceBeautyColorLevel * 100);
                    break;
                case 2:
                    bean.progress = (int) (beautyBean.mFaceBeautyEnlargeEye * 100);
                    break;
                case 3:
                    bean.progress = (int) (beautyBean.mFaceBeautyCheckThin * 100);
                    break;
            }
        }
        mAdapter.setSelectedPosition(-1);
        refreshResetState();
    }

    /**
     * 变更进度
     *
     * @param process
     */
    public void updateProgress(int process) {
        if (mAdapter != null) {
            // Writes into the item at mSelectedPosition and redraws the whole list. No bean is
            // changed, so refreshResetState below reflects only the saved values.
            mAdapter.getData().get(mSelectedPosition).progress = process;
            mAdapter.notifyDataSetChanged();
        }

        refreshResetState();
    }

    public void refreshResetState() {
        // Reloads from storage first, so the highlight follows the saved bean rather than the one
        // held in memory.
        loadBeautyBean();
        // Selected when any level differs from 0.7 blur, 0.5 cheek-thin, 0.4 eye-enlarge or 0.3
        // colour, compared as exact floats. For example, blur 0.6 with the other three matching
        // selects it, and all four matching clears it.
        mFlResetBg.setSelected(0.7F != mBeautyBean.mFaceBeautyBlurLevel
                || 0.5F != mBeautyBean.mFaceBeautyCheckThin
                || 0.4F != mBeautyBean.mFaceBeautyEnlargeEye
                || 0.3F != mBeautyBean.mFaceBeautyColorLevel
        );
    }
}
