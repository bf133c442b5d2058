/*
 * A bottom-anchored dialog that holds a tabbed ViewPager with one music-style page. newInstance
 * stores the room and stream ids as arguments. initView reads them back and builds the page,
 * handing it whatever listeners were set beforehand. onStart then sizes, positions and animates
 * the dialog window each time it starts.
 */
package com.fennoren.ziliao.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.ui.fragments.live.LiveZeGoShortMusicStyleFragment;
import com.fennoren.ziliao.util.drag.helper.DragCallback;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ShortMusicDialogFragment extends BaseSupportDialogFragment {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private LiveZeGoShortMusicStyleFragment styleFragment;
    private List<Fragment> pages;
    /**
     * Holds one title for the one page that initView adds, so the tab count matches the page
     * count.
     */
    private String[] titles = {"音效"};
    private String roomId, streamId;

    /**
     * Both listeners are read only when initView builds the page. Setters called after that do not
     * reach the page.
     */
    private DragCallback musicListener;
    private LiveZeGoShortMusicStyleFragment.PlayListener styleListener;

    public static ShortMusicDialogFragment newInstance(String roomId, String streamId) {
        Bundle args = new Bundle();
        args.putString("roomID", roomId);
        args.putString("streamID", streamId);
        ShortMusicDialogFragment fragment = new ShortMusicDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is created, for the no-title style and theme to
        // apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_short_music_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Null if the fragment was not created through newInstance, and the following getString
        // calls would then fail.
        Bundle args = getArguments();
        roomId = args.getString("roomID");
        streamId = args.getString("streamID");
        pages = new ArrayList<>();
        pages.add(LiveZeGoShortMusicStyleFragment.newInstance(roomId, streamId)
                .setDragCallback(musicListener)
                .setPlayListener(styleListener));
        // The child fragment manager keeps the page nested in this dialog's lifecycle.
        mViewPager.setAdapter(new CommFragmentPageAdapter(getChildFragmentManager(), pages, titles));
        // Must follow setAdapter, because the tab layout builds its tabs from the pager's adapter.
        mTabLayout.setViewPager(mViewPager);
    }

    public ShortMusicDialogFragment setMusicListener(DragCallback musicListener) {
        this.musicListener = musicListener;
        return this;
    }

    public ShortMusicDialogFragment setStyleListener(LiveZeGoShortMusicStyleFragment.PlayListener styleListener) {
        this.styleListener = styleListener;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // The dim flag is set, but a dimAmount of 0.0 leaves the content behind the dialog
        // undarkened.
        attr.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attr.gravity = Gravity.BOTTOM;
        // The sheet spans the full width.
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is half of the value from ScreenUtils.getScreenHeight().
        attr.height = ScreenUtils.getScreenHeight() / 2;
        attr.dimAmount = 0.0F;
        attr.windowAnimations = R.style.CommentDialogAnim;
        // Changes to the attributes object take effect only once they are written back to the
        // window here.
        window.setAttributes(attr);
    }


}
