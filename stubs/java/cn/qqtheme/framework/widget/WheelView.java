// Stand-in for AndroidPicker's widget.WheelView: a vertical wheel of text items that snaps to one
// selected item in its middle row, with offset rows shown above and below it.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub the wheel is a ScrollView of padded TextViews with offset blank rows at each end,
 * so the first and last items can reach the middle row. Scrolling to index times itemHeight
 * centres that item. Releasing a touch polls the scroll every 50 ms until it stops, then snaps to
 * the nearest item and tells the listener.
 */
public class WheelView extends ScrollView {

    private final LinearLayout itemsLayout;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> items = new ArrayList<>();
    private OnWheelListener onWheelListener;
    private float textSize = 16;
    private int textColorNormal = 0xFF999999;
    private int textColorFocus = 0xFF0288CE;
    private int lineColor = 0xFFDDDDDD;
    private float lineSpaceMultiplier = 2.0f;
    private int offset = 2;
    private int itemHeight;
    private int selectedIndex;

    private final Runnable scrollStopCheck = new Runnable() {
        private int lastScrollY = -1;

        @Override
        public void run() {
            int scrollY = getScrollY();
            if (scrollY != lastScrollY) {
                lastScrollY = scrollY;
                postDelayed(this, 50);
                return;
            }
            lastScrollY = -1;
            snapToNearest(true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setWillNotDraw(false);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        rebuild();
    }

    public void setTextColor(int normal, int focus) {
        this.textColorNormal = normal;
        this.textColorFocus = focus;
        refreshColors();
    }

    public void setLineColor(int color) {
        this.lineColor = color;
        invalidate();
    }

    /** Row height as a multiple of the text height (at least 1). */
    public void setLineSpaceMultiplier(float multiplier) {
        this.lineSpaceMultiplier = Math.max(1.0f, multiplier);
        rebuild();
    }

    /** Number of rows shown above and below the selected row. */
    public void setOffset(int offset) {
        this.offset = Math.max(1, offset);
        rebuild();
    }

    public void setItems(List<String> list) {
        setItems(list, 0);
    }

    /** Replaces the items and selects the one at index (the first one when out of range). */
    public void setItems(List<String> list, int index) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        rebuild();
        setSelectedIndex(index);
    }

    public List<String> getItems() {
        return items;
    }

    public void setSelectedIndex(int index) {
        if (items.isEmpty()) {
            selectedIndex = 0;
            return;
        }
        if (index < 0 || index >= items.size()) {
            index = 0;
        }
        selectedIndex = index;
        final int y = index * itemHeight;
        scrollTo(0, y);
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, selectedIndex * itemHeight);
            }
        });
        refreshColors();
        if (onWheelListener != null) {
            // A selection set from code reports isUserScroll as false. It fires even when the
            // index has not changed.
            onWheelListener.onSelected(false, selectedIndex, items.get(selectedIndex));
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    public void setOnWheelListener(OnWheelListener onWheelListener) {
        this.onWheelListener = onWheelListener;
    }

    private void rebuild() {
        itemsLayout.removeAllViews();
        TextView probe = createItemView("0");
        probe.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = Math.max(1, probe.getMeasuredHeight());
        for (int i = 0; i < offset; i++) {
            itemsLayout.addView(createItemView(""));
        }
        for (String item : items) {
            itemsLayout.addView(createItemView(item));
        }
        for (int i = 0; i < offset; i++) {
            itemsLayout.addView(createItemView(""));
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        int height = itemHeight * (offset * 2 + 1);
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        } else {
            setMinimumHeight(height);
        }
        refreshColors();
    }

    private TextView createItemView(String text) {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        float textHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
        int padV = (int) (textHeight * (lineSpaceMultiplier - 1) / 2);
        int padH = (int) (textHeight / 2);
        view.setPadding(padH, padV, padH, padV);
        return view;
    }

    private void refreshColors() {
        int centre = selectedIndex + offset;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            ((TextView) itemsLayout.getChildAt(i)).setTextColor(i == centre ? textColorFocus : textColorNormal);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0 && !items.isEmpty()) {
            // For example, a scroll of 130 px with itemHeight 40 gives round(3.25) = 3. This step
            // only recolours the rows; the listener is told after the snap.
            int index = Math.round(t / (float) itemHeight);
            index = Math.max(0, Math.min(items.size() - 1, index));
            if (index != selectedIndex) {
                selectedIndex = index;
                refreshColors();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(scrollStopCheck);
            postDelayed(scrollStopCheck, 50);
        }
        return handled;
    }

    private void snapToNearest(boolean fromUser) {
        if (items.isEmpty() || itemHeight <= 0) {
            return;
        }
        int index = Math.round(getScrollY() / (float) itemHeight);
        index = Math.max(0, Math.min(items.size() - 1, index));
        selectedIndex = index;
        smoothScrollTo(0, index * itemHeight);
        refreshColors();
        if (onWheelListener != null) {
            onWheelListener.onSelected(fromUser, selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemHeight <= 0) {
            return;
        }
        linePaint.setColor(lineColor == 0 ? Color.LTGRAY : lineColor);
        float top = getScrollY() + itemHeight * offset;
        float bottom = top + itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    /** Told each time the selected item changes, by the user or by the code. */
    public interface OnWheelListener {
        void onSelected(boolean isUserScroll, int index, String item);
    }
}
