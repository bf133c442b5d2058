/*
 * Helpers that act on a ListView through its adapter count and its visible positions; they keep no
 * state.
 */
package com.fennoren.ziliao.util;

import android.view.View;
import android.widget.ListView;

/**
 * Chat list helpers: scrolling to the newest row, whether it is in view, and the holder of a row.
 */
public class ListViewUtil {

    public static void scrollToBottom(final ListView listView) {
        // Posting defers the jump until queued layout work has run. The count is read at that
        // point, so rows added just before the call are included.
        listView.post(() -> {
            int count = listView.getAdapter() == null ? 0 : listView.getAdapter().getCount();
            if (count > 0) {
                listView.setSelection(count - 1);
            }
        });
    }

    public static boolean isLastItemVisible(ListView listView) {
        int count = listView.getAdapter() == null ? 0 : listView.getAdapter().getCount();
        // An empty list counts as being at the bottom. Otherwise, e.g. with 20 rows, last visible
        // position 19 gives true and 18 gives false.
        return count == 0 || listView.getLastVisiblePosition() >= count - 1;
    }

    public static boolean isAtBottom(ListView listView) {
        return isLastItemVisible(listView);
    }

    /** The tag (view holder) of the row at position, null when that row is not on screen. */
    public static Object getViewHolder(ListView listView, int position) {
        // Rows on screen are children indexed from the first visible position, so first visible 10
        // and position 12 give child 2.
        int child = position - listView.getFirstVisiblePosition();
        if (child < 0 || child >= listView.getChildCount()) {
            return null;
        }
        View view = listView.getChildAt(child);
        return view == null ? null : view.getTag();
    }
}
