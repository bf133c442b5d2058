/*
 * Shows one tab of gifts in a three-column grid and turns a tapped gift into a confirmed send
 * through the parent dialog's listener. The type argument picks the source. Official gifts come
 * from the local GiftDao; if it has none, they are fetched from the server, synced by
 * GiftSyncManager, and read from the DAO again. Platform gifts come from GiftApi and are mapped
 * from GiftTypeBean entries into GiftBean rows. The fragment listens on the event bus, so a
 * successful platform send lowers or removes the held count of the chosen gift.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.SendGiftAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.GiftTypeBean;
import com.fennoren.ziliao.dao.GiftDao;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.GiftApi;
import com.fennoren.ziliao.http.message.GiftService;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.base.GridLayoutDecoration;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.GiftSyncManager;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GiftFullTypeFragment extends BaseFragment {
    private int type;
    private String info;
    private String sex;
    private int from;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SendGiftAdapter adapter;
    private List<GiftBean> localGifts;
    /**
     * Set on every tap and read later by both the confirm callback and sendLevelGiftSuccess, so a
     * newer tap changes which gift the next success event is charged to.
     */
    private GiftBean selectedGift;
    /**
     * Created in initView before setupRecyclerView installs it as the adapter's empty view; both
     * load paths and the retry click change its state.
     */
    private EmptyLayout emptyLayout;

    private String targetId;

    /***官方礼物数据 ***/
    public static final int TYPE_OFFICIAL = 0;


    /*** 平台礼物数据  ***/
    public static final int TYPE_PLATFORM = 1;
    /**
     * Holds the enwraps of the last entry whose articleType equals TYPE_PLATFORM in the latest
     * response.
     */
    private List<GiftTypeBean.GiftBean> platformGiftList;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_gift_list, null);
    }

    /**
     * The keys written here must match the ones read in initView.
     */
    public static GiftFullTypeFragment newInstance(String info, int type, String sex, int from, String targetId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("info", info);
        args.putString("sex", sex);
        args.putInt("from", from);
        args.putString("targetId", targetId);
        GiftFullTypeFragment fragment = new GiftFullTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // Defaults to TYPE_OFFICIAL when the argument is absent; any other value takes the
        // platform load path below.
        type = getArguments().getInt("type", TYPE_OFFICIAL);
        info = getArguments().getString("info");
        sex = getArguments().getString("sex");
        from = getArguments().getInt("from");
        targetId = getArguments().getString("targetId");
        // Must exist before setupRecyclerView, which passes it to adapter.setEmptyView.
        emptyLayout = new EmptyLayout(getActivity());
        setupRecyclerView();
        if (type == TYPE_OFFICIAL) {
            loadLocalGifts();
        } else {
            loadPlatformGifts();
        }
    }

    private void setupRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridLayoutDecoration(getActivity(), R.drawable.item_decoration, mRecyclerView));
        // Starts with no data; rows arrive later through setNewData.
        adapter = new SendGiftAdapter(getActivity(), null, type);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyLayout);
    }

    @Override
    protected void initData() {
        super.initData();
        adapter.setOnItemClickListener(this::onItemClick);
        // Tapping the empty layout sets error type 2 and retries the load for this tab's type.
        emptyLayout.setOnLayoutClickListener(view -> {
            emptyLayout.setErrorType(2);
            if (TYPE_PLATFORM == type) {
                loadPlatformGifts();
            } else {
                loadLocalGifts();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * The second argument of sendGift is only a marker, "" for official and "1" for platform,
     * which is passed unchanged to the listener.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (type == TYPE_OFFICIAL) {
            sendGift(position, "");
        } else {
            sendGift(position, "1");
        }
    }

    //从本地取数据
    private void loadLocalGifts() {
        GiftDao giftDao = new GiftDao(getActivity());
        // A null or empty list from the DAO triggers a server fetch; a non-empty list is shown
        // without any network call.
        localGifts = giftDao.getSelectedGifts();
        if (localGifts != null && localGifts.size() > 0) {
            adapter.setNewData(localGifts);
        } else {
            fetchGiftsFromServer();
        }
    }

    private void sendGift(int position, final String giftId) {
        // Returns before any selection, analytics or dialog when LaiXiApplication.isMySelf(info)
        // is true.
        if (LaiXiApplication.isMySelf(info))
            return;
        selectedGift = adapter.getData().get(position);
        Analytics.trackGiftSelected(selectedGift.giftName, selectedGift.giftPrice, targetId);
        // Arguments fill the format in order: price, then 她 when sex is "0" or 他 otherwise (null
        // included), then the gift name.
        String sendGiftTxt = String.format(getString(R.string.txt_send_gift_dialog),
                selectedGift.giftPrice, "0".equals(sex) ? "她" : "他", selectedGift.giftName);
        String giftTips = sendGiftTxt;
        if (type == TYPE_PLATFORM) {
            giftTips = "是否给" + ("0".equals(sex) ? "她" : "他") + "打赏" + selectedGift.giftName + "？";
        }
        DialogUtils.showConfirmDialog(getActivity(), giftTips, getString(R.string.txt_send_gift_soon), getString(R.string.text_cancel),
                new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The listener is read at confirm time, not at tap time. The cast relies
                        // on this tab having been added through the full-screen dialog's child
                        // fragment manager.
                        GiftFullScreenDialogFragment.GiftSendListener sendListener = ((GiftFullScreenDialogFragment) getParentFragment()).getSendGiftListener();
                        if (sendListener != null) {
                            sendListener.sendGift(selectedGift, giftId);
                            String fromStr;
                            // Maps from to a label; for example 0, which is left when no arguments
                            // were given, falls to the default and is logged as 动态.
                            switch (from) {
                                case GiftFullScreenDialogFragment.FROM_DYNAMIC:
                                    fromStr = "动态";
                                    break;
                                case GiftFullScreenDialogFragment.FROM_PRIVATE_MESSAGE:
                                    fromStr = "私信";
                                    break;
                                case GiftFullScreenDialogFragment.FROM_PERSONAL_PAGE:
                                    fromStr = "个人页面";
                                    break;
                                default:
                                    fromStr = "动态";
                                    break;
                            }
                            // Sent only when a listener exists, so a confirm with no listener
                            // sends nothing and logs nothing.
                            Analytics.trackGiftSent(fromStr, selectedGift.giftName, selectedGift.giftPrice, targetId);
                        }
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
    }


    //从服务器加载数据
    private void fetchGiftsFromServer() {
        GiftService giftService = new GiftService();
        try {
            giftService.loadGifts(this, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The callback is untyped, so the result is cast to the expected list here.
                    List<GiftBean> giftBeans = (List<GiftBean>) data;
                    onGiftsLoaded(giftBeans);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {

                }

                // Shows what the DAO returns after syncing, not the raw server list; if the DAO is
                // still empty, the adapter gets an empty list and the empty view shows.
                void onGiftsLoaded(List<GiftBean> data) {
                    GiftSyncManager giftSyncManager = new GiftSyncManager();
                    giftSyncManager.syncGifts(getActivity(), data);
                    GiftDao giftDao = new GiftDao(getActivity());
                    localGifts = giftDao.getSelectedGifts();
                    adapter.setNewData(localGifts);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown synchronously by loadGifts land here; they are printed and
            // nothing else changes.
            e.printStackTrace();
        }
    }

    public void loadPlatformGifts() {
        GiftApi giftApi = new GiftApi();
        giftApi.loadGiftTypes(3, this, new ApiCallback<BaseUrlBean<List<GiftTypeBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<GiftTypeBean>> data) {
                onGiftTypesLoaded(data);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (emptyLayout != null) {
                    // A request failure switches the empty layout to error type 1.
                    emptyLayout.setErrorType(1);
                }
            }

            public void onGiftTypesLoaded(BaseUrlBean<List<GiftTypeBean>> data) {
                // A response without data returns early and leaves the current rows as they are.
                if (data.data == null) {
                    return;
                }
                if (data.data.size() != 0) {
                    for (GiftTypeBean giftTypeBean : data.data) {
                        if (giftTypeBean.getArticleType() == TYPE_PLATFORM) {
                            platformGiftList = giftTypeBean.getEnwraps();
                        }
                    }
                }
                // With no platform gifts, the empty layout shows the no-gift hint with error type
                // 3 and info image 0; the adapter's data is not changed.
                if (platformGiftList == null || platformGiftList.isEmpty()) {
                    if (emptyLayout != null) {
                        emptyLayout.setNoDataContent(getString(R.string.text_no_plat_gift_hint));
                        emptyLayout.setErrorType(3);
                        emptyLayout.setInfoImg(0);
                    }
                    return;
                }
                List<GiftBean> giftBeanList = new ArrayList<>();
                // Numbers become strings here, e.g. articleId 12 and value 50 become id "12" and
                // giftPrice "50"; hasNum keeps the held count.
                for (GiftTypeBean.GiftBean bean : platformGiftList) {
                    GiftBean giftBean = new GiftBean();
                    giftBean.giftImage = bean.getImage();
                    giftBean.giftName = bean.getArticleName();
                    giftBean.hasNum = bean.getArticleCnt();
                    giftBean.id = bean.getArticleId() + "";
                    giftBean.giftPrice = bean.getValue() + "";
                    // Each mapped row is stamped with the current time in milliseconds.
                    giftBean.updateTime = System.currentTimeMillis() + "";
                    giftBeanList.add(giftBean);
                }
                adapter.setNewData(giftBeanList);
            }
        });
    }

    /**
     * Worked example: hasNum 3 and a sendNumber of 1 leave 2, so the grid refreshes. hasNum 1
     * gives 0, so the row is removed and selectedGift is cleared, which makes a repeat event do
     * nothing.
     */
    @Subscribe
    public void sendLevelGiftSuccess(Event.SendPlatGiftSuccessEvent event) {
        // Each tab registers via useEventBus; only a platform tab with a selected gift reacts.
        if (type == TYPE_PLATFORM && adapter != null && selectedGift != null) {
            List<GiftBean> giftBeans = adapter.getData();
            selectedGift.hasNum -= event.getSendNumber();
            if (selectedGift.hasNum > 0) {
                adapter.notifyDataSetChanged();
            } else {
                // indexOf finds the row from selectedGift, which was taken from the adapter's own
                // data.
                adapter.remove(giftBeans.indexOf(selectedGift));
                selectedGift = null;
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
