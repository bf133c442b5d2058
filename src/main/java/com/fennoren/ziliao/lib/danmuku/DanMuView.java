/*
 * Runs a self-scheduling frame loop: each onDraw moves models from the waiting queue into free
 * lanes, has the painter draw every showing model, drops those that have passed the left edge, and
 * posts another frame while anything is showing or waiting. The queue, lanes and touch list are
 * shared by the synchronized add, remove and clear methods and by onDraw, and the add paths use
 * postInvalidate, which may be called off the UI thread. prepare must run before anything draws,
 * since it creates the painter and sets prepared. Lanes are built lazily on the first frame after
 * prepare or a size change.
 */
package com.fennoren.ziliao.lib.danmuku;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fennoren.ziliao.lib.danmuku.model.DanMuModel;
import com.fennoren.ziliao.lib.danmuku.model.channel.DanMuChannel;
import com.fennoren.ziliao.lib.danmuku.model.painter.DanMuPainter;
import com.fennoren.ziliao.lib.danmuku.model.painter.R2LPainter;
import com.fennoren.ziliao.lib.danmuku.view.IDanMuParent;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Floating messages crossing the view from right to left in lanes. Added messages wait in a
 * queue (jumpQueue puts them first) and enter a lane when the lane's last message has moved
 * clear of the edge; each frame the painter moves and draws them until they have left.
 * Drawing starts with prepare and pauses while asleep or locked.
 */
public class DanMuView extends View implements IDanMuParent {
    /**
     * FIFO of models not yet in a lane; onDraw takes from the head, at most one per free lane per
     * frame.
     */
    private final LinkedList<DanMuModel> waiting = new LinkedList<DanMuModel>();
    private final List<DanMuModel> showing = new ArrayList<DanMuModel>();
    /**
     * Models whose tap callback may fire; a tap also needs the model to be in showing and to have
     * a lane.
     */
    private final List<DanMuModel> touchable = new ArrayList<DanMuModel>();
    private final List<DanMuChannel> channels = new ArrayList<DanMuChannel>();
    /**
     * Keyed by instance rather than equals, so each model maps to the lane it actually entered.
     */
    private final Map<DanMuModel, DanMuChannel> lanes = new IdentityHashMap<DanMuModel, DanMuChannel>();
    private DanMuPainter painter;
    /**
     * Pixels that must separate a lane's last model's right end from the right edge before the
     * next model enters; 20dp.
     */
    private float gap;
    private boolean prepared;
    /**
     * Set by both forceSleep and lockDraw and cleared only by forceWake; while set, onDraw draws
     * nothing and schedules no frames.
     */
    private boolean sleeping;

    public DanMuView(Context context) {
        super(context);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanMuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clearing channels makes the next onDraw rebuild lanes from the new text size.
     */
    public void prepare() {
        painter = new R2LPainter();
        // 15sp in pixels; for example, at density 2 with the default font scale it is 30px.
        painter.getPaint().setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        prepared = true;
        channels.clear();
        invalidate();
    }

    @Override
    public synchronized void add(DanMuModel danMuModel) {
        waiting.add(danMuModel);
        postInvalidate();
    }

    @Override
    public synchronized void add(int i, DanMuModel danMuModel) {
        // Clamps the index to 0..size, so -3 inserts at the head and 99 with 4 waiting appends,
        // and no index throws.
        waiting.add(Math.max(0, Math.min(i, waiting.size())), danMuModel);
        postInvalidate();
    }

    @Override
    public synchronized void jumpQueue(List<DanMuModel> list) {
        // The whole list goes ahead of the current head, keeping its own order.
        waiting.addAll(0, list);
        postInvalidate();
    }

    @Override
    public synchronized void remove(DanMuModel danMuModel) {
        waiting.remove(danMuModel);
        showing.remove(danMuModel);
        // Freeing the lane lets a new model enter on the next frame instead of waiting for the
        // removed one to move clear.
        DanMuChannel channel = lanes.remove(danMuModel);
        if (channel != null && channel.last == danMuModel) {
            channel.last = null;
        }
        touchable.remove(danMuModel);
    }

    @Override
    public synchronized boolean hasCanTouchDanMus() {
        return !touchable.isEmpty();
    }

    @Override
    public synchronized void addAllTouchListener(List<DanMuModel> list) {
        touchable.addAll(list);
    }

    @Override
    public void hideAllDanMuView(boolean hide) {
        // Before prepare there is no painter, so the flag is dropped rather than stored.
        if (painter != null) {
            painter.hideAll(hide);
        }
        postInvalidate();
    }

    @Override
    public void hideNormalDanMuView(boolean hide) {
        if (painter != null) {
            painter.hideNormal(hide);
        }
        postInvalidate();
    }

    @Override
    public synchronized void clear() {
        waiting.clear();
        showing.clear();
        lanes.clear();
        touchable.clear();
        // Lanes stay, but each is marked empty so every lane accepts a model on the next frame.
        for (DanMuChannel channel : channels) {
            channel.last = null;
        }
        postInvalidate();
    }

    @Override
    public void release() {
        clear();
        // onDraw returns early until prepare is called again.
        prepared = false;
    }

    @Override
    public void forceSleep() {
        sleeping = true;
    }

    @Override
    public void forceWake() {
        sleeping = false;
        postInvalidate();
    }

    @Override
    public void lockDraw() {
        sleeping = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Lanes are rebuilt for the new size on the next frame; showing models keep their old lane
        // objects through the lanes map.
        channels.clear();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width is 0 before the first layout.
        if (!prepared || sleeping || getWidth() == 0) {
            return;
        }
        if (channels.isEmpty()) {
            // Lane height is text size × 1.6; with 30px text that is 48px, so a 500px view gets
            // 500/48 = 10 lanes. The max guards avoid dividing by zero and keep at least one lane
            // in a short view.
            int laneHeight = (int) (painter.getPaint().getTextSize() * 1.6f);
            int lanes = Math.max(1, getHeight() / Math.max(1, laneHeight));
            for (int i = 0; i < lanes; i++) {
                channels.add(new DanMuChannel(i * laneHeight, laneHeight, getWidth()));
            }
        }
        for (DanMuChannel channel : channels) {
            if (waiting.isEmpty()) {
                break;
            }
            DanMuModel last = channel.last;
            // A lane is free when empty, when its last model is dead, or when that model's right
            // end plus gap is left of the right edge; for example, width 1080, gap 40, x 900,
            // width 120 gives 1060 < 1080, so it is free.
            if (last == null || !last.isAlive() || last.getX() + last.getWidth() + gap < getWidth()) {
                DanMuModel model = waiting.removeFirst();
                // Width is measured with the painter's paint, and the model starts at x = view
                // width, just off the right edge.
                model.setWidth((int) painter.getPaint().measureText(model.text.toString()));
                model.setStartPositionX(getWidth());
                model.setAlive(true);
                channel.last = model;
                lanes.put(model, channel);
                showing.add(model);
            }
        }
        Iterator<DanMuModel> iterator = showing.iterator();
        while (iterator.hasNext()) {
            DanMuModel model = iterator.next();
            DanMuChannel channel = channelOf(model);
            // A showing model with no lane is dropped without being drawn.
            if (channel == null) {
                iterator.remove();
                lanes.remove(model);
                continue;
            }
            painter.execute(canvas, model, channel);
            // A message the painter sent round again keeps moving; it is dropped once it has left.
            if (!model.isAlive() || model.getX() + model.getWidth() < 0) {
                iterator.remove();
                lanes.remove(model);
                touchable.remove(model);
                // Frees the lane only if no newer model has entered it since.
                if (channel.last == model) {
                    channel.last = null;
                }
            }
        }
        // With nothing showing or waiting the loop stops; a later add or forceWake posts the next
        // frame.
        if (!showing.isEmpty() || !waiting.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        // Hit-tests on ACTION_UP against the model's horizontal span and its whole lane height;
        // the first match in showing order gets the callback and the event is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && !touchable.isEmpty()) {
            for (DanMuModel model : showing) {
                DanMuChannel channel = channelOf(model);
                if (touchable.contains(model) && channel != null && model.getOnTouchCallBackListener() != null
                        && event.getX() >= model.getX() && event.getX() <= model.getX() + model.getWidth()
                        && event.getY() >= channel.top && event.getY() <= channel.top + channel.height) {
                    model.getOnTouchCallBackListener().callBack(model);
                    return true;
                }
            }
        }
        // Returning true for ACTION_DOWN while any model is touchable keeps the rest of the
        // gesture, including the UP, coming here; with none touchable, touches pass through.
        return hasCanTouchDanMus() && (super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN);
    }

    /**
     * Null when the model has no lane.
     */
    private DanMuChannel channelOf(DanMuModel model) {
        return lanes.get(model);
    }
}
