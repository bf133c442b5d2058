// Stand-in for DanmakuFlameMaster's DanmakuView: shows the danmaku it is given.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Each one enters at its time on the view's clock (ms since start) and scrolls right to left
 * across the view (3.8 s times the context's scroll speed factor) on the first free line (up to
 * the context's maximum lines), or stays at the top for that time (TYPE_FIX_TOP); a tap on one
 * reports it to the click listener. The view redraws only while danmaku are waiting or on screen.
 */
public class DanmakuView extends View implements IDanmakuView {
    private static final long DURATION = 3800;
    private static final long FRAME = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::invalidate;
    private final List<BaseDanmaku> waiting = new ArrayList<>();
    private final List<Shown> shown = new ArrayList<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final BaseCacheStuffer defaultStuffer = new BaseCacheStuffer() {
    };
    private DanmakuContext context = DanmakuContext.create();
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private boolean started;
    private long startedAt;

    private static final class Shown {
        final BaseDanmaku danmaku;
        final StaticLayout layout;
        final float width;
        final float height;
        final int line;
        float left;
        float top;

        Shown(BaseDanmaku danmaku, StaticLayout layout, float width, float height, int line) {
            this.danmaku = danmaku;
            this.layout = layout;
            this.width = width;
            this.height = height;
            this.line = line;
        }
    }

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        this.context = context == null ? DanmakuContext.create() : context;
        final float density = getResources().getDisplayMetrics().density;
        if (parser != null) {
            parser.setDisplayer(() -> density);
            IDanmakus first = parser.getDanmakus();
            if (first != null) {
                waiting.addAll(first.items());
            }
        }
        handler.post(() -> {
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    @Override
    public void start() {
        started = true;
        startedAt = SystemClock.uptimeMillis();
        schedule();
    }

    @Override
    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmaku != null) {
            waiting.add(danmaku);
            schedule();
        }
    }

    @Override
    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startedAt : 0;
    }

    @Override
    public void release() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        for (Shown s : shown) {
            releaseResource(s.danmaku);
        }
        shown.clear();
        waiting.clear();
        invalidate();
    }

    /**
     * Ignored: no frame rate is drawn, unlike DanmakuFlameMaster, which shows it on the view.
     */
    @Override
    public void showFPS(boolean show) {
    }

    /**
     * Ignored: each danmaku is laid out once when it enters and drawn from that layout on every
     * frame, with no bitmap cache.
     */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    private void schedule() {
        handler.removeCallbacks(frame);
        if (started && (!waiting.isEmpty() || !shown.isEmpty())) {
            handler.postDelayed(frame, FRAME);
        }
    }

    private BaseCacheStuffer stuffer() {
        return context.cacheStuffer != null ? context.cacheStuffer : defaultStuffer;
    }

    private void releaseResource(BaseDanmaku danmaku) {
        if (stuffer().getProxy() != null) {
            stuffer().getProxy().releaseResource(danmaku);
        }
    }

    private long duration() {
        return (long) (DURATION * (context.scrollSpeedFactor > 0 ? context.scrollSpeedFactor : 1f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        long now = getCurrentTime();
        timer.currMillisecond = now;
        int width = getWidth();
        boolean hadShown = !shown.isEmpty();
        Iterator<BaseDanmaku> in = waiting.iterator();
        while (in.hasNext()) {
            BaseDanmaku danmaku = in.next();
            if (danmaku.getTime() <= now) {
                in.remove();
                show(danmaku, now, width);
            }
        }
        Iterator<Shown> it = shown.iterator();
        while (it.hasNext()) {
            Shown s = it.next();
            long age = now - s.danmaku.getTime();
            if (age > duration()) {
                it.remove();
                releaseResource(s.danmaku);
                continue;
            }
            if (s.danmaku.getType() == BaseDanmaku.TYPE_FIX_TOP) {
                s.left = (width - s.width) / 2f;
            } else {
                s.left = width - (width + s.width) * age / (float) duration();
            }
            s.top = s.line * (s.height + context.margin);
            stuffer().drawDanmaku(s.danmaku, s.layout, canvas, s.left, s.top);
        }
        if (callback != null) {
            callback.updateTimer(timer);
            if (hadShown && shown.isEmpty() && waiting.isEmpty()) {
                callback.drawingFinished();
            }
        }
        schedule();
    }

    private void show(BaseDanmaku danmaku, long now, int width) {
        if (stuffer().getProxy() != null) {
            stuffer().getProxy().prepareDrawing(danmaku, false);
        }
        paint.setTextSize(danmaku.textSize * context.scaleTextSize);
        paint.setColor(danmaku.textColor);
        if (danmaku.textShadowColor != 0) {
            paint.setShadowLayer(1f, 0f, 0f, danmaku.textShadowColor);
        } else {
            paint.clearShadowLayer();
        }
        StaticLayout layout = stuffer().measure(danmaku, new TextPaint(paint));
        float w = layout.getWidth() + 2 * danmaku.padding;
        float h = layout.getHeight() + 2 * danmaku.padding;
        shown.add(new Shown(danmaku, layout, w, h, line(danmaku.getType(), h, now, width)));
        if (callback != null) {
            callback.danmakuShown(danmaku);
        }
    }

    /** The first line whose last danmaku has fully entered, else the one whose last entered first. */
    private int line(int type, float height, long now, int width) {
        Integer max = context.maximumLines.get(type);
        int lines = max != null && max > 0 ? max
                : Math.max(1, (int) (getHeight() / (height + context.margin)));
        int best = 0;
        float bestRight = Float.MAX_VALUE;
        for (int line = 0; line < lines; line++) {
            float right = Float.NEGATIVE_INFINITY;
            for (Shown s : shown) {
                if (s.line == line && s.danmaku.getType() == type) {
                    long age = now - s.danmaku.getTime();
                    float left = type == BaseDanmaku.TYPE_FIX_TOP ? 0
                            : width - (width + s.width) * age / (float) duration();
                    right = Math.max(right, type == BaseDanmaku.TYPE_FIX_TOP ? Float.MAX_VALUE : left + s.width);
                }
            }
            if (right <= width) {
                return line;
            }
            if (right < bestRight) {
                bestRight = right;
                best = line;
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are reported: onDanmakuLongClick is never called, unlike DanmakuFlameMaster,
        // which reports a long press on a danmaku.
        if (event.getAction() != MotionEvent.ACTION_UP || clickListener == null) {
            return clickListener != null || super.onTouchEvent(event);
        }
        Danmakus hits = new Danmakus();
        for (Shown s : shown) {
            if (new RectF(s.left, s.top, s.left + s.width, s.top + s.height).contains(event.getX(), event.getY())) {
                hits.addItem(s.danmaku);
            }
        }
        if (!hits.items().isEmpty()) {
            return clickListener.onDanmakuClick(hits);
        }
        return clickListener.onViewClick(this);
    }
}
