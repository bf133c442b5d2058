/*
 * Groups small event types as nested static classes; the one shown holds a single isPlay flag set
 * by its constructor.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class CommonEvent {
    public static class TalentVideoPlayEvent {
        public boolean isPlay;

        public TalentVideoPlayEvent(boolean isPlay) {
            this.isPlay = isPlay;
        }
    }
}
