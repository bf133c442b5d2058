/*
 * Keeps one process-wide stack of Activity instances so any code can reach the top Activity,
 * finish one Activity, every Activity of a class or all of them, and exit the app. Callers push an
 * Activity with pushActivity and take it off with removeActivity or finishActivity. The stack is a
 * static field created lazily by the first pushActivity, so until then each query returns null or
 * false and each finish or remove call returns at once. The start helpers launch new screens from
 * getCurrentActivity, the last Activity pushed.
 */
package com.fennoren.ziliao.app;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 管理应用内部多个Activity的管理类
 * 可用于退出应用等功能
 */
public class ActivityStackManager {

    //堆栈数据源
    private static Stack<Activity> activityStack;
    /**
     * Volatile so that, under the double-checked locking in getInstance, another thread never sees
     * a partly constructed instance.
     */
    private static volatile ActivityStackManager instance;

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 压栈入口
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // Appends to the end, so the last element is the top. Duplicates are not checked, so an
        // Activity pushed twice is held twice.
        activityStack.add(activity);
    }

    /**
     * 获得栈顶的Activity
     */
    public Activity getTopActivity() {
        // 获取栈顶的activity
        if (activityStack == null || activityStack.size() == 0) {
            return null;
        }
        // lastElement throws NoSuchElementException on an empty stack, which the size check above
        // prevents.
        return activityStack.lastElement();
    }

    /**
     * 得到当前栈顶Activity 基本上都用这个
     *
     * @return 当前栈顶Activity
     */
    public Activity getCurrentActivity() {
        if (activityStack == null) {
            return null;
        }

        Activity activity = null;
        if (activityStack.size() > 0) {
            activity = activityStack.get(activityStack.size() - 1);
        }
        return activity;
    }

    /**
     * 结束栈顶的Activity
     */
    public void finishTopActivity() {
        if (activityStack != null && activityStack.size() > 0) {
            // finishActivity acts only when the top is not already finishing, so a finishing top
            // stays on the stack.
            finishActivity(activityStack.lastElement());
        }
    }

    /**
     * 结束指定的Activity
     *
     * @param activity 将要被销毁的活动
     */
    public void finishActivity(Activity activity) {
        //如果堆栈为空则直接返回
        if (activityStack == null) {
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            // Removed before finish(), so the Activity is already off the stack when its lifecycle
            // callbacks run. Stack.remove(Object) drops only the first matching entry.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 从活动栈中移除该Activity
     *
     * @param activity 将要被移除的活动
     */
    public void removeActivity(Activity activity) {
        //如果堆栈为空则直接返回
        if (activityStack == null) {
            return;
        }

        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 结束指定 Class 名的Activity
     *
     * @param cls 将要被销毁的活动的Class
     */
    public void finishActivitiesOf(Class<?> cls) {
        //如果堆栈为空则直接返回
        if (activityStack == null) {
            return;
        }
        // 遍历副本，finishActivity会从栈中移除元素
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Exact class match: instances of subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束堆栈中所有的Activity
     */
    public void finishAllActivities() {
        //如果堆栈为空则直接返回
        if (activityStack == null) {
            return;
        }
        // Finishes entries from bottom to top, then clear() empties the stack in one step without
        // going through removeActivity.
        int size = activityStack.size();
        //遍历堆叠,finish他们
        for (int i = 0; i < size; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用程序
     *
     * @param isBackground 为false时，结束所有activity并杀死进程后还会调用System.exit(0)
     */
    public void exitApp(Boolean isBackground) {
        //关闭所有的activity
        try {
            // isBackground is unboxed below, so it must not be null. When it is false,
            // System.exit(0) is also reached through finally if the process is still alive.
            finishAllActivities();
            //杀死当前进程
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            if (!isBackground) {
                System.exit(0);
            }
        } finally {
            if (!isBackground) {
                System.exit(0);
            }
        }
    }

    //获取是否有 activity
    public boolean hasActivity(Class<?> cls) {
        if (activityStack == null) {
            return false;
        }
        // Despite its name, noActivity is true when a match is found. The loop stops at the first
        // instance of exactly cls and skips null entries.
        boolean noActivity = false;
        for (Activity activity : activityStack) {
            if (activity != null) {
                if (activity.getClass().equals(cls)) {
                    noActivity = true;
                    break;
                } else {
                    noActivity = false;
                }
            }
        }
        return noActivity;
    }

    /**
     * 在当前activity中跳转activity
     *
     * @param intent 意图
     */
    public void startActivity2(Intent intent) {
        // Does nothing when no Activity has been pushed. Otherwise the intent is started from the
        // current top Activity.
        if (ActivityStackManager.getInstance().getCurrentActivity() != null) {
            ActivityStackManager.getInstance().getCurrentActivity().startActivity(intent);
        }
    }

    /**
     * 在当前activity中跳转activity
     *
     * @param cls 需要跳转的activity
     */
    public void startActivityByClass(Class cls) {
        if (ActivityStackManager.getInstance().getCurrentActivity() != null) {
            Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
            // Builds an explicit Intent with the top Activity as its context, then hands it to
            // startActivity2, which looks up the top again.
            Intent intent = new Intent(activity, cls);
            ActivityStackManager.getInstance().startActivity2(intent);
        }
    }
}
