/*
 * Each row view carries its bean as its tag, and put, kickOldestRow and removeExpiredRows all read
 * that tag to find matches, the oldest refresh time and expiry. One main-looper Handler reposts
 * mCheckExpired every CHECK_INTERVAL ms while rows exist and the layout is not paused; put
 * restarts it, onPause and onResume stop and restart it, and onDestroy cancels everything and
 * empties the layout. Rows are removed through the handler after their out animation ends, or at
 * once when outAnim returns null.
 */
package com.fennoren.ziliao.ui.widgets.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import com.fennoren.ziliao.R;

/**
 * Rows of gifts being sent (at most MAX_ROWS at once), each row made from R.layout.item_gift_reward
 * and filled by the GiftAdapter. A gift that matches a shown row (checkUnique) adds to that row's
 * combo (onUpdate, with the row's running count in the bean); a new gift gets a new row
 * (onInit, then addAnim), pushing out the row refreshed longest ago when all are taken
 * (onKickEnd). A row that has not been refreshed for its stay time goes out with outAnim
 * (onComboEnd).
 */
public class GiftRewardLayout extends LinearLayout {

    public abstract static class GiftAdapter<T extends GiftIdentify> {

        public abstract View onInit(View view, T bean);

        public abstract View onUpdate(View view, T bean);

        public abstract void onKickEnd(T bean);

        public abstract void onComboEnd(T bean);

        public abstract void addAnim(View view);

        public abstract AnimationSet outAnim();

        public abstract boolean checkUnique(T bean1, T bean2);

        public abstract T generateBean(T bean);
    }

    /**
     * Rows still animating out are children too and count toward this limit.
     */
    private static final int MAX_ROWS = 2;
    /**
     * Used for a bean whose stay is 0 or negative.
     */
    private static final long DEFAULT_STAY = 3000;
    private static final long CHECK_INTERVAL = 300;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GiftAdapter mAdapter;
    /**
     * While set, the expiry check is not rescheduled, so rows outlive their stay time until
     * onResume.
     */
    private boolean mPaused;

    private final Runnable mCheckExpired = new Runnable() {
        @Override
        public void run() {
            removeExpiredRows();
            if (getChildCount() > 0 && !mPaused) {
                mHandler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };

    public GiftRewardLayout(Context context) {
        this(context, null);
    }

    public GiftRewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGiftAdapter(GiftAdapter adapter) {
        mAdapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public void put(GiftIdentify bean) {
        if (mAdapter == null || bean == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            GiftIdentify shown = (GiftIdentify) row.getTag();
            // Only a row with no animation attached can take the combo; a row still carrying its
            // entry or out animation is passed over, and the gift gets a new row.
            if (shown != null && row.getAnimation() == null && mAdapter.checkUnique(shown, bean)) {
                // The incoming bean first takes the row's running count, so onUpdate can add its
                // send size to it.
                bean.setTheGiftCount(shown.getTheGiftCount());
                mAdapter.onUpdate(row, bean);
                // When onUpdate retagged the row with the incoming bean, the layout sets neither
                // its count nor its refresh time, so the adapter has to.
                if (row.getTag() != bean) {
                    // The adapter kept the row's bean; count the send on it.
                    shown.setTheGiftCount(shown.getTheGiftCount() + bean.getTheSendGiftSize());
                    // E.g. a count of 5 and a send of 2 give 7, and the new refresh time restarts
                    // the row's stay.
                    shown.setTheLatestRefreshTime(now);
                }
                return;
            }
        }
        // Room is made before the new row is added, so there are never more than MAX_ROWS rows as
        // children.
        if (getChildCount() >= MAX_ROWS) {
            kickOldestRow();
        }
        // The adapter's copy becomes the row's bean so later sends are compared against it; null
        // falls back to the incoming bean.
        GiftIdentify copy = mAdapter.generateBean(bean);
        if (copy == null) {
            copy = bean;
        }
        // A new combo starts at this send's size, e.g. 3 for a send of 3.
        copy.setTheGiftCount(copy.getTheSendGiftSize());
        copy.setTheLatestRefreshTime(now);
        // Inflated without attaching so onInit can fill it, or swap it, before it is added.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_reward, this, false);
        row.setTag(copy);
        View shownRow = mAdapter.onInit(row, copy);
        if (shownRow == null) {
            shownRow = row;
        }
        // Tags the returned view when the adapter gave back a different, untagged one, since every
        // later lookup reads the tag.
        if (shownRow.getTag() == null) {
            shownRow.setTag(copy);
        }
        addView(shownRow);
        mAdapter.addAnim(shownRow);
        if (!mPaused) {
            // Removing first keeps a single pending check.
            mHandler.removeCallbacks(mCheckExpired);
            mHandler.postDelayed(mCheckExpired, CHECK_INTERVAL);
        }
    }

    @SuppressWarnings("unchecked")
    private void kickOldestRow() {
        View oldest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            GiftIdentify bean = (GiftIdentify) row.getTag();
            // The first row starts as oldest; a later row replaces it only when it has a bean with
            // an earlier refresh time, e.g. times 100 and 50 pick the second row.
            if (oldest == null || (bean != null && bean.getTheLatestRefreshTime()
                    < ((GiftIdentify) oldest.getTag()).getTheLatestRefreshTime())) {
                oldest = row;
            }
        }
        if (oldest != null) {
            // A pushed-out row leaves at once with any animation cleared, and the adapter hears
            // onKickEnd rather than onComboEnd.
            oldest.clearAnimation();
            removeView(oldest);
            if (oldest.getTag() != null) {
                mAdapter.onKickEnd((GiftIdentify) oldest.getTag());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void removeExpiredRows() {
        long now = System.currentTimeMillis();
        // Walks backwards because rows without an out animation are removed inside the loop.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View row = getChildAt(i);
            final GiftIdentify bean = (GiftIdentify) row.getTag();
            // Untagged rows never expire, and a row still animating is skipped, so a row whose out
            // animation is running is not given a second one.
            if (bean == null || row.getAnimation() != null && !row.getAnimation().hasEnded()) {
                continue;
            }
            // E.g. a stay of 0 with the last refresh 3500 ms ago: DEFAULT_STAY of 3000 applies and
            // the row goes; a stay of 5000 would keep it.
            long stay = bean.getTheGiftStay() > 0 ? bean.getTheGiftStay() : DEFAULT_STAY;
            if (now - bean.getTheLatestRefreshTime() < stay) {
                continue;
            }
            AnimationSet out = mAdapter.outAnim();
            if (out == null) {
                removeView(row);
                mAdapter.onComboEnd(bean);
                continue;
            }
            out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted rather than done inside the animation callback, then the
                    // adapter hears onComboEnd.
                    mHandler.post(() -> {
                        removeView(row);
                        mAdapter.onComboEnd(bean);
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            row.startAnimation(out);
        }
    }

    public void onPause() {
        mPaused = true;
        mHandler.removeCallbacks(mCheckExpired);
    }

    public void onResume() {
        mPaused = false;
        mHandler.removeCallbacks(mCheckExpired);
        // Restarts only when rows remain; otherwise the next put starts the check.
        if (getChildCount() > 0) {
            mHandler.postDelayed(mCheckExpired, CHECK_INTERVAL);
        }
    }

    public void onDestroy() {
        // Drops the expiry check and any posted removals, so onComboEnd is not called for rows
        // that were still animating out.
        mHandler.removeCallbacksAndMessages(null);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }
}
