/*
 * Job service whose creation starts LifeServiceLocal and LifeServiceRemote, as foreground services
 * from Android O on and as plain services before that. scheduleJob configures a JobInfo.Builder as
 * a persisted periodic job with id 1, while the job callbacks themselves do no work.
 */
package com.fennoren.ziliao.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.fennoren.ziliao.util.NotificationHelper;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LifeServiceJob extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false tells the scheduler no work is still running, so the job ends at once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to reschedule the job when it is stopped.
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        scheduleJob();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creates the notification channels needed from Android O on; both life services also
            // call the same helper before going foreground.
            NotificationHelper.createChannels(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void scheduleJob() {
        try {
            JobInfo.Builder job = new JobInfo.Builder(1,
                    new ComponentName(getPackageName(), LifeServiceJob.class.getName()));
            job.setPeriodic(500);
            job.setPersisted(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, LifeServiceLocal.class));
                startForegroundService(new Intent(this, LifeServiceRemote.class));
            } else {
                startService(new Intent(this, LifeServiceLocal.class));
                startService(new Intent(this, LifeServiceRemote.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }
}
