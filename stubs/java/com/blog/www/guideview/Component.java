// Stand-in for GuideView's Component (com.blog.www.guideview): a view placed next to the
// highlighted target of a guide, on a side (anchor) and aligned to it (fit position).
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int FIT_START = 16;
    int FIT_END = 48;
    int FIT_CENTER = 32;

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    View getView(LayoutInflater inflater);

    /** Which side of the target the view goes: ANCHOR_*. */
    int getAnchor();

    /** How the view lines up with the target along that side: FIT_*. */
    int getFitPosition();

    /** Shift in dp to the right. */
    int getXOffset();

    /** Shift in dp downward. */
    int getYOffset();
}
