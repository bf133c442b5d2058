/*
 * Turns a TextView's touch events into span presses. On down, spansAt maps the touch to a text
 * offset, and the first ClickableSpan there is kept in pressedSpan, with a BackgroundColorSpan and
 * a selection over its range. On up or cancel, clearPressed removes both and resets the optional
 * whole-view tint. The click fires only when the up lands on the same span as the down, so sliding
 * off a span drops the click. pressedSpan and pressedBackground carry state from one event to the
 * next.
 */
package com.fennoren.ziliao.ui.widgets.spannable;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the ClickableSpans of a TextView take taps: the span under the finger gets the pressed
 * background colour until the finger lifts, and the tap then goes to the span. With a second
 * colour, a press outside the spans tints the whole TextView with it until the finger lifts.
 */
public class CircleMovementMethod extends BaseMovementMethod {

    private final int clickablePressedColor;
    private final int textViewPressedColor;
    /**
     * True only when built with the two-colour constructor; it gates both setting and clearing the
     * view tint.
     */
    private final boolean tintTextView;

    private ClickableSpan pressedSpan;
    private BackgroundColorSpan pressedBackground;

    public CircleMovementMethod(int clickablePressedColor) {
        this.clickablePressedColor = clickablePressedColor;
        this.textViewPressedColor = 0;
        this.tintTextView = false;
    }

    public CircleMovementMethod(int clickablePressedColor, int textViewPressedColor) {
        this.clickablePressedColor = clickablePressedColor;
        this.textViewPressedColor = textViewPressedColor;
        this.tintTextView = true;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            ClickableSpan[] spans = spansAt(widget, buffer, event);
            if (spans.length > 0) {
                // When spans overlap at the offset, only the first one returned is pressed.
                pressedSpan = spans[0];
                pressedBackground = new BackgroundColorSpan(clickablePressedColor);
                buffer.setSpan(pressedBackground, buffer.getSpanStart(pressedSpan),
                        buffer.getSpanEnd(pressedSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                return true;
            }
            if (tintTextView) {
                widget.setBackgroundColor(textViewPressedColor);
            }
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            // Kept before clearPressed nulls the field, so the click can still be delivered after
            // the highlight is gone.
            ClickableSpan span = pressedSpan;
            clearPressed(widget, buffer);
            if (span != null) {
                ClickableSpan[] spans = spansAt(widget, buffer, event);
                if (spans.length > 0 && spans[0] == span) {
                    span.onClick(widget);
                }
                return true;
            }
            return false;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            boolean hadSpan = pressedSpan != null;
            clearPressed(widget, buffer);
            return hadSpan;
        }
        // Moves and other actions are claimed only while a span is pressed.
        return pressedSpan != null;
    }

    private void clearPressed(TextView widget, Spannable buffer) {
        if (pressedBackground != null) {
            buffer.removeSpan(pressedBackground);
        }
        pressedBackground = null;
        pressedSpan = null;
        Selection.removeSelection(buffer);
        if (tintTextView) {
            widget.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private static ClickableSpan[] spansAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Touch coordinates are view-relative; removing the padding and adding the scroll puts
        // them in the Layout's coordinates.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return new ClickableSpan[0];
        }
        int line = layout.getLineForVertical(y);
        // Without this check, a tap in the empty space after a short line would map to that line's
        // last character and could press a span ending there.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return new ClickableSpan[0];
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        return buffer.getSpans(offset, offset, ClickableSpan.class);
    }
}
