/*
 * Lays the text out off-screen with a StaticLayout, using the given width minus padding and the
 * view's own paint and spacing, to learn the line count before the view is measured. Short text is
 * set as is. Longer text is cut inside the fourth line so that an ellipsis and a clickable "more"
 * fit after it, and tapping "more" replaces the content with the full text. The link movement
 * method is installed once so that the span receives taps.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * Comment text in a list: longer than COLLAPSED_LINES lines it is cut there and ends with a
 * "more" link that shows the whole text. The width the text is laid out in is handed in with
 * the text, since a recycled row may not be measured yet; with no width the text is shown whole.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;
    private static final String ELLIPSIS = "… ";
    private static final String MORE = "more";

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateForRecyclerView(final CharSequence text, int width) {
        if (text == null || width <= 0) {
            setText(text);
            return;
        }
        int textWidth = width - getPaddingLeft() - getPaddingRight();
        if (textWidth <= 0) {
            setText(text);
            return;
        }
        TextPaint paint = getPaint();
        StaticLayout layout = new StaticLayout(text, paint, textWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        if (layout.getLineCount() <= COLLAPSED_LINES) {
            setText(text);
            return;
        }
        // Space the tail needs at the end of the last kept line.
        float tailWidth = paint.measureText(ELLIPSIS + MORE);
        int lastLine = COLLAPSED_LINES - 1;
        int end = layout.getLineEnd(lastLine);
        int lastLineStart = layout.getLineStart(lastLine);
        // Drops characters from the end of line four one at a time until that line's width plus
        // the tail fits. In 300px with a 60px tail, the line is cut until it measures at most
        // 240px; if nothing fits, end stops at the line start.
        while (end > lastLineStart
                && paint.measureText(text, lastLineStart, end) + tailWidth > textWidth) {
            end--;
        }
        // A trailing newline would push the tail onto a new line, so it is removed as well.
        while (end > lastLineStart && (text.charAt(end - 1) == '\n')) {
            end--;
        }
        SpannableStringBuilder collapsed = new SpannableStringBuilder(text.subSequence(0, end));
        collapsed.append(ELLIPSIS);
        int moreStart = collapsed.length();
        collapsed.append(MORE);
        collapsed.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Shows the full text once tapped; it stays until updateForRecyclerView is called
                // again.
                setText(text);
            }
        }, moreStart, collapsed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (getMovementMethod() == null) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setText(collapsed);
    }
}
