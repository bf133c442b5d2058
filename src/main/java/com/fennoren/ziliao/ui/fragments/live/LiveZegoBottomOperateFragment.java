/*
 * Shows a bottom-sheet grid of live-room operation buttons and passes the tapped button's key to a
 * registered listener. newInstance stores the operate mode and headset flag in the arguments.
 * onCreateView binds the views and calls setupList, which reads those arguments, builds the item
 * list and wires up the adapter. A tap hands the item's key to the listener and closes the sheet.
 * setListener must be called first, because while no listener is set, taps do nothing and the
 * sheet stays open.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class LiveZegoBottomOperateFragment extends BottomSheetDialogFragment {

    /**
     * Item keys handed to ClickItemListener.clickItem so the caller can tell which button was
     * tapped.
     */
    public static final String BACKGROUND_MUSIC = "background_music";
    public static final String SOUND = "sound";
    public static final String NOTICE = "notice";
    public static final String BEAUTY = "beauty";
    public static final String FLIP = "flip";
    public static final String SHARE = "share";
    public static final String HEADSET = "headset";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private static final String KEY_PARAM1 = "param1";
    private static final String KEY_PARAM2 = "param2";
    /**
     * Both flags are set from the arguments in setupList and read by buildItems, so setupList must
     * assign them before it builds the list.
     */
    private boolean showExtraItems;
    private boolean headsetOn;
    private Activity activity;
    private ClickItemListener listener;

    private Unbinder unbinder;

    /**
     * An operate value of 0 gives the full menu and any other value gives only the share item;
     * headsetOn picks which headset label is shown. Both values are kept in the fragment arguments
     * so they survive re-creation of the fragment.
     */
    public static LiveZegoBottomOperateFragment newInstance(int operate, boolean headsetOn) {
        Bundle args = new Bundle();
        args.putInt(KEY_PARAM1, operate);
        args.putBoolean(KEY_PARAM2, headsetOn);
        LiveZegoBottomOperateFragment fragment = new LiveZegoBottomOperateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        //解决蒙层灰色
        Window window = getDialog().getWindow();
        if (null != window) {

            WindowManager.LayoutParams params = window.getAttributes();
            // A dim amount of 0 leaves the content behind the sheet undimmed. It is set in onStart
            // because the dialog's window exists by then.
            params.dimAmount = 0;
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_live_zego_bottom, container, false);
        // activity is stored before setupList runs, because the grid layout manager and the dp
        // conversion in the item decoration both use it.
        activity = getActivity();
        // Binding has to come before setupList, which uses recyclerView.
        unbinder = ButterKnife.bind(this, view);
        setupList();
        return view;
    }

    private void setupList() {
        Bundle b = getArguments();
        int operate = 0;
        // Without arguments, operate stays 0, so the full menu is shown with headsetOn false.
        if (null != b) {
            operate = b.getInt(KEY_PARAM1);
            headsetOn = b.getBoolean(KEY_PARAM2);
        }
        // operate type 0 shows the full set of items, anything else only share
        showExtraItems = (operate == 0);

        // With five columns, the full menu of seven items fills one row of five and a second row
        // of two.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));

        OperateAdapter adapter = new OperateAdapter(buildItems());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State st) {
                super.getItemOffsets(outRect, view, parent, st);
                // Every item gets 25dp above and below, so adjacent rows end up 50dp apart.
                outRect.top = outRect.bottom = ScreenUtils2.dpToPx(activity, 25);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, v, position) -> onOperateItemClick(adapter, baseAdapter, v, position));
    }

    private void onOperateItemClick(OperateAdapter adapter, BaseQuickAdapter baseAdapter, View v, int position) {
        // Items with an empty key are ignored, and the sheet is dismissed only after a listener
        // has received the key.
        String key = adapter.getData().get(position).key;
        if (listener != null && !TextUtils.isEmpty(key)) {
            listener.clickItem(adapter.getData().get(position).key);
            dismissAllowingStateLoss();
        }
    }

    private List<OperateItem> buildItems() {
        List<OperateItem> list = new ArrayList<>();
        if (showExtraItems) {
            list.add(new OperateItem(R.drawable.icon_zego_background_music, "背景音乐", BACKGROUND_MUSIC));
            list.add(new OperateItem(R.drawable.icon_zego_sound, "音效", SOUND));
            list.add(new OperateItem(R.drawable.icon_zego_notice, "公告", NOTICE));
            list.add(new OperateItem(R.drawable.icon_zego_beauty, "美颜", BEAUTY));
            list.add(new OperateItem(R.drawable.icon_zego_camera_flip, "翻转", FLIP));
            // The label reflects headsetOn, but the key is HEADSET in both states, so the key
            // alone does not tell the listener which state was shown.
            list.add(new OperateItem(R.drawable.icon_zego_headset, headsetOn ? "耳机返听开" : "耳机返听关", HEADSET));
        }
        list.add(new OperateItem(R.drawable.icon_zego_share, "分享", SHARE));
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran. Unbinding sets recyclerView back to null so
        // the destroyed view is not kept.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void setListener(ClickItemListener listener) {
        this.listener = listener;
    }

    public interface ClickItemListener {
        void clickItem(String key);
    }

    class OperateItem {
        public int iconRes;
        public String label;
        public String key;

        OperateItem(int iconRes, String label, String key) {
            this.iconRes = iconRes;
            this.label = label;
            this.key = key;
        }
    }

    class OperateAdapter extends BaseQuickAdapter<OperateItem, BaseViewHolder> {

        OperateAdapter(List<OperateItem> data) {
            super(R.layout.item_zego_bottom_operate, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OperateItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, OperateItem item) {
            TextView tvOperate = helper.getView(R.id.tv_operate_type);
            tvOperate.setText(item.label);
            // An icon id of 0 leaves the TextView's compound drawables as they are; otherwise the
            // icon is placed above the label.
            if (item.iconRes != 0) {
                tvOperate.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(item.iconRes), null, null);
            }
        }
    }

}
