/*
 * Turns the live room's beauty filter choices into the beauty engine's filter items. Each constant
 * carries the engine's filter name, an icon resource and a label. getFiltersByFilterType builds
 * one b per constant in declaration order, so a filter's position in the list equals its ordinal.
 */
package com.fennoren.ziliao.util.beauty;

import com.faceunity.R;
import com.faceunity.entity.b;

import java.util.ArrayList;

/**
 * The beauty filters of the live room, in the order shown: the name the beauty engine knows, the
 * preview icon and the label (the same filters as the FaceUnity effect panel).
 */
public enum FilterEnum {
    NATURE("nature", R.mipmap.nature, "自然"),
    ELECTRIC("electric", R.mipmap.electric, "兴奋"),
    SLOWLIVED("slowlived", R.mipmap.slowlived, "慢生活"),
    TOKYO("tokyo", R.mipmap.tokyo, "日系"),
    WARM("warm", R.mipmap.warm, "温暖"),
    POLAROID("polaroid", R.mipmap.polaroid, "宝丽来"),
    CRIMSON("crimson", R.mipmap.crimson, "赤红"),
    CONCRETE("concrete", R.mipmap.concrete, "混凝土"),
    KODAK("kodak", R.mipmap.kodak, "柯达"),
    CYAN("cyan", R.mipmap.cyan, "青色"),
    AUTUMN("autumn", R.mipmap.autumn, "秋色"),
    SUNSHINE("sunshine", R.mipmap.sunshine, "阳光"),
    PEARL("pearl", R.mipmap.pearl, "珍珠"),
    GIRLY("girly", R.mipmap.girly, "初美"),
    PINK("pink", R.mipmap.pink, "粉嫩"),
    HDR("HDR", R.mipmap.hdr, "HDR"),
    BLACKWHITE("blackwhite", R.mipmap.blackwhite, "黑白"),
    COLD("cold", R.mipmap.cold, "冷调"),
    /**
     * Engine names go to the item unchanged, spaces and capitals included, as in "red tea", "HDR"
     * and "Japanese".
     */
    RED_TEA("red tea", R.mipmap.redtea, "红茶"),
    REFRESHING("refreshing", R.mipmap.refreshing, "清凉"),
    JAPANESE("Japanese", R.mipmap.japanese, "日系人像"),
    SILVER("silver", R.mipmap.silver, "银色"),
    SWEET("sweet", R.mipmap.sweet, "甜美"),
    FOREST("forest", R.mipmap.forest, "森林"),
    SAKURA("sakura", R.mipmap.sakura, "樱空"),
    HONGKONG("hongkong", R.mipmap.hongkong, "香港"),
    CLOUD("cloud", R.mipmap.cloud, "云彩"),
    CRUZ("cruz", R.mipmap.cruz, "克鲁兹"),
    KEYLIME("keylime", R.mipmap.keylime, "青柠"),
    LUCKY("lucky", R.mipmap.lucky, "幸运");

    private final String filterName;
    private final int iconRes;
    private final String description;

    FilterEnum(String filterName, int iconRes, String description) {
        this.filterName = filterName;
        this.iconRes = iconRes;
        this.description = description;
    }

    /** The beauty engine's filter items, one per constant. */
    public static ArrayList<b> getFiltersByFilterType() {
        // A new list is built on every call, so a caller may reorder or trim it without affecting
        // later calls.
        ArrayList<b> list = new ArrayList<>();
        // values() follows declaration order: NATURE is at index 0 and LUCKY at index 29.
        for (FilterEnum filter : values()) {
            list.add(new b(filter.filterName, filter.iconRes, filter.description));
        }
        return list;
    }
}
