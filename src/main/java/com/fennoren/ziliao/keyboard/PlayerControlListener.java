package com.fennoren.ziliao.keyboard;

public interface PlayerControlListener {
    /**
     * Callbacks of the link-mic (LinkMicManager) to the live screen.
     */
    void onLinkMicForbidden();// the anchor does not allow link-mic

    void onLinkMicRequestSent();// the link-mic request was sent

    void onSeek();// link-mic connected

    void onLinkMicRequestFailed();// the link-mic request failed

    void onLinkMicEnded();// link-mic ended

    void onComplete();// the link-mic command was delivered
}
