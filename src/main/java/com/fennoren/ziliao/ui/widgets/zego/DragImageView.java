/*
 * Lets the user drag the container around this view by touching the view. Each move shifts the
 * parent's RelativeLayout margins, clamped to a band that setRectView works out from the screen
 * height and the heights of a delete view and a drag view. On release, a touch that barely moved
 * becomes a click. Otherwise the parent snaps to the top of the drag band or is reported to the
 * listener as dropped in the delete area. The listener also hears when a drag starts and ends, and
 * a DelayedTimer started on release asks it to hide the parent unless a new press cancels it
 * first.
 */
package com.fennoren.ziliao.ui.widgets.zego;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fennoren.ziliao.ui.widgets.zego.inter.MusicControlListener;
import com.fennoren.ziliao.util.DelayedTimer;
import com.fennoren.ziliao.util.ScreenUtils2;

public class DragImageView extends AppCompatTextView {
    /**
     * Touch position inside this view at ACTION_DOWN. The parent follows the finger, so this point
     * stays under it, and each move's offset from here is just that event's step.
     */
    private float downX;
    private float downY;
    /**
     * Screen position at ACTION_DOWN, used only by the 5 px thresholds that tell a drag from a
     * tap.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Only top and bottom are set: top equals the delete height, and screenH minus bottom is the
     * lower edge of the drag band.
     */
    private Rect dragPaddingRect;
    /**
     * Its bottom is screenH minus the delete height, which leaves a delete strip of that height at
     * the top of the screen.
     */
    private Rect deletePaddingRect;
    /**
     * Insets for the whole allowed region: zero on the left, top and right, and a bottom inset
     * that leaves delete height plus drag height at the top of the screen.
     */
    private Rect paddingRect;
    /**
     * 完成移动的合法的边距
     */
    private Rect paddingCompleteRect;
    /**
     * KSong按钮样式
     */
    private boolean kSongStyle;
    private Context context;
    private MusicControlListener musicControlListener;
    /**
     * 控制面板自动消失的时长
     */
    private int controlDismissTime;

    /**
     * Every callback checks for null, so leaving this unset only silences them.
     */
    public void setMusicControlListener(MusicControlListener musicControlListener) {
        this.musicControlListener = musicControlListener;
    }

    /**
     * Drag bounds cover the delete and drag areas together, so setRectView must run before this;
     * otherwise paddingCompleteRect stays null and the first move throws.
     */
    public void setkSongStyle(boolean kSongStyle,int time) {
        this.kSongStyle = kSongStyle;
        // This shares paddingRect's object, so a later setRectView call builds a new paddingRect
        // but leaves this field on the old bounds.
        this.paddingCompleteRect = paddingRect;
        this.controlDismissTime = time;
    }

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Screen size is read once here, and the clamps and snap targets use it rather than the
        // parent's real size.
        screenW = ScreenUtils2.getScreenWidth(context);
        screenH = ScreenUtils2.getScreenHeight(context);
        this.context = context;
    }

    public void setRectView(View deleteView, View dragView) {
        // Heights come from layout params, so match_parent, wrap_content (both negative) or zero
        // fall back to 100 dp and 320 dp below.
        int deleteH = deleteView.getLayoutParams().height;
        int dragH = dragView.getLayoutParams().height;

        deletePaddingRect = new Rect();
        deletePaddingRect.left = 0;
        deletePaddingRect.top = 0;
        deletePaddingRect.right = deletePaddingRect.left;
        // Example with screenH 2000, deleteH 200 and dragH 600: this bottom is 1800,
        // dragPaddingRect gets top 200 and bottom 1200, and paddingRect gets bottom 1200, so the
        // dragged parent must stay within y 0 to 800.
        deletePaddingRect.bottom = screenH - deletePaddingRect.top - (deleteH <= 0 ? ScreenUtils2.dp2px(context, 100f) : deleteH);

        dragPaddingRect = new Rect();
        dragPaddingRect.left = deletePaddingRect.left;
        dragPaddingRect.top = screenH - deletePaddingRect.bottom;
        dragPaddingRect.right = deletePaddingRect.left;
        dragPaddingRect.bottom = deletePaddingRect.bottom - (dragH <= 0 ? ScreenUtils2.dp2px(context, 320f) : dragH);


        paddingRect = new Rect();
        paddingRect.left = deletePaddingRect.left;
        paddingRect.top = deletePaddingRect.top;
        paddingRect.right = deletePaddingRect.left;
        paddingRect.bottom = dragPaddingRect.bottom;
    }

    private int screenW;
    private int screenH;
    private boolean isFirstTouch = true;
    private boolean enabled = true;

    /**
     * The flag is mirrored so that release only turns a tap into performClick while enabled;
     * dragging still works when disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent is what moves, not this view, and its layout params must be
        // RelativeLayout.LayoutParams or the cast throws.
        View v = (View) this.getParent();
        ViewGroup parent = (ViewGroup) this.getParent();
        // Stops ancestors from intercepting, so a scrolling container cannot take over the drag.
        parent.requestDisallowInterceptTouchEvent(true);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v
                .getLayoutParams();
        int sW;
        int sH;

        int width = v.getWidth();
        int height = v.getHeight();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = event.getX();
                downY = event.getY();
                // A new press cancels any auto-hide still pending from the previous release.
                cancelTimer();
                break;
            case MotionEvent.ACTION_MOVE:
                float x1 = event.getX() - downX;
                float y1 = event.getY() - downY;

                // The drag-start callback fires once per gesture, and only after more than 5 px of
                // travel on both axes; isFirstTouch is reset on up or cancel.
                if (Math.abs(event.getRawX() - downRawX) > 5 && Math.abs(event.getRawY() - downRawY) > 5 && isFirstTouch) {
                    isFirstTouch = false;
                    if (musicControlListener != null) {
                        musicControlListener.performTouchEvent(v, true, 1, kSongStyle);
                    }
                }

                // A step with zero offset on either axis is skipped, so purely horizontal or
                // purely vertical steps leave the parent in place.
                if (x1 != 0 && y1 != 0) {
                    // 计算移动后的view的左上角坐标
                    sW = (int) (v.getLeft() + x1);
                    sH = (int) (v.getTop() + y1);
                    // 按照需求对移动view的坐标进行控制
                    if (sW <= paddingCompleteRect.left) {
                        sW = paddingCompleteRect.left;
                    } else if (sW + width >= screenW - paddingCompleteRect.right) {
                        sW = screenW - paddingCompleteRect.right - width;
                    }

                    // With the setRectView example, this keeps the parent's top at 0 or below and
                    // its bottom edge at y 800 or above it.
                    if (sH <= paddingCompleteRect.top) {
                        sH = paddingCompleteRect.top;
                    } else if (sH + height >= screenH - paddingCompleteRect.bottom) {
                        sH = screenH - paddingCompleteRect.bottom - height;
                    }

                    params.leftMargin = sW;
                    params.topMargin = sH;
                    v.setLayoutParams(params);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The auto-hide countdown restarts on every release, whether tap or drag.
                startTimer();
                isFirstTouch = true;
                if (musicControlListener != null) {
                    musicControlListener.performTouchEvent(v, false, 1, kSongStyle);
                }
                // Under 5 px on both axes counts as a tap; anything else, including a small move
                // on just one axis, goes to the snapping branch.
                if (Math.abs(event.getRawX() - downRawX) < 5 && Math.abs(event.getRawY() - downRawY) < 5 && enabled) {
                    performClick();
                } else {
                    // 通过移动的位置的判断后需要对控件靠边停靠处理
                    int t = v.getTop();
                    int l = v.getLeft();
                    int b = t + height;
                    int deleteTop = deletePaddingRect.top;
                    int dragTop = dragPaddingRect.top;
                    // Lower edge of the drag band, which equals delete height plus drag height.
                    int dragBottom = screenH - dragPaddingRect.bottom;

                    // The whole parent lies inside the delete strip above dragTop, so it is
                    // reported without being moved.
                    if (b < dragTop && t >= deleteTop) {
                        // 移动到删除view区域
                        if (musicControlListener != null) {
                            musicControlListener.moveToDeleteArea(v);
                        }
                    } else if (b > dragBottom || t < dragTop) {
                        // More than half the height above dragTop counts as a drop on the delete
                        // area. With dragTop 200 and height 300 the limit is 50: a top of 20
                        // aligns the bottom to 200 and tells the listener, while a top of 100
                        // snaps the top to 200.
                        if (dragTop - v.getHeight() / 2 > t) {
                            //移动到删除view区域
                            params.leftMargin = l;
                            params.topMargin = dragTop - height;
                            v.setLayoutParams(params);
                            if (musicControlListener != null) {
                                musicControlListener.moveToDeleteArea(v);
                            }
                        } else {
                            params.leftMargin = l;
                            params.topMargin = dragTop;
                            v.setLayoutParams(params);
                        }
                    }
                }
                break;
        }
        // The event is always consumed, so the whole gesture stays with this view.
        return true;
    }

    public void startTimer() {
        // The delay is controlDismissTime, which stays 0 until setkSongStyle runs. On expiry the
        // listener is asked to hide the parent.
        DelayedTimer.startTimer(controlDismissTime, new DelayedTimer.TickListener() {
            @Override
            public void doNext(long timeSpan) {
                if (null != musicControlListener) {
                    musicControlListener.hideDragView((ViewGroup) DragImageView.this.getParent());
                }
            }
        });
    }

    public void cancelTimer() {
        DelayedTimer.cancelTimer();
    }
}
