/*
 * Shows a bottom-anchored dialog holding two swipeable pages of live-room user lists, with a
 * sliding tab strip tied to the pager. newInstance packs a room id, an anchor id, a type and a
 * permission flag into the fragment arguments. onCreate unpacks them, initView builds one
 * LiveZeGoUserListFragment for TYPE_CONTRIBUTION and one for TYPE_ONLINE from those values and the
 * listener, and onStart sizes and places the dialog window.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.ui.fragments.live.LiveZeGoUserListFragment;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ZeGoLiveListDialogFragment extends BaseSupportDialogFragment {

    /**
     * These values go to LiveZeGoUserListFragment.newInstance as the list kind and are not pager
     * positions: the TYPE_CONTRIBUTION page is at index 0 and the TYPE_ONLINE page is at index 1.
     */
    public static final int TYPE_ONLINE = 0;
    public static final int TYPE_CONTRIBUTION = 1;

    @BindView(R.id.tab_live_list)
    SlidingTabLayout mTabLiveList;
    @BindView(R.id.vp_live_list)
    ViewPager mVpLiveList;

    /**
     * Captured in onCreate and used in onStart to measure the screen height.
     */
    private FragmentActivity activity;

    private static final String KEY_PARAM1 = "param1";
    private static final String KEY_PARAM2 = "param2";
    private static final String KEY_PARAM3 = "param3";
    private static final String KEY_PARAM4 = "param4";
    /**
     * Read from the arguments in onCreate: roomId comes from KEY_PARAM1, and userId holds the
     * anchorId passed to newInstance.
     */
    private String roomId, userId;
    /**
     * Holds the type given to newInstance. initView passes it as the first argument of each page,
     * apart from the TYPE_ constants.
     */
    private int roomType;
    /**
     * Handed to both pages in initView, so set it before initView runs. A later setListener call
     * only changes this field.
     */
    private ZeGoLiveUserDetailDialogFragment.UserDetailListener listener;

    /**
     * The anchorPermission flag is not unpacked in onCreate. initView reads it from the arguments
     * for each page.
     */
    public static ZeGoLiveListDialogFragment newInstance(int type, String roomId, String anchorId, boolean anchorPermission) {
        ZeGoLiveListDialogFragment fragment = new ZeGoLiveListDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM1, roomId);
        args.putString(KEY_PARAM2, anchorId);
        args.putInt(KEY_PARAM3, type);
        args.putBoolean(KEY_PARAM4, anchorPermission);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        if (getArguments() != null) {
            roomId = getArguments().getString(KEY_PARAM1);
            userId = getArguments().getString(KEY_PARAM2);
            roomType = getArguments().getInt(KEY_PARAM3);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ze_go_live_list_dialog, container, false);
    }

    public void setListener(ZeGoLiveUserDetailDialogFragment.UserDetailListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView() {
        super.initView();
        List<Fragment> fragmentList = new ArrayList<>();
        // The contribution page is added first, so it takes pager index 0.
        LiveZeGoUserListFragment contributionFragment = LiveZeGoUserListFragment.newInstance(roomType, TYPE_CONTRIBUTION, roomId, userId, getArguments().getBoolean(KEY_PARAM4));
        contributionFragment.setDetailListener(listener);
        LiveZeGoUserListFragment onlineFragment = LiveZeGoUserListFragment.newInstance(roomType, TYPE_ONLINE, roomId, userId, getArguments().getBoolean(KEY_PARAM4));
        onlineFragment.setDetailListener(listener);
        fragmentList.add(contributionFragment);
        fragmentList.add(onlineFragment);
        // Titles are paired with fragmentList by position, so the first title labels the
        // contribution page.
        String[] titles = {"贡献榜", "在线榜"};
        CommFragmentPageAdapter pageAdapter = new CommFragmentPageAdapter(getChildFragmentManager(), fragmentList, titles);
        mVpLiveList.setAdapter(pageAdapter);
        mTabLiveList.setViewPager(mVpLiveList);
        // Index 1 opens the online page. The pager and the tab strip are both set, so the
        // highlighted tab matches the page shown.
        mVpLiveList.setCurrentItem(1);
        mTabLiveList.setCurrentTab(1);

    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The window is only available once the dialog exists. Its attributes are applied again on
        // every onStart.
        Window win = this.getDialog().getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            if (params != null) {
                params.gravity = Gravity.BOTTOM;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // dialog takes 1.7/3 of the screen height
                params.height = (int) (ScreenUtils2.getScreenHeight((Context) activity) * 1.7 / 3);
                // Zero leaves the content behind the dialog undimmed.
                params.dimAmount = 0.0f;
                win.setAttributes(params);
                win.setWindowAnimations(R.style.CommonDialogAnim);
            }
        }
    }
}
