/*
 * Serializable holder of a topic name and id. The constructor leaves isChecked false, so selection
 * is set separately.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

public class VideoTopicBean implements Serializable {
    public String topicName;
    public String topicId;
    public boolean isChecked;

    public VideoTopicBean(String topicName, String topicId) {
        this.topicName = topicName;
        this.topicId = topicId;
    }
}
