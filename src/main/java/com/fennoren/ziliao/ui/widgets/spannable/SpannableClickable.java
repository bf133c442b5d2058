/*
 * Sets only how the span text is painted. ClickableSpan's default draw state is applied first,
 * then the fixed colour if one was given, and the underline is always turned off.
 */
package com.fennoren.ziliao.ui.widgets.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable span drawn in its own colour without an underline; the click itself is the
 * subclass's onClick(View). Without a colour the text keeps the link colour of its TextView.
 */
public abstract class SpannableClickable extends ClickableSpan {

    private final int textColor;
    private final boolean hasColor;

    public SpannableClickable() {
        this.textColor = 0;
        this.hasColor = false;
    }

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
        this.hasColor = true;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Runs first so that the colour and underline set below override the defaults it applies.
        super.updateDrawState(ds);
        if (hasColor) {
            ds.setColor(textColor);
        }
        ds.setUnderlineText(false);
    }
}
