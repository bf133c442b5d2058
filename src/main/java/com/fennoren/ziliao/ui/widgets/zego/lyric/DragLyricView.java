/*
 * Lets the user drag a lyric view within its RelativeLayout parent by rewriting its left and top
 * margins as the finger moves, and reports the drag state to a MusicControlListener. setRectView
 * must run before any drag or release, because it builds the rects that clamp the position, mark
 * the delete zone and fix the snap line. On release, a movement under 5 px counts as a click;
 * otherwise the view is either handed to moveToDeleteArea or snapped to the drag zone's top. The
 * first press ever shows a one-time hint stored in preferences.
 */
package com.fennoren.ziliao.ui.widgets.zego.lyric;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fennoren.ziliao.ui.widgets.zego.inter.MusicControlListener;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.ScreenUtils2;

/**
 * 拖拽歌词
 */
public class DragLyricView extends LyricView {

    private MusicControlListener musicControlListener;
    private float downX;
    private float downY;
    private float downRawX;
    private float downRawY;
    private int screenW;
    private int screenH;
    private Rect paddingRect;
    private boolean isFirstTouch = true;
    private boolean isRemovedArea;
    private Rect dragPaddingRect, deletePaddingRect;
    private Context context;

    public void setMusicControlListener(MusicControlListener musicControlListener) {
        this.musicControlListener = musicControlListener;
    }

    public void setRectView(View remove, View drag) {
        // Layout heights only count when positive, so match_parent or wrap_content fall back to
        // 100 dp and 320 dp. With screenH 2000, removeH 200 and dragH 600 this gives a delete
        // bottom of 1800, a drag top of 200, a drag bottom of 1200 and a paddingRect bottom of
        // 1200, so a dragged view's bottom stays at or above 2000 - 1200 = 800.
        int removeH = remove.getLayoutParams().height;
        int dragH = drag.getLayoutParams().height;
        deletePaddingRect = new Rect();
        deletePaddingRect.left = 0;
        deletePaddingRect.top = 0;
        deletePaddingRect.right = deletePaddingRect.left;
        deletePaddingRect.bottom = screenH - deletePaddingRect.top - (removeH > 0 ? removeH : ScreenUtils2.dipToPx(context, 100.0F));

        dragPaddingRect = new Rect();
        dragPaddingRect.left = deletePaddingRect.left;
        dragPaddingRect.top = screenH - deletePaddingRect.bottom;
        dragPaddingRect.right = deletePaddingRect.left;
        dragPaddingRect.bottom = deletePaddingRect.bottom - (dragH > 0 ? dragH : ScreenUtils2.dipToPx(context, 320.0F));

        paddingRect = new Rect();
        paddingRect.left = deletePaddingRect.left;
        paddingRect.top = deletePaddingRect.top;
        paddingRect.right = deletePaddingRect.left;
        paddingRect.bottom = dragPaddingRect.bottom;
    }

    public DragLyricView(Context context) {
        this(context, null);
    }

    public DragLyricView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLyricView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Screen size is read once here; setRectView and the clamping rely on these values.
        screenW = ScreenUtils2.getScreenWidth(context);
        screenH = ScreenUtils2.getScreenHeight(context);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(true);
        // The margins on these params are the view's position, so the parent must supply
        // RelativeLayout params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        int l, t, r, b;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //手指按下的获取坐标
                downRawX = event.getRawX();//获取第一次按下的屏幕坐标点X
                downRawY = event.getRawY();

                downX = event.getX();
                downY = event.getY();//获取第一次按下的view坐标

                // The flag defaults to true and is cleared before the toast, so the hint shows
                // only once.
                if (PrefsHelper.getBooleanWithDefault(context, "touch_music_lyric", true)) {
                    PrefsHelper.putBoolean(context, "touch_music_lyric", false);
                    ToastHelper.showToast(context, "歌词可以拖拽悬浮哦~");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isFirstTouch = true;
                if (musicControlListener != null) {
                    // Fires on every release, taps included, before the tap check.
                    musicControlListener.performTouchEvent(this, false, MusicControlListener.TOUCH_LYRIC, true);
                }
                // Under 5 px on both axes counts as a tap and skips the zone checks.
                if (Math.abs(event.getRawX() - downRawX) < 5 && Math.abs(event.getRawY() - downRawY) < 5) {
                    performClick();
                    return true;
                }
                int top = getTop();
                int left = getLeft();
                int bottom = top + viewHeight;
                int tempDeleteT = deletePaddingRect.top;
                int tempDragT = dragPaddingRect.top;
                int tempBottom = screenH - dragPaddingRect.bottom;
                // A view lying wholly above the drag top goes to delete. If it crosses the drag
                // top or sticks out below tempBottom, it is deleted when more than half its height
                // is above the drag top and snapped there otherwise: for height 100 and drag top
                // 200, a top of 120 deletes (150 > 120) and a top of 170 snaps to 200.
                if (bottom < tempDragT && top >= tempDeleteT) {
                    if (musicControlListener != null) {
                        musicControlListener.moveToDeleteArea(this);
                    }
                } else if (bottom > tempBottom || top < tempDragT) {
                    if (tempDragT - getHeight() / 2 > top) {
                        if (musicControlListener != null) {
                            musicControlListener.moveToDeleteArea(this);
                        }
                    } else {
                        params.leftMargin = left;
                        params.topMargin = tempDragT;
                        setLayoutParams(params);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // These measure how far the finger has slipped from the grab point inside the
                // view, and adding them to getLeft and getTop puts that point back under the
                // finger.
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // The start callbacks fire once per gesture, after the finger moves more than 5 px
                // on both axes; isFirstTouch is reset on release.
                if (Math.abs(event.getRawX() - downRawX) > 5
                        && Math.abs(event.getRawY() - downRawY) > 5) {
                    if (isFirstTouch) {
                        isFirstTouch = false;
                        if (musicControlListener != null) {
                            musicControlListener.performTouchEvent(this, true, MusicControlListener.TOUCH_LYRIC, true);
                        }
                        if (musicControlListener != null) {
                            musicControlListener.awayFromDeleteArea(this);
                        }
                    }
                }
                // The view only moves when both offsets are non-zero, so a purely horizontal or
                // vertical step leaves it in place.
                if (dx != 0 && dy != 0) {
                    // 计算移动后的View绘制位置
                    l = (int) (getLeft() + dx);
                    r = l + viewWidth;
                    t = (int) (getTop() + dy);
                    b = t + viewHeight;

                    // Clamps the left edge to the screen width and the top to 0 through screenH -
                    // paddingRect.bottom; in the example, the bottom stops at 800.
                    if (l <= paddingRect.left) {
                        l = paddingRect.left;
                    } else if (r >= screenW - paddingRect.right) {
                        l = screenW - paddingRect.right - viewWidth;
                    }
                    if (t <= paddingRect.top) {
                        t = paddingRect.top;
                    } else if (b >= screenH - paddingRect.bottom) {
                        t = screenH - paddingRect.bottom - viewHeight;
                    }
                    params.leftMargin = l;
                    params.topMargin = t;
                    setLayoutParams(params);
                    // isRemovedArea limits onDragMoreRect to one call per crossing of the drag
                    // top: true when the top rises to or above it, false when it drops back below.
                    if (t <= dragPaddingRect.top & !isRemovedArea) {
                        isRemovedArea = true;
                        if (musicControlListener != null) {
                            musicControlListener.onDragMoreRect(this, true);
                        }
                    } else if (t > dragPaddingRect.top & isRemovedArea) {
                        isRemovedArea = false;
                        if (musicControlListener != null) {
                            musicControlListener.onDragMoreRect(this, false);
                        }
                    }
                }
                break;
        }
        return true;
    }
}
