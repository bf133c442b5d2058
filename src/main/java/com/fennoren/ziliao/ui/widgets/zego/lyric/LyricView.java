/*
 * Parses an LRC file into two parallel lists, start times and line texts, kept sorted by time.
 * updateLyrics turns a player position into a line index and a 0 to 1 fraction and stores them,
 * and onDraw reads only those stored values. initLyricFile must run before updateLyrics has
 * anything to follow. setFirstInit rewinds to the not-yet-started state, and with no lines loaded
 * the label is drawn instead.
 */
package com.fennoren.ziliao.ui.widgets.zego.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Karaoke lyrics of the live room's music: the line being sung, filled in colour as it goes, and
 * the next line under it. Without lyrics it shows its label. The lyrics come from an LRC file
 * (initLyricFile) and follow the player through updateLyrics(position, duration).
 */
public class LyricView extends View {

    /**
     * Matches one time tag: minutes and seconds of one or two digits, and an optional fraction of
     * one to three digits after a dot or colon. For example, [01:02.5], [01:02.50] and [01:02.500]
     * all parse to 62500 ms below.
     */
    private static final Pattern TIME = Pattern.compile("\\[(\\d{1,2}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    private final List<Long> mTimes = new ArrayList<>();
    private final List<String> mLines = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSungPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mLabel = "";
    /**
     * -1 means no line has started yet, so onDraw shows the first line with no sung part.
     */
    private int mCurrentLine = -1;
    /**
     * Share of the current line already sung, from 0 to 1; it sets the width of the coloured clip
     * in onDraw.
     */
    private float mLineFraction;

    public LyricView(Context context) {
        this(context, null);
    }

    public LyricView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyricView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both paints use the same 15sp size so the coloured copy lines up exactly over the white
        // text.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setShadowLayer(2, 0, 1, 0x80000000);
        mSungPaint.setTextSize(textSize);
        mSungPaint.setColor(0xFFFFBE00);
    }

    public void setLabel(String label) {
        mLabel = label == null ? "" : label;
        invalidate();
    }

    public boolean hasLrc() {
        return !mLines.isEmpty();
    }

    /**
     * From the next draw the lyrics start over from the top of the song.
     */
    public void setFirstInit(boolean firstInit) {
        if (firstInit) {
            mCurrentLine = -1;
            mLineFraction = 0;
        }
        invalidate();
    }

    public void initLyricFile(File file) {
        // Everything is cleared first, so a null or missing file leaves no lyrics and the label is
        // drawn.
        mTimes.clear();
        mLines.clear();
        mCurrentLine = -1;
        if (file != null && file.exists()) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
                String row;
                while ((row = reader.readLine()) != null) {
                    Matcher matcher = TIME.matcher(row);
                    List<Long> rowTimes = new ArrayList<>();
                    int textStart = 0;
                    // Reads tag after tag from the start of the row, so "[00:10][01:20]chorus"
                    // yields two times that share one text. A row without a leading time tag adds
                    // nothing.
                    while (matcher.region(textStart, row.length()).lookingAt()) {
                        long millis = 0;
                        String fraction = matcher.group(3);
                        if (fraction != null) {
                            millis = Long.parseLong(fraction) * (fraction.length() == 1 ? 100 : fraction.length() == 2 ? 10 : 1);
                        }
                        long time = Long.parseLong(matcher.group(1)) * 60000 + Long.parseLong(matcher.group(2)) * 1000 + millis;
                        rowTimes.add(time);
                        textStart = matcher.end();
                    }
                    if (!rowTimes.isEmpty()) {
                        String text = row.substring(textStart).replaceAll("\\[[^]]*]", "").trim();
                        for (long time : rowTimes) {
                            int index = mTimes.size();
                            // Inserting from the end keeps mTimes sorted even when the file is out
                            // of order. An equal time goes after the ones already there, so rows
                            // with the same stamp keep their file order.
                            while (index > 0 && mTimes.get(index - 1) > time) {
                                index--;
                            }
                            mTimes.add(index, time);
                            mLines.add(index, text);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // postInvalidate, so the file can be loaded off the main thread.
        postInvalidate();
    }

    /**
     * Follows the player: position and duration in ms.
     */
    public void updateLyrics(int position, int duration) {
        if (mLines.isEmpty()) {
            return;
        }
        int line = -1;
        for (int i = 0; i < mTimes.size(); i++) {
            if (mTimes.get(i) <= position) {
                line = i;
            } else {
                break;
            }
        }
        float fraction = 0;
        if (line >= 0) {
            long start = mTimes.get(line);
            long end = line + 1 < mTimes.size() ? mTimes.get(line + 1) : Math.max(duration, start + 1);
            fraction = Math.min(1f, (position - start) / (float) Math.max(1, end - start));
        }
        if (line != mCurrentLine || fraction != mLineFraction) {
            mCurrentLine = line;
            mLineFraction = fraction;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineHeight = mTextPaint.getFontSpacing();
        float x = getPaddingLeft();
        // ascent is negative, so this puts the first baseline just below the top padding.
        float y = getPaddingTop() - mTextPaint.ascent();
        if (mLines.isEmpty()) {
            if (!TextUtils.isEmpty(mLabel)) {
                canvas.drawText(mLabel, x, y, mTextPaint);
            }
            return;
        }
        int line = Math.max(0, mCurrentLine);
        String current = mLines.get(line);
        canvas.drawText(current, x, y, mTextPaint);
        if (mCurrentLine >= 0) {
            float sungWidth = mTextPaint.measureText(current) * mLineFraction;
            // The same text is drawn again in the sung colour, clipped to the sung share of its
            // measured width. save and restore keep the clip from reaching the next line.
            canvas.save();
            canvas.clipRect(x, 0, x + sungWidth, y + lineHeight);
            canvas.drawText(current, x, y, mSungPaint);
            canvas.restore();
        }
        if (line + 1 < mLines.size()) {
            canvas.drawText(mLines.get(line + 1), x, y + lineHeight, mTextPaint);
        }
    }
}
