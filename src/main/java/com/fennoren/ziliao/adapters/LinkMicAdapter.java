/*
 * Shows the link-mic queue, where each row has a swipe layout, a status view, a delete view, an
 * avatar, a level icon and an elapsed link time. A one-second Rx interval, started in the
 * constructor, rewrites the elapsed time of every row recorded in map, and convert keeps that map
 * pointing at the views that are currently bound. The row at position 0 counts as the active link
 * when its waitStatus is 1 or 2: swiping is turned off for it and its status style differs from
 * the other rows. Call onDestory to stop the timer.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.LinkMicBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.ui.widgets.LianMaiStatusTextView;
import com.fennoren.ziliao.ui.widgets.SLoadingIndicatorView;
import com.fennoren.ziliao.ui.widgets.swipemenu.LikeQQSwipeLayout;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.RxSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LinkMicAdapter extends BaseQuickAdapter<LinkMicBean, BaseViewHolder> {

    private boolean isLinkMicing;//是否链麦，正在链麦时 true

    /**
     * Maps each bound item to the TextView that shows its link time; the timer reads this map and
     * convert writes it. resetMap swaps in an empty map, so rows are only updated again after they
     * are bound again.
     */
    private HashMap<LinkMicBean,TextView> map;

    public void setLinkMicing(boolean linkMicing) {
        isLinkMicing = linkMicing;
    }

    public void resetMap(){
        map = new HashMap<>();
    }

    /**
     * Disposes the interval subscription. Until this runs, the timer keeps firing, and its lambda
     * keeps referring to this adapter and its map.
     */
    public void onDestory(){
        if(mSubscribe!=null){
            mSubscribe.dispose();
        }
    }

    private final Disposable mSubscribe;

    public LinkMicAdapter(@Nullable List<LinkMicBean> data) {
        super(R.layout.item_lianmai_layout, data);
        resetMap();
        // refresh the shown link time of every bound item once a second
        mSubscribe = Observable.interval(1L, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(aLong -> {
                    for (LinkMicBean micBean : map.keySet()) {
                        TextView textView = map.get(micBean);
                        // Skips items that are no longer in the adapter data, so removed entries
                        // that are still in the map are not updated.
                        if(textView!=null&&getData().contains(micBean)){
                            // Elapsed seconds are the current time minus getTime, divided by 1000
                            // and truncated. For example, a value 65,400 ms in the past gives 65,
                            // which DateUtil.formatTime then formats.
                            textView.setText(DateUtil.formatTime((int) ((System.currentTimeMillis()-micBean.getTime())/1000)));
                        }
                    }

                });
    }

    @Override
    protected void convert(BaseViewHolder holder, LinkMicBean linkMicBean) {
        LikeQQSwipeLayout swipeLayout = (LikeQQSwipeLayout) holder.itemView;
        LianMaiStatusTextView mLianMaiStatus = holder.getView(R.id.tv_lianmai_status);
        SLoadingIndicatorView mLoadingView = holder.getView(R.id.lianmai_status);
        TextView mLinkTime = holder.getView(R.id.tv_link_time);
        // The time is set at bind, so a newly bound row does not wait up to a second for the
        // timer.
        mLinkTime.setText(DateUtil.formatTime((int) ((System.currentTimeMillis()-linkMicBean.getTime())/1000)));
        // Only position 0 with waitStatus 1 or 2 is the active link. Status 1 uses background
        // style 3, shows the loading indicator and hides the time. Status 2 uses style 0 and shows
        // the time.
        if(holder.getAdapterPosition()==0&&(linkMicBean.getWaitStatus()==1||2==linkMicBean.getWaitStatus())){
            mLianMaiStatus.setCustomBackground(linkMicBean.getWaitStatus()==1?3:0);
            mLoadingView.setVisibility(linkMicBean.getWaitStatus()==1?View.VISIBLE:View.GONE);
            mLinkTime.setVisibility(2==linkMicBean.getWaitStatus()?View.VISIBLE:View.GONE);
            // Binding an active row sets isLinkMicing, so rows bound after it use style 2 instead
            // of 1.
            isLinkMicing = true;
            swipeLayout.setSwipeEnable(false);
        }else{
            // Each property set in the active branch is reset here, because a recycled view keeps
            // its earlier state.
            swipeLayout.setSwipeEnable(true);
            mLinkTime.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            if(isLinkMicing){
                mLianMaiStatus.setCustomBackground(2);
            }else{
                mLianMaiStatus.setCustomBackground(1);
            }
        }
        String iconUrl = linkMicBean.getLevelIcon();
        ImageView mLevel = holder.getView(R.id.iv_level_icon);
        if (TextUtils.isEmpty(iconUrl)) {
            mLevel.setVisibility(View.GONE);
        } else {
            mLevel.setVisibility(View.VISIBLE);
            ImageLoader.with(mLevel).load(iconUrl);
        }
        ImageLoader.with(holder.getView(R.id.iv_head_icon)).load(linkMicBean.getPhoto()+"",R.drawable.ic_male_forbid);
        // Clicks on the status and delete views are reported through the adapter's child-click
        // listener.
        holder.setText(R.id.tv_nickname,linkMicBean.getNickName()).addOnClickListener(R.id.tv_lianmai_status).addOnClickListener(R.id.tv_delete);
        // Registers the time view for the timer, first dropping any earlier item still mapped to
        // this recycled view.
        map.values().remove(mLinkTime);
        map.put(linkMicBean,mLinkTime);
    }
}
