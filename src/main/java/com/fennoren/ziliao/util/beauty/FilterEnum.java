package com.fennoren.ziliao.util.beauty;

import com.fennoren.ziliao.R;
import com.faceunity.entity.b;

import java.util.ArrayList;

/**
 * The beauty filters offered in the live room, in the order shown: the name the beauty engine
 * knows, the preview icon and the label.
 */
public enum FilterEnum {
    ORIGIN("origin", R.drawable.ic_filter_origin, R.string.txt_filter_origin),
    NATURAL("natural", R.drawable.ic_filter_natural, R.string.txt_filter_natural),
    WHITE("white", R.drawable.ic_filter_white, R.string.txt_filter_white),
    PINK("pink", R.drawable.ic_filter_pink, R.string.txt_filter_pink),
    COOL("cool", R.drawable.ic_filter_cool, R.string.txt_filter_cool),
    WARM("warm", R.drawable.ic_filter_warm, R.string.txt_filter_warm);

    private final String filterName;
    private final int iconRes;
    private final int descRes;

    FilterEnum(String filterName, int iconRes, int descRes) {
        this.filterName = filterName;
        this.iconRes = iconRes;
        this.descRes = descRes;
    }

    /** The beauty engine's filter items, one per constant. */
    public static ArrayList<b> getFiltersByFilterType() {
        ArrayList<b> list = new ArrayList<>();
        for (FilterEnum filter : values()) {
            list.add(new b(filter.filterName, filter.iconRes, filter.descRes));
        }
        return list;
    }
}
