/*
 * Shows a set of gifts as swipeable pages of up to eight, each page a four-column grid, with a dot
 * indicator that animates as the user swipes. Gifts are loaded on lazy load from the live-gift
 * store when sourceType is 2, otherwise from the general gift store. The image URLs of gifts with
 * no local file are sent to a download service. Tapping a gift deselects the previous one, marks
 * the new one, records its page and position, and posts it on EventBus. selectGift later passes
 * the held gift to a listener, or shows a toast if none has been chosen.
 */
package com.fennoren.ziliao.ui.fragments.gift;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.dao.GiftDao;
import com.fennoren.ziliao.dao.LiveGiftDao;
import com.fennoren.ziliao.adapters.NewGiftAdapter;
import com.fennoren.ziliao.adapters.NewGiftPagerAdapter;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.service.DownloadGiftImgService;
import com.fennoren.ziliao.ui.widgets.ChatGiftIndicatorView;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftTypeFragment extends BaseFragment {

    @BindView(R.id.gift_vpager_container) ViewPager mGiftVPagerContainer;
    @BindView(R.id.ll_point_group) ChatGiftIndicatorView mLlPointGroup;
    @BindView(R.id.empty_layout) EmptyLayout mEmptyLayout;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // 分页，每页大小 8
    private static final int PAGE_SIZE = 8;
    /**
     * pages.get(i) holds the gifts shown by recyclerViews.get(i). Click listeners use the same
     * index i to find the gift.
     */
    private List<List<GiftBean>> pages;
    private List<GiftBean> gifts; // 原始数据
    private int giftType;
    private int sourceType;// 礼物source

    private List<RecyclerView> recyclerViews;

    /**
     * Set by any item click. buildPages resets the page and position indexes but leaves this value
     * as it is.
     */
    private GiftBean selectedGift;
    // 记录上次选择的礼物位置信息
    private int selectedPage = -1;
    private int selectedPosition = -1;

    public static GiftTypeFragment newInstance(int giftType, int sourceType) {
        GiftTypeFragment fragment = new GiftTypeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, giftType);
        args.putInt(ARG_PARAM2, sourceType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both values default to 0 when an argument is missing.
            giftType = getArguments().getInt(ARG_PARAM1, 0);
            sourceType = getArguments().getInt(ARG_PARAM2, 0);
        }
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_gift_type, container, false);
        return inflate;
    }

    @Override
    protected void initView() {
        super.initView();
        // Created here because buildPages clears it and appends to it, and the list must exist
        // before onLazyLoad runs.
        pages = new ArrayList<>();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadGifts();
        bindPageChange();
    }

    /**
     * If no gift has been tapped yet, shows a toast and does not call the listener. A null
     * listener is ignored.
     */
    public void selectGift(GiftSelectListener giftSelectListener) {
        if (selectedGift == null) {
            ToastHelper.showToast(getActivity(), "请选择您要赠送的礼物");
        } else {
            if (giftSelectListener != null) {
                giftSelectListener.giftSelected(selectedGift);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mEmptyLayout.setOnLayoutClickListener(this::onEmptyLayoutClick);
    }

    @SensorsDataInstrumented
    private void onEmptyLayoutClick(View view) {
        // Puts the empty layout into state 2, then reruns the whole load. The reload dismisses the
        // empty layout if gifts are found, or sets state 3 if not.
        mEmptyLayout.setErrorType(2);
        onLazyLoad();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 加载要显示的礼物
     */
    private void loadGifts() {
        if (sourceType == 2) {
            gifts = new LiveGiftDao(context).getSelectedLiveGifts();
        } else {
            gifts = new GiftDao(context).getSelectedGifts();
        }
        // 获取未下载的礼物imgUrl
        List<String> giftImageList = new ArrayList<>();
        // A gift counts as not downloaded when no file exists at its nativePath. Its giftImage URL
        // is then added to the download list.
        for (GiftBean gift : gifts) {
            File file = new File(gift.nativePath);
            if (!file.exists()) {
                giftImageList.add(gift.giftImage);
            }
        }
        // 开始下载礼物图片
        if (giftImageList.size() > 0) {
            Intent intent = new Intent(getActivity(), DownloadGiftImgService.class);
            // The cast succeeds because giftImageList was created as an ArrayList above.
            intent.putStringArrayListExtra("giftImageList", (ArrayList<String>) giftImageList);
            getActivity().startService(intent);
        }
        // 数据加载完成，关闭提示
        if (gifts.size() > 0) {
            mEmptyLayout.dismiss();
        } else {
            mEmptyLayout.setErrorType(3);
        }
        // The list is recreated here, and pages is cleared in buildPages, so a reload replaces
        // the old pages.
        recyclerViews = new ArrayList<>();
        buildPages(gifts);
        // One indicator dot per page, matching the number of RecyclerViews that buildPages just
        // created.
        mLlPointGroup.initIndicator(recyclerViews.size(), 1);
        NewGiftPagerAdapter giftPagerAdapter = new NewGiftPagerAdapter(recyclerViews);
        mGiftVPagerContainer.setAdapter(giftPagerAdapter);
    }

    /**
     * 制作分页
     */
    private void buildPages(List<GiftBean> gifts) {
        // Clearing pages and resetting the recorded indexes stops a click from looking up an index
        // in pages that were just discarded.
        pages.clear();
        selectedPage = -1;
        selectedPosition = -1;
        List<GiftBean> page = new ArrayList<>();
        int pageIndex = 0;
        // Example: 19 gifts give two full pages of 8 with pageIndex 0 and 1. The remaining 3 gifts
        // form page 2 after the loop.
        for (GiftBean gift : gifts) {
            page.add(gift);
            // 每 PAGE_SIZE 个礼物为一页
            if (page.size() == PAGE_SIZE) {
                pages.add(page);
                RecyclerView pageContainer = createGiftPage(page, pageIndex);
                recyclerViews.add(pageContainer);
                page = new ArrayList<>();
                pageIndex++;
            }
        }
        // 最后一次分页
        if (page.size() > 0) {
            // Any leftover gifts form a shorter last page. An empty gift list creates no pages at
            // all.
            pages.add(page);
            // 为每一页创建一个RecyclerView 放入并放入到viewpager中
            RecyclerView pageContainer = createGiftPage(page, pageIndex);
            recyclerViews.add(pageContainer);
        }
        // 当前没有礼物的时候显示列表为空的提示
        if (ObjectUtils.isEmpty(gifts)) {
            mEmptyLayout.setErrorType(3);
        }
    }

    /**
     * 页和点的联动绑定
     */
    private void bindPageChange() {
        mGiftVPagerContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 to match the pager's first page. It remembers where the indicator
            // animation should start from.
            int lastPage = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Animates the indicator from the previous page to the newly selected one.
                mLlPointGroup.playByStartPointToNext(lastPage, position, 1);
                lastPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 页对应View的创建
     */
    private RecyclerView createGiftPage(List<GiftBean> page, int pageIndex) {
        // Builds one page's view: a grid without overscroll glow, holding only that page's gifts.
        RecyclerView pageContainer = new RecyclerView(getActivity());
        pageContainer.setOverScrollMode(View.OVER_SCROLL_NEVER);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        AppUtils.setupRecyclerWithDecoration(pageContainer, layoutManager, null);
        NewGiftAdapter adapter = new NewGiftAdapter(page, giftType);
        pageContainer.setAdapter(adapter);
        // Each listener carries its own pageIndex, because position within an adapter is relative
        // to that page only.
        adapter.setOnItemClickListener(new GiftPageItemClickListener(pageIndex));
        return pageContainer;
    }

    public GiftBean getSelectedGift() {
        return selectedGift;
    }

    /**
     * 礼物页面项点击监听
     */
    class GiftPageItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        private int pageIndex;

        GiftPageItemClickListener(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {
            // Posting to the view's queue runs the tracking after this click handler has finished.
            view.post(() -> trackItemClick(view));
            List<GiftBean> page = pages.get(pageIndex);
            GiftBean item = page.get(position);
            selectedGift = item;
            // 取消上次选中的礼物
            if (selectedPage != -1 && selectedPosition != -1) {
                // Clears the flag on the previously selected gift and refreshes that page's grid,
                // which may be a different page from the one tapped.
                GiftBean lastGiftBean = pages.get(selectedPage).get(selectedPosition);
                lastGiftBean.isSelected = false;
                RecyclerView pageContainer = recyclerViews.get(selectedPage);
                RecyclerView.Adapter adapter1 = pageContainer.getAdapter();
                if (adapter1 != null) adapter1.notifyDataSetChanged();
            }
            // Toggles the tapped gift's flag. If the same gift is tapped twice, the step above
            // first clears its flag and this toggle sets it back, so it stays selected.
            item.isSelected = !item.isSelected;
            RecyclerView pageContainer = recyclerViews.get(pageIndex);
            RecyclerView.Adapter adapter1 = pageContainer.getAdapter();
            if (adapter1 != null) adapter1.notifyDataSetChanged();
            selectedPage = pageIndex;
            selectedPosition = position;
            // Posts the GiftBean itself, so any subscriber registered for that type receives the
            // new selection.
            EventBus.getDefault().post(selectedGift);
        }

        @SensorsDataInstrumented
        private void trackItemClick(View view) {
            // Logs the clicked view's width, then reports the click to Sensors Data tracking.
            Log.e("me", "onItemClick: " + view.getLayoutParams().width);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Callback that selectGift uses to pass on the chosen gift.
     */
    public interface GiftSelectListener {
        void giftSelected(GiftBean giftBean);
    }
}
