/*
 * Holds one parsed page of gift messages. The outer bean only exposes the list, and a message's
 * status is the one value local code can change after parsing.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

/**
 * One page of the user's gift messages.
 */
public class GiftUnReadBean {
    /**
     * Has no initializer, so it stays null when the data lacks it; check before iterating.
     */
    private List<GiftMessageBean> msgs;

    public List<GiftMessageBean> getMsgs() {
        return msgs;
    }

    /**
     * A gift message: id, gift name, time and read status (0 unread, 1 read).
     */
    public static class GiftMessageBean {
        private String msgID;
        private String giftName;
        private long time;
        private int status;

        public String getMsgID() {
            return msgID;
        }

        public String getGiftName() {
            return giftName;
        }

        public long getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter in the message, so status is the single field that can be changed in
         * place, for example from 0 to 1.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
