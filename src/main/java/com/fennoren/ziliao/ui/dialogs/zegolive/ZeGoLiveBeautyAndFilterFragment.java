/*
 * Shows a bottom-anchored dialog holding one horizontal list, either five beauty levels or a fixed
 * set of named filters, chosen by the mode passed to newInstance. The mode and starting position
 * travel through the fragment arguments and are read back in onCreate. initView builds both
 * adapters, initData wires their item clicks, and setupView attaches only the adapter for the
 * current mode. Each tap moves the highlight and reports the tapped index to the registered
 * BeautyFilterListener, which is also told when the dialog is dismissed.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.live.LiveZeGoBeautyAdapter;
import com.fennoren.ziliao.adapters.live.LiveZeGoFilterAdapter;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.bean.ZeGoFilterBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.RvSpaceItemDecroration;

import java.util.ArrayList;
import java.util.List;

public class ZeGoLiveBeautyAndFilterFragment extends BaseSupportDialogFragment {
    /**
     * setupView compares only against MODE_BEAUTY, so any other value, MODE_FILTER included, shows
     * the filter list.
     */
    public final static int MODE_BEAUTY = 0;
    public final static int MODE_FILTER = 1;

    @BindView(R.id.rv_beauty_or_filter)
    RecyclerView mRvBeautyOrFilter;

    /**
     * Both are read from the arguments in onCreate and stay 0 when there are none, giving beauty
     * mode with the first item highlighted; position is only the initial highlight, later taps are
     * not written back here.
     */
    private int mode, position;
    private LiveZeGoBeautyAdapter beautyAdapter;
    private LiveZeGoFilterAdapter filterAdapter;
    /**
     * Taken from the host activity in onCreate and used for the list's layout manager in
     * setupView.
     */
    private Context context2;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * For example newInstance(MODE_FILTER, 3) stores 1 and 3 under the two keys, which onCreate
     * reads back into mode and position.
     */
    public static ZeGoLiveBeautyAndFilterFragment newInstance(int mode, int position) {
        ZeGoLiveBeautyAndFilterFragment fragment = new ZeGoLiveBeautyAndFilterFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, mode);
        args.putInt(ARG_PARAM2, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context2 = getActivity();
        if (getArguments() != null) {
            mode = getArguments().getInt(ARG_PARAM1);
            position = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ze_go_live_beauty_and_filter, container, false);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        // Beauty items are plain indices, so the five entries are 0 to 4 and a tap reports the
        // same number as its list position.
        List<Integer> beautyList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            beautyList.add(i);
        }
        beautyAdapter = new LiveZeGoBeautyAdapter(beautyList);

        List<ZeGoFilterBean> filterList = new ArrayList<>();
        fillFilterList(filterList);
        filterAdapter = new LiveZeGoFilterAdapter(filterList);
    }

    @Override
    protected void initData() {
        super.initData();
        // The lambda's position parameter hides the field and is the tapped index; the adapter is
        // fully refreshed so the old highlight is cleared before the listener hears of the change.
        beautyAdapter.setOnItemClickListener((adapter, view, position) -> {
            beautyAdapter.setCurrentPosition(position);
            beautyAdapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onBeautySelected(position);
            }
        });

        filterAdapter.setOnItemClickListener((adapter, view, position) -> {
            filterAdapter.setCurrentPosition(position);
            filterAdapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onFilterSelected(position);
            }
        });
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        // setupView dereferences both adapters, so it relies on initView having already built
        // them.
        AppUtils.setupRecyclerWithDecoration(mRvBeautyOrFilter, new LinearLayoutManager(context2, LinearLayoutManager.HORIZONTAL, false), new RvSpaceItemDecroration(30));
        if (mode == MODE_BEAUTY) {
            // Padding is in raw pixels; the beauty list keeps 60 at the bottom while the filter
            // list uses 20.
            mRvBeautyOrFilter.setPadding(30, 60, 0, 60);
            beautyAdapter.setCurrentPosition(position);
            mRvBeautyOrFilter.setAdapter(beautyAdapter);
        } else {
            mRvBeautyOrFilter.setPadding(30, 60, 0, 20);
            filterAdapter.setCurrentPosition(position);
            mRvBeautyOrFilter.setAdapter(filterAdapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is used without a null check, so this assumes the fragment is showing as a
        // dialog; the window is pinned to the bottom, spans the full width, wraps its height and
        // keeps the content behind it undimmed.
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (null != attributes) {
                attributes.gravity = Gravity.BOTTOM;
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.dimAmount = 0.f;
                window.setAttributes(attributes);
                window.setWindowAnimations(R.style.CommonDialogAnim);
            }
        }
    }

    /**
     * The order of these entries fixes the indices passed to onFilterSelected, starting at 0 for
     * the first entry; every entry shares the same icon resource.
     */
    private void fillFilterList(List<ZeGoFilterBean> list) {
        list.add(new ZeGoFilterBean(R.mipmap.app_logo, "None"));
        list.add(new ZeGoFilterBean(R.mipmap.app_logo, "None"));
        list.add(new ZeGoFilterBean(R.mipmap.app_logo, "BlackWhite"));
        list.add(new ZeGoFilterBean(R.mipmap.app_logo, "OldStyle"));
        list.add(new ZeGoFilterBean(R.mipmap.app_logo, "Gothic"));
        list.add(new ZeGoFilterBean(R.mipmap.app_logo, "SharpColor"));
        list.add(new ZeGoFilterBean(R.mipmap.app_logo, "Fade"));
        list.add(new ZeGoFilterBean(R.mipmap.app_logo, "Wine"));
        list.add(new ZeGoFilterBean(R.mipmap.app_logo, "Lime"));
        list.add(new ZeGoFilterBean(R.mipmap.app_logo, "Romantic"));
        list.add(new ZeGoFilterBean(R.mipmap.app_logo, "Halo"));
        list.add(new ZeGoFilterBean(R.mipmap.app_logo, "Blue"));
        list.add(new ZeGoFilterBean(R.mipmap.app_logo, "Illusion"));
        list.add(new ZeGoFilterBean(R.mipmap.app_logo, "Dark"));
    }

    private BeautyFilterListener listener;

    public void setListener(BeautyFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks get list indices only, not beans; onDismissed is sent from onDismiss whichever way
     * the dialog closes.
     */
    public interface BeautyFilterListener {
        void onBeautySelected(int position);

        void onFilterSelected(int position);

        void onDismissed();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is notified only after the base dismissal has run.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
