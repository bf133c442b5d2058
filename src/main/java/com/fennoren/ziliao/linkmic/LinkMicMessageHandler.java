/*
 * Holds the pending link-mic requests in arrival order and posts a LinkMicQueenEvent on the
 * default EventBus after each change, with a code that tells subscribers which kind of change
 * happened. getQueue hands out the list itself, so edits made through it, such as the sequence
 * update in LinkMicManager, post no event.
 */
package com.fennoren.ziliao.linkmic;

import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.LinkMicBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LinkMicMessageHandler {
    private ArrayList<LinkMicBean> queue;

    public LinkMicMessageHandler() {
        queue = new ArrayList<>();
    }

    public ArrayList<LinkMicBean> getQueue() {
        return queue;
    }

    public void enqueue(LinkMicBean data) {
        data.setTime(System.currentTimeMillis());
        queue.add(data);
        // 1: 新增请求
        EventBus.getDefault().post(new Event.LinkMicQueenEvent(1));

    }

    public void removeAt(int index) {
        // An index at or past the end is ignored, and no event is posted.
        if (index >= queue.size()) {
            return;
        }
        queue.remove(index);
        // 0: 移除请求
        EventBus.getDefault().post(new Event.LinkMicQueenEvent(0));

    }

    public void remove(LinkMicBean data){
        // The removal event is posted even when data was not in the list.
        queue.remove(data);
        // 0: 移除请求
        EventBus.getDefault().post(new Event.LinkMicQueenEvent(0));

    }

    public void updateWaitStatus(String customCode, int status) {
        for (LinkMicBean requestMessageData : queue) {
            if (requestMessageData.getAudienceCustomerId().equals(customCode)) {
                // Only the first matching customer is updated.
                requestMessageData.setWaitStatus(status);
                // 4: 等待状态变化
                EventBus.getDefault().post(new Event.LinkMicQueenEvent(4));
                break;
            }
        }
    }

    public void moveToConnected(LinkMicBean data) {
        // Removing first avoids a duplicate entry; a bean not yet in the list is simply inserted
        // at the front.
        queue.remove(data);
        queue.add(0, data);
        // 3: 移到队首
        EventBus.getDefault().post(new Event.LinkMicQueenEvent(3));
    }

    public void removeByCustomerId(String customerId){
        for(LinkMicBean requestMessageData : queue){
            if(requestMessageData.getAudienceCustomerId().equals(customerId)){
               remove(requestMessageData);
               // Stopping after the first match is required: remove changes the list during the
               // for-each, and continuing the loop could make the iterator throw
               // ConcurrentModificationException.
               break;
            }
        }
    }
}
