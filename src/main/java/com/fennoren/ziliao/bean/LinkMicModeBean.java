/*
 * Serializable holder of link-mic mode settings: integer flags, a level text and a cover URL, with
 * no logic.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

/**
 * 连麦模式bean
 *
 */

public class LinkMicModeBean implements Serializable {
    public int anchorLevelFlag;
    public int isWhitelist;
    public String levelContent;
    public String liveCoverUrl;
    public int liveJoinModeWhitelistFlag;
}
