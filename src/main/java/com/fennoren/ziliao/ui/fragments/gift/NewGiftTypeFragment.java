/*
 * Shows gifts in a horizontally paged grid of 2 rows by 4 columns and tracks the single gift the
 * user has picked. When the type is 1, it requests gift types from the server and keeps the
 * enwraps of the entry whose article type is 1, converting them to GiftBean. Any other type loads
 * the selected gifts from GiftDao after a 200 ms delay and starts a download service for images
 * whose local files are missing. A click marks one gift as selected and posts it on EventBus. A
 * send-success event subtracts the count sent, removes the gift once none remain, and resyncs the
 * page dots, which also follow PagingScrollHelper page changes.
 */
package com.fennoren.ziliao.ui.fragments.gift;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.dao.GiftDao;
import com.fennoren.ziliao.adapters.NewGiftAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.GiftTypeBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.service.GiftApi;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.service.DownloadGiftImgService;
import com.fennoren.ziliao.ui.widgets.ChatGiftIndicatorView;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.newgift.HorizontalPageLayoutManager;
import com.fennoren.ziliao.ui.widgets.newgift.PagingScrollHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新礼物相关fragment
 */

public class NewGiftTypeFragment extends BaseFragment implements PagingScrollHelper.onPageChangeListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_point_group)
    ChatGiftIndicatorView mLlPointGroup;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    private NewGiftAdapter mAdapter;
    private int mType;
    /**
     * Zero-based index of the visible page, written by onPageChange and syncPageIndicator and read
     * by the scroll listener to decide which page's images are loaded.
     */
    private int mCurrentPage = 0;
    /**
     * Server gifts taken from the article-type-1 entry; null until a response contains such an
     * entry.
     */
    private List<GiftTypeBean.GiftBean> mGifts;
    /**
     * Gift last clicked; null before any click and again after a send uses up its count.
     */
    private GiftBean mSelectedGift;
    private PagingScrollHelper mPagingHelper;
    /**
     * Eight gifts per page, shared by the layout manager and the page arithmetic in
     * syncPageIndicator.
     */
    private final int mRows = 2, mColumns = 4;//行数，列数
    /*该变量用于记录是否已经请求添加给定页面的礼物列表*/
    @SuppressLint("UseSparseArrays")
    private SparseArray<Boolean> mPageLoaded = new SparseArray<>();
    /**
     * A value of 2 makes fetchGiftTypes return without sending a request.
     */
    private int mGiftFromType;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_gift_type, null);
    }

    public static NewGiftTypeFragment newInstance(int type, int giftFromType) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("giftFromType", giftFromType);
        NewGiftTypeFragment fragment = new NewGiftTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // Without arguments both values stay 0, so setupView takes the local-gift path.
        if (getArguments() != null) {
            mType = getArguments().getInt("type", 0);
            mGiftFromType = getArguments().getInt("giftFromType", 0);
        }
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        // Sets the height before the adapter and layout manager are attached, so the grid's page
        // height comes from the screen width.
        setRecyclerHeight();

        mPagingHelper = new PagingScrollHelper();

        // Starts with no data; loadLocalGifts or convertAndShowGifts fills it later.
        mAdapter = new NewGiftAdapter(null, mType);
        HorizontalPageLayoutManager layoutManager = new HorizontalPageLayoutManager(mRows, mColumns);
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, layoutManager, null);
        mRecyclerView.setHorizontalScrollBarEnabled(true);
        mRecyclerView.setAdapter(mAdapter);
        mPagingHelper.setUpRecycleView(mRecyclerView);
        mPagingHelper.setOnPageChangeListener(this);
        mAdapter.setEnableLoadMore(false);
        // Only type 1 goes to the server; for every other type the empty layout is hidden and
        // local gifts load after the delay.
        if (1 == mType) {
            fetchGiftTypes();
        } else {
            mEmptyLayout.dismiss();
            Observable.timer(200, TimeUnit.MILLISECONDS)/*该处设置延迟*/
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onDelayedLoad);
        }

    }

    /**
     * 延迟结束后加载本地礼物
     */
    private void onDelayedLoad(Long delay) throws Exception {
        loadLocalGifts();
    }

    /**
     * 设置高度, 高度由宽度换算而来
     */
    private void setRecyclerHeight() {
        // For example, a width of 1080 gives a height of 540; the existing params object is
        // changed in place.
        int h = (int) (LaiXiApplication.width / 2);
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        params.height = h;
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter.setOnItemClickListener((adapter, view, position) -> onGiftItemClick(adapter, view, position));
        mEmptyLayout.setOnLayoutClickListener(this::onEmptyLayoutClick);
        // Page 0 counts as loaded from the start, so stopping on the first page resumes Glide.
        mPageLoaded.put(0, true);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 停止滑动
                        if (mPageLoaded.get(mCurrentPage, false)) {
                            try {
                                if (getContext() != null)
                                    Glide.with(getContext()).resumeRequests();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 拖动中
                        if (!mPageLoaded.get(mCurrentPage + 1, false)
                                && mCurrentPage < mPagingHelper.getPageCount() - 1) {
                            try {
                                if (getContext() != null) {
                                    Glide.with(getContext()).pauseRequests();
                                    mPageLoaded.put(mCurrentPage + 1, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 当点击gift
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void onGiftItemClick(BaseQuickAdapter adapter, View view, int position) {
        mSelectedGift = mAdapter.getItem(position);
        // Clears every flag first so only one gift is highlighted, then redraws all cells.
        for (GiftBean gift : mAdapter.getData()) {
            gift.isSelected = false;
        }
        mSelectedGift.isSelected = true;
        mAdapter.notifyDataSetChanged();
        // Posts the GiftBean object itself, so subscribers receive the same instance the adapter
        // holds.
        EventBus.getDefault().post(mSelectedGift);
    }

    /**
     * 点击了空白布局
     *
     * @param view
     */
    @SensorsDataInstrumented
    private void onEmptyLayoutClick(View view) {
        mEmptyLayout.setErrorType(2);
        // Type 0 reloads local gifts, and any other type refetches from the server, even though
        // setupView treats only type 1 as a server type.
        if (mType == 0)
            loadLocalGifts();
        else
            fetchGiftTypes();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 加载本地的数据
     */
    public void loadLocalGifts() {
        // Reads the database on the calling thread, which here is the main thread.
        List<GiftBean> gifts = new GiftDao(getActivity()).getSelectedGifts();
        ArrayList<String> needDownload = new ArrayList<>();
        for (GiftBean gift : gifts) {
            // Each gift whose nativePath file is absent has its image URL queued; one service
            // start carries the whole list.
            if (!new File(gift.nativePath).exists())
                needDownload.add(gift.giftImage);
        }
        if (needDownload.size() > 0) {
            Intent intent = new Intent(getActivity(), DownloadGiftImgService.class);
            intent.putStringArrayListExtra("giftImageList", needDownload);
            getActivity().startService(intent);
        }
        // An empty list leaves the empty layout showing.
        if (ObjectUtils.isNotEmpty(gifts) && mEmptyLayout != null)
            mEmptyLayout.dismiss();
        mAdapter.setNewData(gifts);
        // Posted so the page count is read after the layout manager has laid out the new data.
        mRecyclerView.post(this::showPageIndicator);
    }

    /**
     * 显示指示点
     */
    private void showPageIndicator() {
        mLlPointGroup.initIndicator(mPagingHelper.getPageCount(), 1);
    }

    /**
     * 将礼物转换
     */
    private void convertAndShowGifts() {
        // Builds a fresh list on every call; the numeric id and price become strings, and
        // updateTime is the current time in milliseconds.
        List<GiftBean> gifts = new ArrayList<>();
        for (GiftTypeBean.GiftBean giftType : mGifts) {
            GiftBean giftBean = new GiftBean();
            giftBean.giftImage = giftType.getImage();
            giftBean.giftName = giftType.getArticleName();
            giftBean.hasNum = giftType.getArticleCnt();
            giftBean.id = giftType.getArticleId() + "";
            giftBean.giftPrice = giftType.getValue() + "";
            giftBean.updateTime = System.currentTimeMillis() + "";
            gifts.add(giftBean);
        }
        mAdapter.setNewData(gifts);
        // Posted so the dot count reflects the pages of the new data.
        mRecyclerView.post(this::showPageIndicatorDelayed);
    }

    /**
     * 显示指示
     */
    private void showPageIndicatorDelayed() {
        mLlPointGroup.initIndicator(mPagingHelper.getPageCount(), 1);
    }

    /**
     * 获取gift type
     */
    public void fetchGiftTypes() {
        // Returning early leaves the empty layout in whatever state it already has.
        if (mGiftFromType == 2) {
            return;
        }
        new GiftApi().loadGiftTypes(3, this, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleGiftTypeResponse((BaseUrlBean<List<GiftTypeBean>>) object);
            }

            public void handleGiftTypeResponse(BaseUrlBean<List<GiftTypeBean>> giftTypes) {
                if (giftTypes.data == null) {
                    return;
                }
                if (!giftTypes.data.isEmpty()) {
                    // If several entries have article type 1, the last one wins; if none match,
                    // mGifts keeps its earlier value.
                    for (GiftTypeBean gift : giftTypes.data) {
                        if (gift.getArticleType() == 1) {
                            mGifts = gift.getEnwraps();
                        }
                    }
                }
                if (mGifts == null || mGifts.isEmpty()) {
                    // Null checks guard against the callback arriving after the views are unbound.
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setNoDataContent(getString(R.string.text_no_plat_gift_hint));
                        mEmptyLayout.setErrorType(3);
                        mEmptyLayout.setInfoImg(0);
                    }
                } else {
                    if (mEmptyLayout != null)
                        mEmptyLayout.dismiss();
                    convertAndShowGifts();
                }
            }

            @Override
            public void onFailed(String error, String code) {
                // State 1 shows the failure; clicking the empty layout retries the request.
                if (mEmptyLayout != null)
                    mEmptyLayout.setErrorType(1);
            }
        });
    }

    /**
     * 设置页指示器
     */
    public void syncPageIndicator() {
        // For example, 16 gifts give pageCount 2 and a remainder of 0. The method acts only when
        // the remainder is 0, meaning a removal just emptied a whole page.
        int pageCount = mAdapter.getData().size() / (mRows * mColumns);
        int pageOfAllSize = mAdapter.getData().size() % (mRows * mColumns);
        // With nothing left, it shows the no-data state and returns before any page arithmetic.
        if (mAdapter.getData().size() == 0) {
            mEmptyLayout.setNoDataContent(getString(R.string.text_no_plat_gift_hint));
            mEmptyLayout.setErrorType(3);
            mEmptyLayout.setInfoImg(0);
            return;
        }
        if (pageOfAllSize == 0) {
            // The page being viewed has just vanished. For example, with 16 gifts and current page
            // 2, the dots reset to 2, animate from 0 to 1, the grid scrolls to page 1, and
            // mCurrentPage becomes 1.
            if (mCurrentPage == pageCount) {
                mLlPointGroup.initIndicator(pageCount, 1);//同步到当前pageCount
                if (pageCount >= 1) {
                    if (pageCount != 1)//是否不仅仅只有一页
                        mLlPointGroup.playByStartPointToNext(0, pageCount - 1, 1);
                    mPagingHelper.scrollToPosition(pageCount - 1);//移动到最后一页
                }
                mCurrentPage = pageCount - 1;
            } else if (mCurrentPage == 0) {
                mLlPointGroup.initIndicator(pageCount, 1);
            } else {
                mLlPointGroup.initIndicator(pageCount, 1);
                mLlPointGroup.playByStartPointToNext(0, mCurrentPage, 1);
            }
        }
    }


    @Override
    public void onPageChange(int index) {
        // Ignores repeated reports for the same page so the dot animation runs only on a real
        // change.
        if (mCurrentPage == index) {
            return;
        }
        mLlPointGroup.playByStartPointToNext(mCurrentPage, index, 1);
        mCurrentPage = index;
    }

    /**
     * 获取选中的礼物
     */
    public GiftBean getSelectedGift() {
        return mSelectedGift;
    }

    public void confirmSelectedGift(OnGiftSelectedListener listener) {

        // The listener is called only when a gift is selected, and a null listener is skipped.
        if (mSelectedGift == null) {
            ToastHelper.showToast(getActivity(), "请选择您要赠送的礼物");
            return;
        }
        if (listener != null)
            listener.giftSelected(mSelectedGift);

    }

    @Override
    protected boolean useEventBus() {
        // Registers the fragment with EventBus so sendLevelGiftSuccess receives events.
        return true;
    }

    @Subscribe
    public void sendLevelGiftSuccess(Event.SendPlatGiftSuccessEvent event) {
        if (mAdapter != null && mSelectedGift != null) {
            List<GiftBean> gifts = mAdapter.getData();
            // For example, a count of 3 minus 1 sent leaves 2, and the cell is just redrawn; a
            // count of 1 minus 1 reaches 0, and the gift is removed.
            mSelectedGift.hasNum = mSelectedGift.hasNum - event.getSendNumber();
            if (mSelectedGift.hasNum > 0) {//剩下数目大于0不需要更新后面的
                mAdapter.notifyDataSetChanged();
            } else {
                // indexOf finds the selected instance in the adapter's list. syncPageIndicator
                // runs after the removal because the last page may now be empty.
                mAdapter.remove(gifts.indexOf(mSelectedGift));
                syncPageIndicator();
                mSelectedGift = null;
            }
        }

    }

    public interface OnGiftSelectedListener {
        void giftSelected(GiftBean gift);
    }

}
