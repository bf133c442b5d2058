/*
 * Each bar is a Bar record kept in mBars in the order shown, with its view built by the
 * DefaultCallBack and added as a child; one main-looper Handler runs mTick every TICK ms while any
 * bar exists. Each tick moves a bar's shownCount toward targetCount and, once it has caught up and
 * stayed idle for mShowDuration, hides it. hide marks the bar leaving, so it no longer counts
 * toward the limit or takes combos, and remove then drops it, promotes the head of mQueue and
 * folds any queued copies of that gift into the new bar. Detaching cancels all posted work.
 */
package com.fennoren.ziliao.ui.widgets.gift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.ui.widgets.CircleImageView;
import com.fennoren.ziliao.ui.widgets.MagicTextView;
import com.fennoren.ziliao.ui.widgets.gift.inter.BaseViewHolderI;
import com.fennoren.ziliao.ui.widgets.gift.inter.GiftModelI;
import com.fennoren.ziliao.ui.widgets.gift.inter.UserInfoI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Gift bars of the live room, one per sender and gift, slid in from the left: the sender's face
 * and name, the gift and its count. The same gift from the same sender while its bar shows adds
 * to the count, which climbs there step by step (setAcrossDValue). At most setMaxShowCount bars
 * show, each for setShowDuration ms after its last gift, then leaves with the hide animation.
 * When all bars are taken a new gift waits in a queue, or with
 * setThanQueueClearFirstAndNotAddQueue(true) pushes out the oldest bar at once. The bars are
 * made and filled by the callback (DefaultCallBack).
 */
public class GiftAnimLayout extends LinearLayout {

    public interface OnGiftBarFaceClick {
        void onFaceClick(UserInfoI userInfo);
    }

    /**
     * Makes and fills the bar of one gift.
     */
    public static class DefaultCallBack {

        /**
         * Override for a different bar layout; the other hooks of this class cast the holder back
         * to BarHolder, so a subclass that changes this must override them as well.
         */
        protected BaseViewHolderI createHolder(Context context) {
            return new BarHolder(context);
        }

        /**
         * Called once per bar with its starting count; later counts go through showCount. Images
         * load only when the face or gift image string is non-empty.
         */
        protected void bind(BaseViewHolderI holder, UserInfoI user, GiftModelI gift, int count) {
            BarHolder bar = (BarHolder) holder;
            bar.name.setText(user.getName());
            bar.title.setText(gift.getTitle());
            bar.count.setText("x" + count);
            if (!TextUtils.isEmpty(user.getFace())) {
                ImageLoader.with(bar.face).load(user.getFace());
            }
            if (!TextUtils.isEmpty(gift.getGiftImage())) {
                ImageLoader.with(bar.gift).load(gift.getGiftImage());
            }
        }

        protected void showCount(BaseViewHolderI holder, int count) {
            ((BarHolder) holder).count.setText("x" + count);
        }

        /**
         * The returned view receives the face-click listener in show.
         */
        protected View faceView(BaseViewHolderI holder) {
            return ((BarHolder) holder).face;
        }
    }

    private static class BarHolder implements BaseViewHolderI {
        final LinearLayout root;
        final CircleImageView face;
        final TextView name;
        final TextView title;
        final ImageView gift;
        final MagicTextView count;

        /**
         * Builds the bar in code: face, then name above gift title in a fixed 96 dp column, then
         * the gift image and the count; sizes scale with density, e.g. 36 dp is 108 px at density
         * 3.
         */
        BarHolder(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            root = new LinearLayout(context);
            root.setOrientation(HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0x66000000);
            background.setCornerRadius(20 * density);
            root.setBackground(background);
            int size = Math.round(36 * density);
            face = new CircleImageView(context);
            root.addView(face, new LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setPadding(Math.round(6 * density), 0, Math.round(6 * density), 0);
            name = new TextView(context);
            name.setTextColor(Color.WHITE);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            name.setSingleLine();
            title = new TextView(context);
            title.setTextColor(0xFFFFBE00);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setSingleLine();
            texts.addView(name);
            texts.addView(title);
            root.addView(texts, new LayoutParams(Math.round(96 * density), LayoutParams.WRAP_CONTENT));
            gift = new ImageView(context);
            root.addView(gift, new LayoutParams(size, size));
            count = new MagicTextView(context);
            count.setTextColor(0xFFFFBE00);
            count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            count.setPadding(Math.round(6 * density), 0, Math.round(6 * density), 0);
            root.addView(count);
        }

        @Override
        public View getItemView() {
            return root;
        }
    }

    /**
     * Per-bar state: shownCount is what the count view displays and targetCount is the combo total
     * it climbs toward; lastGiftTime restarts the stay timer on every matching gift; leaving is
     * set once hide starts and is never cleared.
     */
    private static class Bar {
        UserInfoI user;
        GiftModelI gift;
        BaseViewHolderI holder;
        int shownCount;
        int targetCount;
        long lastGiftTime;
        boolean leaving;
    }

    /**
     * A gift waiting for a free bar slot.
     */
    private static class Pending {
        final UserInfoI user;
        final GiftModelI gift;

        Pending(UserInfoI user, GiftModelI gift) {
            this.user = user;
            this.gift = gift;
        }
    }

    /**
     * Period of the count climb and expiry check, so a count rises by at most mAcrossDValue per
     * 100 ms unless a jump is allowed.
     */
    private static final long TICK = 100;

    /**
     * All callbacks run on the main thread, where the views may be touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Bar> mBars = new ArrayList<>();
    private final LinkedList<Pending> mQueue = new LinkedList<>();
    private DefaultCallBack mCallBack = new DefaultCallBack();
    private OnGiftBarFaceClick mOnGiftBarFaceClick;
    private int mMaxShowCount = 3;
    private boolean mMustAnimHide = true;
    private boolean mAllowAcrossAnimBug;
    private boolean mThanQueueClearFirstAndNotAddQueue;
    private boolean mThanMaxShowClearZero;
    private int mAcrossDValue = 1;
    private int mHidenAnim;
    private int mShowDuration = 3000;

    /**
     * Stops rescheduling once no bars remain; show starts it again.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            tick();
            if (!mBars.isEmpty()) {
                mHandler.postDelayed(this, TICK);
            }
        }
    };

    public GiftAnimLayout(Context context) {
        this(context, null);
    }

    public GiftAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMaxShowCount(int maxShowCount) {
        // Clamped to at least 1 so a new gift can always show eventually.
        mMaxShowCount = Math.max(1, maxShowCount);
    }

    /**
     * Whether a bar leaving plays the hide animation (else it just goes).
     */
    public void setMustAnimHide(boolean mustAnimHide) {
        mMustAnimHide = mustAnimHide;
    }

    /**
     * Whether a combo may jump straight to its new count when the climbing count is behind by
     * more than the climb step; without it the count keeps climbing one step per tick.
     */
    public void setAllowAcrossAnimBug(boolean allow) {
        mAllowAcrossAnimBug = allow;
    }

    public void setThanQueueClearFirstAndNotAddQueue(boolean clearFirst) {
        mThanQueueClearFirstAndNotAddQueue = clearFirst;
    }

    /**
     * How much the shown count climbs per step toward the combo's total.
     */
    public void setAcrossDValue(int acrossDValue) {
        // Clamped to at least 1 so a climbing count always moves forward.
        mAcrossDValue = Math.max(1, acrossDValue);
    }

    /**
     * Animation resource id; 0 means none, and then bars are removed without animating even when
     * mMustAnimHide is set.
     */
    public void setHidenAnim(int animRes) {
        mHidenAnim = animRes;
    }

    public void setShowDuration(int showDuration) {
        // Idle time in ms, counted from the last matching gift and checked only once the count has
        // caught up.
        mShowDuration = showDuration;
    }

    /**
     * Whether a gift that had to wait in the queue starts its bar's count from zero (climbing up
     * to its number) rather than at its number.
     */
    public void setThanMaxShowClearZero(boolean clearZero) {
        mThanMaxShowClearZero = clearZero;
    }

    public void setGiftAdapterAndCallBack(DefaultCallBack callBack) {
        mCallBack = callBack == null ? new DefaultCallBack() : callBack;
    }

    public void setOnGiftBarFaceClick(OnGiftBarFaceClick listener) {
        mOnGiftBarFaceClick = listener;
    }

    public void showNewGift(Context context, UserInfoI user, GiftModelI gift) {
        // Combo first: a gift matching a visible bar only raises its target and restarts its
        // timer, even when all slots are taken.
        for (Bar bar : mBars) {
            if (!bar.leaving && same(bar, user, gift)) {
                // Counts below 1 still add one gift.
                bar.targetCount += Math.max(1, gift.getShowcount());
                bar.lastGiftTime = System.currentTimeMillis();
                return;
            }
        }
        // Leaving bars are not counted, so a bar sliding out frees its slot at once.
        if (countShowing() >= mMaxShowCount) {
            if (mThanQueueClearFirstAndNotAddQueue) {
                // Pushes out the first non-leaving bar in mBars, which is the oldest still shown;
                // hide marks it leaving, so the new gift gets the slot straight away.
                for (Bar bar : mBars) {
                    if (!bar.leaving) {
                        hide(bar);
                        break;
                    }
                }
            } else {
                // The gift waits for remove; a later identical gift is queued separately and
                // merged when the first one is shown.
                mQueue.add(new Pending(user, gift));
                return;
            }
        }
        show(user, gift, false);
    }

    private boolean same(Bar bar, UserInfoI user, GiftModelI gift) {
        // Same sender id, gift id and image string; TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(bar.user.getUserId(), user.getUserId())
                && bar.gift.getId() == gift.getId()
                && TextUtils.equals(bar.gift.getGiftImage(), gift.getGiftImage());
    }

    private int countShowing() {
        int count = 0;
        for (Bar bar : mBars) {
            if (!bar.leaving) {
                count++;
            }
        }
        return count;
    }

    private void show(final UserInfoI user, GiftModelI gift, boolean fromQueue) {
        final Bar bar = new Bar();
        bar.user = user;
        bar.gift = gift;
        bar.targetCount = Math.max(1, gift.getShowcount());
        // A queued gift with mThanMaxShowClearZero starts at 0, e.g. a queued count of 5 shows x0,
        // then climbs x1 to x5 over five ticks at step 1.
        bar.shownCount = fromQueue && mThanMaxShowClearZero ? 0 : bar.targetCount;
        bar.lastGiftTime = System.currentTimeMillis();
        bar.holder = mCallBack.createHolder(getContext());
        mCallBack.bind(bar.holder, user, gift, bar.shownCount);
        mCallBack.faceView(bar.holder).setOnClickListener(v -> {
            if (mOnGiftBarFaceClick != null) {
                mOnGiftBarFaceClick.onFaceClick(user);
            }
        });
        View view = bar.holder.getItemView();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Math.round(4 * getResources().getDisplayMetrics().density);
        addView(view, params);
        // Slides in from one own width to the left over 300 ms.
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(300);
        view.startAnimation(in);
        mBars.add(bar);
        // Removing before posting keeps a single pending tick and restarts the loop if it had
        // stopped.
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, TICK);
    }

    private void tick() {
        long now = System.currentTimeMillis();
        // Iterates a copy because hide can take the bar out of mBars straight away when no
        // animation runs.
        for (Bar bar : new ArrayList<>(mBars)) {
            if (bar.leaving) {
                continue;
            }
            if (bar.shownCount < bar.targetCount) {
                int behind = bar.targetCount - bar.shownCount;
                // E.g. step 1, shown 3, target 10: normally 4 on the next tick; with the jump
                // allowed, behind is 7 > 1, so it becomes 10 at once. With step 5 and behind 3,
                // min adds 3 and lands exactly on the target.
                bar.shownCount = mAllowAcrossAnimBug && behind > mAcrossDValue ? bar.targetCount
                        : bar.shownCount + Math.min(mAcrossDValue, behind);
                mCallBack.showCount(bar.holder, bar.shownCount);
            } else if (now - bar.lastGiftTime >= mShowDuration) {
                hide(bar);
            }
        }
    }

    private void hide(final Bar bar) {
        bar.leaving = true;
        final View view = bar.holder.getItemView();
        // The animated exit needs both the flag and a resource.
        if (mMustAnimHide && mHidenAnim != 0) {
            Animation out = AnimationUtils.loadAnimation(getContext(), mHidenAnim);
            out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted to the handler instead of done inside the animation
                    // callback, which runs while the view is being drawn.
                    mHandler.post(() -> remove(bar));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(out);
        } else {
            remove(bar);
        }
    }

    private void remove(Bar bar) {
        View view = bar.holder.getItemView();
        view.clearAnimation();
        removeView(view);
        mBars.remove(bar);
        // Only one queued gift is promoted per removal, since each removal frees at most one slot.
        if (!mQueue.isEmpty() && countShowing() < mMaxShowCount) {
            Pending next = mQueue.poll();
            show(next.user, next.gift, true);
            // show appends to mBars, so the last entry is the bar just made.
            Bar shown = mBars.get(mBars.size() - 1);
            // Folds every later queued copy of the same gift into the new bar's target, e.g.
            // queued A×2, B, A×3: A shows with target 5 and B stays queued.
            for (Iterator<Pending> it = mQueue.iterator(); it.hasNext(); ) {
                Pending waiting = it.next();
                if (same(shown, waiting.user, waiting.gift)) {
                    shown.targetCount += Math.max(1, waiting.gift.getShowcount());
                    it.remove();
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the tick loop and any posted removal so nothing runs after the view leaves the
        // window.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
