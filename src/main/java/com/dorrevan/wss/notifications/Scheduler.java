/*
 * Schedules local notifications through WorkManager. The constructor creates the notification
 * channel on Android O and later and then obtains the WorkManager. Each schedule method packs id,
 * title and details into a Data bundle and enqueues a Worker request tagged with the channel ID.
 * The Worker later reads back the same three keys. Because every request carries that one tag,
 * resetAll can cancel all of them at once. If WorkManager cannot be obtained, _manager stays null
 * and every public call does nothing.
 */
package com.dorrevan.wss.notifications;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.dorrevan.lib.system.ApplicationInfo;
import com.wermas.fftc.R;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Scheduler
{
    /**
     * Worker.doWork reads the input data back with these exact keys, so a key changed here must
     * also be changed there.
     */
    public static final String DataIDKey = "id";
    public static final String DataTitleKey = "title";
    public static final String DataDetailsKey = "details";

    /**
     * Stays null when WorkManager.getInstance threw in the constructor; each public method checks
     * for null before using it.
     */
    private WorkManager _manager;

    public Scheduler()
    {
        // Notification channels exist only from API 26. On older devices this block is skipped,
        // and the notification builder's own sound is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            Activity activity = Cocos2dxHelper.getActivity();
            NotificationChannel channel = new NotificationChannel(getChannelID(), activity.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            channel.setSound(getNotificationSoundUri(), attributes);

            NotificationManager manager = activity.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

        // getInstance throws IllegalStateException when WorkManager has not been initialised. The
        // exception is swallowed, which leaves _manager null.
        try {
            _manager = WorkManager.getInstance();
        } catch (IllegalStateException ignore) {

        }
    }

    private Data createData(int id, String title, String details)
    {
        return new Data.Builder().putInt(DataIDKey, id).putString(DataTitleKey, title).putString(DataDetailsKey, details).build();
    }

    public static String getChannelID()
    {
        // Serves as both the notification channel ID and the WorkManager tag, so the channel,
        // resetAll and Worker all depend on this one string.
        return ApplicationInfo.getName() + ".NotificationChannel";
    }

    public static Uri getNotificationSoundUri()
    {
        // Refers to the raw resource by its integer ID inside the package named by
        // ApplicationInfo.getName(). The channel and the Worker's builder both use this URI.
        return Uri.parse("android.resource://" + ApplicationInfo.getName() + "/" + R.raw.local_notification);
    }

    public void resetAll()
    {
        if(_manager != null) {
            _manager.cancelAllWorkByTag(getChannelID());
        }
    }

    public void scheduleAfter(int id, String title, String details, double delay)
    {
        if(_manager == null) {
            return;
        }

        // delay is in seconds. The cast to long truncates it, so 2.9 becomes a 2-second delay.
        WorkRequest r = new OneTimeWorkRequest.Builder(Worker.class).setInitialDelay((long) delay, TimeUnit.SECONDS).setInputData(createData(id, title, details)).addTag(getChannelID()).build();
        _manager.enqueue(r);
    }

    public void scheduleAt(int id, String title, String details, double timestamp)
    {
        if(_manager == null) {
            return;
        }

        // timestamp is in Unix seconds, and the delay is its distance from now. For example,
        // timestamp 1000100 at current time 1000000 s gives a delay of 100 s.
        WorkRequest r = new OneTimeWorkRequest.Builder(Worker.class).setInitialDelay((long) timestamp - (System.currentTimeMillis() / 1000), TimeUnit.SECONDS).setInputData(createData(id, title, details)).addTag(getChannelID()).build();
        _manager.enqueue(r);
    }

    public void scheduleEveryDay(int id, String title, String details, double time)
    {
        if(_manager == null) {
            return;
        }

        // Repeats daily with a 5-minute flex window. Plain enqueue adds a new periodic job on each
        // call, and only resetAll removes them. time is in Unix seconds, as in scheduleAt; each
        // period runs in its last 5 minutes, so the first period is set to end at time.
        WorkRequest r = new PeriodicWorkRequest.Builder(Worker.class, 1, TimeUnit.DAYS, 5, TimeUnit.MINUTES).setInitialDelay((long) time - (System.currentTimeMillis() / 1000) - TimeUnit.DAYS.toSeconds(1), TimeUnit.SECONDS).setInputData(createData(id, title, details)).addTag(getChannelID()).build();
        _manager.enqueue(r);
    }
}
