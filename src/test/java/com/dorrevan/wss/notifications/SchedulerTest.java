/*
 * Tests Scheduler's notifications under Robolectric, with WorkManager running the work that posts
 * to the shadowed NotificationManager. after() drives the main-looper clock to just before and
 * just past a delay and then polls for the notification, so each post is checked both for not
 * firing early and for firing. Other tests read the scheduled work back from WorkManager,
 * JobScheduler and WorkManager's database to check daily timing, flex windows and cancellation.
 */
package com.dorrevan.wss.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;

import com.dorrevan.wss.AppActivity;
import com.dorrevan.wss.Engine;
import com.wermas.fftc.R;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {

    private Scheduler scheduler;
    private NotificationManager notifications;

    @Before
    public void start() throws Exception {
        Engine.start();
        scheduler = new Scheduler();
        notifications = Cocos2dxHelper.getActivity().getSystemService(NotificationManager.class);
    }

    /**
     * Blocking on a query by the channel tag lets the scheduling request finish before the clock
     * moves. The clock then runs one second short of the delay (59 s for 60), where nothing may be
     * posted yet, and then two seconds further, to 61 s, past the due time.
     */
    private Notification after(long seconds, int id) throws Exception {
        WorkManager.getInstance().getWorkInfosByTag(Scheduler.getChannelID()).get();
        ShadowLooper.idleMainLooper(seconds - 1, TimeUnit.SECONDS);
        assertNull(shadowOf(notifications).getNotification(id));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The work runs off the main thread, so the loop waits up to 500 rounds of 10 ms, about 5
        // s, idling the main looper each round; it returns null if nothing arrives.
        for (int i = 0; i < 500 && shadowOf(notifications).getNotification(id) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(notifications).getNotification(id);
    }

    @Test
    public void createsChannel() {
        assertEquals("Reminders", notifications.getNotificationChannel(Scheduler.getChannelID()).getName());
        assertEquals(Scheduler.getNotificationSoundUri(), notifications.getNotificationChannel(Scheduler.getChannelID()).getSound());
    }

    @Test
    public void postsAfterDelay() throws Exception {
        // The two string arguments name texts: the title shows the one named
        // notification_channel_name, the same Reminders as the channel, and the body shows the one
        // named SupportUrl.
        scheduler.scheduleAfter(7, "notification_channel_name", "SupportUrl", 60);
        Notification notification = after(60, 7);
        assertEquals("Reminders", shadowOf(notification).getContentTitle());
        assertEquals("https://support.example/", shadowOf(notification).getContentText());
        assertEquals(Scheduler.getChannelID(), notification.getChannelId());
        assertEquals(R.drawable.notifications_icon, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void postsAtTime() throws Exception {
        // scheduleAt takes a moment in epoch seconds; Robolectric's clock plus 3600 is one hour
        // ahead, so after() waits 3600 s.
        scheduler.scheduleAt(8, "notification_channel_name", "TermsOfUseUrl", ShadowSystem.currentTimeMillis() / 1000 + 3600);
        assertEquals("https://legal.example/terms", shadowOf(after(3600, 8)).getContentText());
    }

    @Test
    public void schedulesDailyAtTime() throws Exception {
        scheduler.scheduleEveryDay(9, "notification_channel_name", "SupportUrl", ShadowSystem.currentTimeMillis() / 1000 + 3600);
        WorkManager.getInstance().getWorkInfosByTag(Scheduler.getChannelID()).get();
        // Android's job starts the first run in the 5-minute flex window that ends at the time
        JobInfo job = Cocos2dxHelper.getActivity().getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        // For a first run one hour away, the job may start 60 - 5 = 55 minutes from now, which is
        // 3,300,000 ms.
        assertEquals(Duration.ofMinutes(60 - 5).toMillis(), job.getMinLatencyMillis());
    }

    @Test
    public void schedulesDailyAndResets() throws Exception {
        scheduler.scheduleEveryDay(9, "notification_channel_name", "SupportUrl", ShadowSystem.currentTimeMillis() / 1000 + 3600);
        scheduler.scheduleAfter(10, "notification_channel_name", "SupportUrl", 60);
        List<WorkInfo> works = WorkManager.getInstance().getWorkInfosByTag(Scheduler.getChannelID()).get();
        assertEquals(2, works.size());
        WorkSpecDao specs = WorkManagerImpl.getInstance().getWorkDatabase().workSpecDao();
        // Summing does not depend on which work comes first in the list: 5 minutes in total means
        // the daily work holds the 5-minute flex and the one-time work holds none.
        long flex = Executors.newSingleThreadExecutor().submit(() -> specs.getWorkSpec(works.get(0).getId().toString()).flexDuration
                + specs.getWorkSpec(works.get(1).getId().toString()).flexDuration).get();
        assertEquals(Duration.ofMinutes(5).toMillis(), flex);
        scheduler.resetAll();
        for (WorkInfo work : WorkManager.getInstance().getWorkInfosByTag(Scheduler.getChannelID()).get()) {
            assertEquals(WorkInfo.State.CANCELLED, work.getState());
        }
        // Even past its 60-second delay, the cancelled one-time work posts nothing, after the full
        // 5 s of polling.
        assertNull(after(60, 10));
    }
}
