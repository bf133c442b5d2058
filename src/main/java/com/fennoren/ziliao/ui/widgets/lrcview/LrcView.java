/*
 * Parses LRC text into two parallel lists, start times in ms sorted ascending and the matching
 * lyric lines, and draws them as rows scrolled by a float offset. updateTime finds the last line
 * already started and animates the offset with a Scroller, whose frames computeScroll copies into
 * mOffset. While the user drags, mOffset follows the finger directly and playback updates are
 * ignored. On release the nearest line is reported to both listeners, and the view scrolls to the
 * line that ends up current. loadLrc must run before anything shows, and it resets both the
 * highlight and the scroll.
 */
package com.fennoren.ziliao.ui.widgets.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lyrics of a song in LRC form ("[mm:ss.xx]text" lines), one line per row, the line being sung
 * in the middle and highlighted. updateTime(ms) follows the song. With the time line on, the
 * user can drag the lyrics: the line in the middle is then handed to the drag listener, and to
 * the play-click listener, which says whether the lyrics should jump there.
 */
public class LrcView extends View {

    public interface OnPlayClickListener {
        boolean onPlayClick(long time);
    }

    public interface OnDragListener {
        void onDrag(long time);
    }

    public interface OnLoadLrcListener {
        void onLoadLrc();
    }

    /**
     * Matches one time tag: minutes and seconds of one or two digits, optionally followed by '.'
     * or ':' and a fraction of one to three digits.
     */
    private static final Pattern TIME = Pattern.compile("\\[(\\d{1,2}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    /**
     * Kept sorted ascending; mLines holds the text at the same index, and lineAt relies on that
     * order.
     */
    private final List<Long> mTimes = new ArrayList<>();
    private final List<String> mLines = new ArrayList<>();
    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    /**
     * Row pitch in pixels; row i is centred when mOffset equals i * mLineHeight.
     */
    private final float mLineHeight;
    private final int mTouchSlop;

    /**
     * Index of the highlighted line, changed by updateTime and on drag release.
     */
    private int mCurrentLine;
    /**
     * Vertical scroll in pixels, 0 placing the first line at the centre; written by the Scroller
     * while animating and by the finger while dragging.
     */
    private float mOffset;
    private boolean mIsShowTimeLine = true;
    /**
     * True from the moment a move passes the touch slop until the finger lifts; it switches the
     * highlight to the centred row and blocks updateTime.
     */
    private boolean mDragging;
    private float mDownY;
    private float mLastY;
    private OnPlayClickListener mOnPlayClickListener;
    private OnDragListener mOnDragListener;
    private OnLoadLrcListener mOnLoadLrcListener;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        mNormalPaint.setTextSize(textSize);
        mNormalPaint.setTextAlign(Paint.Align.CENTER);
        mNormalPaint.setColor(0xB3FFFFFF);
        mCurrentPaint.setTextSize(textSize);
        mCurrentPaint.setTextAlign(Paint.Align.CENTER);
        mCurrentPaint.setColor(Color.WHITE);
        mCurrentPaint.setFakeBoldText(true);
        mLineHeight = textSize * 2.2f;
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        mOnPlayClickListener = listener;
    }

    public void setOnDragListener(OnDragListener listener) {
        mOnDragListener = listener;
    }

    public void setOnLoadLrcListener(OnLoadLrcListener listener) {
        mOnLoadLrcListener = listener;
    }

    public void setIsShowTimeLine(boolean isShowTimeLine) {
        mIsShowTimeLine = isShowTimeLine;
    }

    /**
     * Reads the lyrics from the text of an LRC file; lines without a time are left out.
     */
    public void loadLrc(String lrcText) {
        mTimes.clear();
        mLines.clear();
        // The highlight and scroll reset even when the new text is empty, which leaves the view
        // blank.
        mCurrentLine = 0;
        mOffset = 0;
        if (!TextUtils.isEmpty(lrcText)) {
            List<long[]> order = new ArrayList<>();
            List<String> texts = new ArrayList<>();
            for (String row : lrcText.split("\\r?\\n")) {
                Matcher matcher = TIME.matcher(row);
                List<Long> times = new ArrayList<>();
                int end = 0;
                // Only tags packed together at the very start of the row count; the loop stops at
                // the first tag that does not begin where the previous one ended, and such a tag
                // stays in the text. A row with no leading tag gets no times and is dropped.
                while (matcher.find() && matcher.start() == end) {
                    long min = Long.parseLong(matcher.group(1));
                    long sec = Long.parseLong(matcher.group(2));
                    String fraction = matcher.group(3);
                    long millis = 0;
                    // The fraction is scaled to milliseconds by its digit count: "5" means 500,
                    // "50" means 500, "500" stays 500. For example, [01:02.5] gives 60000 + 2000 +
                    // 500 = 62500.
                    if (fraction != null) {
                        millis = Long.parseLong(fraction);
                        if (fraction.length() == 1) {
                            millis *= 100;
                        } else if (fraction.length() == 2) {
                            millis *= 10;
                        }
                    }
                    times.add(min * 60000 + sec * 1000 + millis);
                    end = matcher.end();
                }
                // Text after the last leading tag, trimmed; it may be empty, which keeps a timed
                // blank row.
                String text = row.substring(end).trim();
                for (Long time : times) {
                    // A row with several tags yields one entry per time, each pointing at its own
                    // copy of the text, so the same line appears at every listed time.
                    order.add(new long[]{time, texts.size()});
                    texts.add(text);
                }
            }
            // Collections.sort is stable, so lines with equal times keep their file order.
            Collections.sort(order, (a, b) -> Long.compare(a[0], b[0]));
            for (long[] entry : order) {
                mTimes.add(entry[0]);
                mLines.add(texts.get((int) entry[1]));
            }
        }
        invalidate();
        if (mOnLoadLrcListener != null) {
            // The listener runs on a later pass of the UI thread, after loadLrc has returned; the
            // null check is repeated because the listener may have been cleared by then.
            post(() -> {
                if (mOnLoadLrcListener != null) {
                    mOnLoadLrcListener.onLoadLrc();
                }
            });
        }
    }

    /**
     * Linear scan for the last line whose time is at or before the given time, stopping at the
     * first later one. Times 0, 5000, 9000 with 7000 give 1, and anything before the first time
     * gives 0.
     */
    private int lineAt(long time) {
        int line = 0;
        for (int i = 0; i < mTimes.size(); i++) {
            if (mTimes.get(i) <= time) {
                line = i;
            } else {
                break;
            }
        }
        return line;
    }

    /**
     * Moves the highlight to the line sung at the given time (ms) of the song.
     */
    public void updateTime(long time) {
        // Ignored while dragging, so playback does not pull the lyrics away from the finger.
        if (mTimes.isEmpty() || mDragging) {
            return;
        }
        int line = lineAt(time);
        if (line != mCurrentLine) {
            mCurrentLine = line;
            // A running scroll is stopped so the new one starts from the current offset rather
            // than finishing the old one first.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            float target = line * mLineHeight;
            // Scroller works in whole pixels, so the offset is truncated; it animates to the
            // line's row over 300 ms.
            mScroller.startScroll(0, (int) mOffset, 0, (int) (target - mOffset), 300);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame the Scroller position becomes the offset, and the invalidate keeps frames
            // coming until it finishes.
            mOffset = mScroller.getCurrY();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLines.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // The row nearest the centre line, which is what gets highlighted while dragging.
        int middle = Math.round(mOffset / mLineHeight);
        for (int i = 0; i < mLines.size(); i++) {
            float y = centerY + i * mLineHeight - mOffset;
            // Rows more than one line height beyond the top or bottom edge are skipped.
            if (y < -mLineHeight || y > getHeight() + mLineHeight) {
                continue;
            }
            Paint paint = (mDragging ? i == middle : i == mCurrentLine) ? mCurrentPaint : mNormalPaint;
            // Subtracting half of ascent plus descent (ascent is negative) centres the text
            // vertically on y.
            canvas.drawText(mLines.get(i), x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        if (mDragging) {
            // The time line across the centre shows only during a drag, drawn with the normal
            // paint.
            canvas.drawLine(0, centerY, getWidth(), centerY, mNormalPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the time line off or no lyrics, touches get default handling and no drag can start.
        if (!mIsShowTimeLine || mLines.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for DOWN is what makes later MOVE and UP events arrive here; any
                // running scroll is stopped so it cannot move the offset under the finger.
                mDownY = mLastY = event.getY();
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The drag starts only once the finger has moved more than the touch slop from
                // where it went down, so a tap never scrolls.
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    // From then on the parent may not take over the gesture, for example a
                    // scrolling container.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Moving the finger up (y falling) raises the offset, so the lyrics follow the
                    // finger.
                    mOffset += mLastY - event.getY();
                    // Clamped so the centre row stays between the first and the last line.
                    mOffset = Math.max(0, Math.min((mLines.size() - 1) * mLineHeight, mOffset));
                    invalidate();
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // The line nearest the centre when the finger lifts, clamped into range.
                    int line = Math.max(0, Math.min(mLines.size() - 1, Math.round(mOffset / mLineHeight)));
                    long time = mTimes.get(line);
                    if (mOnDragListener != null) {
                        mOnDragListener.onDrag(time);
                    }
                    // The drag listener always hears the time. Without a play-click listener the
                    // highlight jumps to the line; with one, it jumps only if the listener returns
                    // true.
                    if (mOnPlayClickListener == null || mOnPlayClickListener.onPlayClick(time)) {
                        mCurrentLine = line;
                    }
                    // Scrolls to the current line, which is either the released line or, if
                    // refused, back to the line that was playing.
                    float target = mCurrentLine * mLineHeight;
                    mScroller.startScroll(0, (int) mOffset, 0, (int) (target - mOffset), 300);
                    invalidate();
                }
                return true;
            // Other actions are consumed too, so the gesture stays with this view.
            default:
                return true;
        }
    }
}
