/*
 * Public-field holder of the waiting pool. age is kept as text, so it is shown as given rather
 * than computed.
 */
package com.fennoren.ziliao.bean.meet;

import java.util.List;

/**
 * The men currently waiting in the grab-chat pool.
 */
public class GrabChatBean {
    public List<GrabChat> males;

    /**
     * A man waiting to be picked for a chat.
     */
    public static class GrabChat {
        public String customerId;
        public String nickName;
        public String photo;
        public String age;
    }
}
