/*
 * Shows a paged list of LiveActivityBean items fetched through LiveApi.getProcessingActivities for
 * the token customer id and the source argument, with pull-to-refresh, adapter load-more and an
 * EmptyLayout for empty and error states. initView creates the API and adapter that setupView
 * attaches and initData wires to listeners, and onLazyLoad starts the first fetch. The shared page
 * field drives every request: refresh and retry reset it to 1, load-more increments it first, and
 * a failed load-more steps it back. Each response is deduplicated with RxJava distinct() before it
 * reaches the adapter, and responses that arrive after the views are unbound are ignored.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.live.LiveActivityAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.LiveActivityBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.ui.dialogs.zegolive.ZeGoWebDialogFragment;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;

import io.reactivex.Observable;

import java.util.List;

public class LiveZeGoJoinedAtyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Key for the single string argument, which onCreate reads into sourceParam and every request
     * sends as the source.
     */
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.rv_joined_aty)
    RecyclerView rvJoinedAty;
    @BindView(R.id.swipe_joined_aty)
    SwipeRefreshLayout swipeJoinedAty;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    private LiveApi liveApi;
    private LiveActivityAdapter liveActivityAdapter;
    private String sourceParam;
    /**
     * One-based page number, sent as a string; for example, after two successful load-mores it is
     * 3, and a refresh sets it back to 1.
     */
    private int page = 1;
    /**
     * A response with at least this many items keeps load-more open, while a shorter one ends it.
     */
    private int pageSize = 20;

  /**
   * The parameter goes into the fragment arguments rather than a field, so it is still there when
   * the system recreates the fragment.
   */
  public static LiveZeGoJoinedAtyFragment newInstance(String param1) {
    LiveZeGoJoinedAtyFragment fragment = new LiveZeGoJoinedAtyFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      sourceParam = getArguments().getString(ARG_PARAM1);
    }
  }

  @Override protected View createView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_live_ze_go_joined_aty, container, false);
  }

  @Override protected void initView() {
    super.initView();
    liveApi = new LiveApi();
    // Starts with no data; the first successful response fills it through setNewData.
    liveActivityAdapter = new LiveActivityAdapter(null);
    liveActivityAdapter.setType(1);//已参与活动列表
  }

  @Override protected void setupView(View view) {
    super.setupView(view);
    AppUtils.setupRefresh(swipeJoinedAty, this);
    AppUtils.setupRecyclerWithDecoration(rvJoinedAty, new LinearLayoutManager(context), new HSpacesItemDecoration(4));

    // Binds load-more to this recycler, so scrolling to the end calls onLoadMoreRequested.
    liveActivityAdapter.setOnLoadMoreListener(this,rvJoinedAty);
    rvJoinedAty.setAdapter(liveActivityAdapter);
  }

  @Override protected void onLazyLoad() {
    super.onLazyLoad();
    // The first fetch waits until the lazy load and uses the current page, which is 1 unless a
    // refresh or load-more already changed it.
    requestData(false);
  }

  @Override protected void initData() {
    super.initData();
    mEmptyLayout.setOnLayoutListener(() -> {
      retry();
    });

    liveActivityAdapter.setOnItemChildClickListener((adapter, viewHolder, position) -> {
      onRuleClicked(adapter, viewHolder, position);
    });
  }

  /**
   * Runs when the empty layout is tapped: it reloads from the first page as a fresh, non-load-more
   * request.
   */
  private void retry() {
    page = 1;
    requestData(false);
    mEmptyLayout.setErrorType(2);
  }

  private void onRuleClicked(BaseQuickAdapter adapter, View viewHolder, int position) {
      int viewId = viewHolder.getId();
      // Only the rule view is handled and other child ids are ignored; it opens a web dialog with
      // the landingUrl of the item at the clicked position.
      switch (viewId) {
        case R.id.tv_view_live_aty_rule://活动规则
          ZeGoWebDialogFragment.newInstance(((LiveActivityBean) liveActivityAdapter.getData().get(position)).landingUrl).show(
              getFragmentManager(), "");
          break;
      }
  }

  //获得正在参与的活动列表
  private void requestData(boolean isLoadMore) {
    // Both callbacks capture isLoadMore, so each response knows whether to replace the list or
    // append to it.
    liveApi.getProcessingActivities(LaiXiApplication.tokenCustomerId, sourceParam, page + "", pageSize + "", this,new BaseResponseCallback<List<LiveActivityBean>>() {
      @SuppressLint("CheckResult") @Override public void onSuccess(List<LiveActivityBean> data) {
        List<LiveActivityBean> list = data;
        handleList(list);
      }

      @SuppressLint("CheckResult") public void handleList(List<LiveActivityBean> list) {
        // Unbinding sets the bound views to null, so a response that arrives after the view is
        // gone returns here without touching any view.
        if (mEmptyLayout == null) {
          return;
        }
        swipeJoinedAty.setRefreshing(false);
        if (!isLoadMore) {
          mEmptyLayout.dismiss();
          if (list != null && list.size() > 0) {
            // Without a scheduler this subscription runs at once on the current thread, replacing
            // the adapter data with the list minus duplicates as judged by the beans' equals and
            // hashCode.
            Observable.fromIterable(list).distinct().toList().subscribe(list1 -> replaceData(list1));
            // For example, 20 items leave load-more enabled, while 7 items mark the end.
            if (list.size() >= pageSize) {
              liveActivityAdapter.loadMoreComplete();
            } else {
              liveActivityAdapter.loadMoreEnd();
            }
          } else {
            // A null or empty first page shows the empty state instead of the list.
            mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
            mEmptyLayout.setErrorType(3);
            mEmptyLayout.setNotifyInfo("暂无数据");
          }
        } else {
          if (list != null && list.size() >= pageSize) {
            liveActivityAdapter.loadMoreComplete();
          } else {
            liveActivityAdapter.loadMoreEnd();
          }
          if (list != null) {
            // New items are appended to the adapter's own list, and then the whole list is
            // deduplicated; for example, 20 shown items plus 20 new ones that share 3 with them
            // give 37 rows.
            List<LiveActivityBean> datas = liveActivityAdapter.getData();
            datas.addAll(list);
            Observable.fromIterable(datas).distinct().toList().subscribe(list1 -> updateData(list1));
          }
        }
      }

      // Identical to updateData: both replace the adapter contents with the given list.
      private void replaceData(List<LiveActivityBean> list1) throws Exception {
        liveActivityAdapter.setNewData(list1);
      }

      private void updateData(List<LiveActivityBean> list1) throws Exception {
          liveActivityAdapter.setNewData(list1);
      }

      @Override public void onFailed(String code, String msg) {
        if (mEmptyLayout == null) {
          return;
        }
        swipeJoinedAty.setRefreshing(false);
        // A failed load-more steps the page back and marks the footer as failed; a failed first
        // load shows the error layout.
        if (isLoadMore) {
          // For example, page 3 becomes 4 in onLoadMoreRequested, and a failure here makes it 3
          // again, so the next attempt asks for 4 once more.
          page--;
          liveActivityAdapter.loadMoreFail();
        } else {
          mEmptyLayout.setErrorType(1);
        }
      }
    });

  }

  /**
   * A pull-to-refresh always goes back to the first page and replaces the list.
   */
  @Override public void onRefresh() {
    page = 1;
    requestData(false);
  }

  /**
   * The page is advanced before the request, and onFailed undoes this if the request fails.
   */
  @Override public void onLoadMoreRequested() {
    page++;
    requestData(true);
  }
}
