/*
 * Fills the view with one eight-column GridView whose adapter shows every code point in EMOJI,
 * plus one extra trailing cell for delete. A tap maps the grid position back to the same array: a
 * position below EMOJI.length becomes that code point as a string, and the position equal to
 * EMOJI.length becomes DELETE_KEY. Nothing is reported until show() stores a listener, and show()
 * also makes the panel visible; hiding it is left to the caller.
 */
package com.fennoren.ziliao.ui.widgets.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Panel of emoji under a chat input. The emoji are the standard Unicode ones, so they go into the
 * text as they are; the last key is delete and is reported as "/DEL".
 */
public class EmoticonPickerView extends LinearLayout {

    public static final String DELETE_KEY = "/DEL";

    /**
     * Code points, not chars: most are above U+FFFF and need a surrogate pair, which is why
     * Character.toChars turns each one into a String.
     */
    private static final int[] EMOJI = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F618, 0x1F617, 0x1F619, 0x1F61A, 0x1F642, 0x1F917, 0x1F914, 0x1F610, 0x1F611,
            0x1F636, 0x1F644, 0x1F60F, 0x1F623, 0x1F625, 0x1F62E, 0x1F910, 0x1F62F, 0x1F62A, 0x1F62B,
            0x1F634, 0x1F60C, 0x1F61B, 0x1F61C, 0x1F61D, 0x1F612, 0x1F613, 0x1F614, 0x1F615, 0x1F643,
            0x1F632, 0x1F641, 0x1F616, 0x1F61E, 0x1F61F, 0x1F624, 0x1F622, 0x1F62D, 0x1F626, 0x1F627,
            0x1F628, 0x1F629, 0x1F62C, 0x1F630, 0x1F631, 0x1F633, 0x1F635, 0x1F621, 0x1F620, 0x1F607,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x270C, 0x1F44C, 0x2764, 0x1F494, 0x1F339,
            0x1F381, 0x1F389};

    /**
     * Null until show() is called, so taps before then are dropped.
     */
    private IEmoticonSelectedListener listener;
    private final GridView gridView;

    public EmoticonPickerView(Context context) {
        // Passes null attributes so pickers built in code and inflated ones share one setup.
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gridView = new GridView(context);
        gridView.setNumColumns(8);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER);
        gridView.setAdapter(new EmojiAdapter());
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                // Position EMOJI.length is the extra cell that getCount adds; with the 72 entries
                // here, position 72 is delete and 0 to 71 index the array.
                listener.onEmojiSelected(position == EMOJI.length ? DELETE_KEY
                        : new String(Character.toChars(EMOJI[position])));
            }
        });
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        setVisibility(VISIBLE);
    }

    private class EmojiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One cell more than the array for the delete key; the click handler and getView must
            // both treat EMOJI.length as that cell's index.
            return EMOJI.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid offers one; every property is set again below,
            // so a reused cell never keeps the text of an earlier position.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // 6 dp above and below each cell, e.g. 18 px at density 3.
            int padding = Math.round(6 * parent.getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
            // The delete cell shows a fixed glyph instead of a code point; its tap is reported as
            // DELETE_KEY, not as this glyph.
            textView.setText(position == EMOJI.length ? "\u232B" : new String(Character.toChars(EMOJI[position])));
            return textView;
        }
    }
}
