/*
 * Has no drawing of its own: both calls only switch the selected state, so a state-list background
 * decides how the mark looks. deleteLast removes nothing from the view.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Mark of the recorder's last recorded part: selectLast() shows it as chosen for deletion (the
 * view's selected state, which its background can show), deleteLast() clears that again.
 */
public class RecordTimelineView extends View {

    public RecordTimelineView(Context context) {
        super(context);
    }

    public RecordTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void selectLast() {
        setSelected(true);
    }

    public void deleteLast() {
        setSelected(false);
    }
}
