/*
 * Counts down burn-after-reading messages, one TimerTask per message id, and deletes each message
 * from NIM local history when its time runs out. Callers use start(context, msgId). The remaining
 * seconds come from SecretImStore and are written back on every tick, so a restarted countdown
 * resumes from the saved value. tasks and msgIds are parallel lists: a task's index in tasks is
 * its message id's index in msgIds. The handler uses that index to post the id on EventBus and to
 * cancel the task.
 */
package com.fennoren.ziliao.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fennoren.ziliao.bean.TimerTaskBean;
import com.fennoren.ziliao.dao.SecretImStore;
import com.fennoren.ziliao.util.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class TimerTaskService extends Service {
    private List<String> uuidList;
    private Timer timer;
    private List<String> msgIds;
    private String currentMsgId;
    private SecretImStore timerStore;
    private List<CountdownTask> tasks;
    public static final int MSG_TIMER_TICK = 277;

    public static void start(Context context, String msgId) {
        Intent intent = new Intent(context, TimerTaskService.class);
        intent.putExtra("msgId", msgId);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The first start creates the shared timer, lists and store; later starts reuse them.
        if (timer == null) {
            timer = new Timer();
            uuidList = new ArrayList<>();
            msgIds = new ArrayList<>();
            tasks = new ArrayList<>();
            timerStore = new SecretImStore(this);
        }
        if (intent != null && intent.getExtras() != null) {
            currentMsgId = intent.getStringExtra("msgId");
        } else {
            currentMsgId = "";
        }
        if (!TextUtils.isEmpty(currentMsgId)) {
            String leftTime = timerStore.getLeftTime(currentMsgId);
            TimerTaskBean timerTaskBean = new TimerTaskBean(currentMsgId, leftTime);
            // Each message id is scheduled at most once in the service's life, since ids are never
            // removed from msgIds.
            if (!msgIds.contains(currentMsgId)) {
                // The index is taken before both adds, so it points at this task in tasks and at
                // this id in msgIds.
                CountdownTask task = new CountdownTask(timerTaskBean, tasks.size());
                tasks.add(task);
                msgIds.add(currentMsgId);
                // The first tick comes after 100 ms, then one every second.
                timer.schedule(task, 100, 1000);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class CountdownTask extends TimerTask {
        private final String msgId;
        TimerTaskBean taskBean;
        private int remainingSeconds;
        private final int taskIndex;

        public CountdownTask(TimerTaskBean taskBean, int taskIndex) {
            this.taskBean = taskBean;
            this.msgId = taskBean.msgId;
            // The stored time must be an integer string; otherwise parseInt throws inside
            // onStartCommand.
            this.remainingSeconds = Integer.parseInt(taskBean.time);
            this.taskIndex = taskIndex;
        }

        @Override
        public void run() {
            remainingSeconds--;
            LogUtil.log("=====MyTimerTask===mTimeTotal=====" + remainingSeconds);
            // Because the decrement comes before the check, a stored "3" goes 2, 1, 0, -1 and ends
            // on the fourth tick, about 3.1 s after scheduling. A stored "0" ends on the first
            // tick.
            if (remainingSeconds < 0) {
                deleteMessageById(msgId);
                Message message = Message.obtain();
                message.what = MSG_TIMER_TICK;
                message.obj = taskIndex;
                // handleMessage is called directly, so it runs on the timer thread instead of
                // being queued to the handler's looper.
                TimerTaskService.this.handler.handleMessage(message);
            }else{
                timerStore.markOpened("" + msgId, "" + remainingSeconds);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TIMER_TICK) {
                int index = (int) msg.obj;
                CountdownTask task = tasks.get(index);
                String msgId = msgIds.get(index);
                EventBus.getDefault().post(msgId);
                // Cancelled tasks stay in the list, so the indices of later tasks remain valid.
                task.cancel();
            }
        }
    };

    /**
     * 根据uuid移除掉NIM里的消息，
     *
     * @param msgId 被阅后即焚的消息id
     */
    private void deleteMessageById(final String msgId) {
        // uuidList is reused for every query and holds only this one id.
        uuidList.clear();
        uuidList.add(msgId);
        NIMClient.getService(MsgService.class).queryMessageListByUuid(uuidList).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                deleteHistory((List<IMMessage>) param);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }

            public void deleteHistory(List<IMMessage> param) {
                if (param != null && param.size() > 0) {
                    // Only the first matching message is deleted; an empty result or a failed
                    // query leaves the history as it is.
                    NIMClient.getService(MsgService.class).deleteChattingHistory(param.get(0));
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        if (timer != null) {
            // Cancelling the timer stops every countdown; remaining times already written stay in
            // the store.
            timer.cancel();
        }
        super.onDestroy();
    }
}
