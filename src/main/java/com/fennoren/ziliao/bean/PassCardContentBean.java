/*
 * Lists the benefits shown for a pass card, tying an icon, a title and a description resource id
 * to an action flag for each entry. The ids come from the generated R class, so renaming or
 * removing one of those resources breaks compilation here.
 */
package com.fennoren.ziliao.bean;

import com.fennoren.ziliao.R;

public enum PassCardContentBean {

    HIDE_ACCESS(R.drawable.pass_card_clear_history, R.string.text_hidden_footprint, R.string.txt_visit_guide, false),
    DOU_TU(R.drawable.pass_card_doutu, R.string.txt_more_emoji, R.string.txt_more_emoji_desc, false),
    SETTING_CHAT_BG(R.drawable.pass_card_setting_chat_bg, R.string.text_setting_chat_bg, R.string.txt_chat_bg, false),
    VIP_RED_NAME(R.drawable.pass_card_vip_text_color, R.string.txt_passcard_vip_red_name, R.string.txt_font_red, false),
    DELETE_COMMENT(R.drawable.pass_card_vip_delete_comment, R.string.pass_card_delete_comment, R.string.pass_card_delete_comment_by_vip, false),
    /**
     * MORE is the only constant whose actionEnable is true.
     */
    MORE(R.drawable.icon_credit_accelerate, R.string.credit_points_to_accelerate, R.string.txt_jiasu_credit_points, true)
    ;

    PassCardContentBean(int iconRes, int titleRes, int contentRes, boolean actionEnable) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.contentRes = contentRes;
        this.actionEnable = actionEnable;
    }

    /**
     * These fields are package-private and not final, so classes in this package can change them
     * even though outside code only has getters.
     */
    int iconRes;
    int titleRes;
    int contentRes;
    boolean actionEnable;

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getContentRes() {
        return contentRes;
    }

    public boolean isActionEnable() {
        return actionEnable;
    }
}
