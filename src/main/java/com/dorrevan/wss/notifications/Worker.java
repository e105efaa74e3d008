/*
 * Runs when a Scheduler request fires and posts one notification built from its input data. The
 * title and details values are string-resource names, which are looked up in the app package and
 * not shown as literal text. The id serves as both the notification ID and the PendingIntent
 * request code. The notification goes to Scheduler's channel with its sound, and tapping it opens
 * AppActivity and dismisses the notification.
 */
package com.dorrevan.wss.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.dorrevan.wss.AppActivity;
import com.wermas.fftc.R;

public class Worker extends androidx.work.Worker
{
    public Worker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public Result doWork()
    {
        Context applicationContext = getApplicationContext();
        Data inputData = getInputData();
        // Falls back to 0 when the key is absent. Posting again with the same id replaces the
        // earlier notification.
        int notificationId = inputData.getInt(Scheduler.DataIDKey, 0);
        // getIdentifier turns a resource name into its numeric ID. The text is therefore read from
        // resources when the worker runs, not when the work is scheduled.
        int titleResId = applicationContext.getResources().getIdentifier(inputData.getString(Scheduler.DataTitleKey), "string", applicationContext.getPackageName());
        int detailsResId = applicationContext.getResources().getIdentifier(inputData.getString(Scheduler.DataDetailsKey), "string", applicationContext.getPackageName());

        // Using the notification id as the request code gives each id its own PendingIntent.
        // FLAG_UPDATE_CURRENT updates an existing one with the same id in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(applicationContext, notificationId, new Intent(getApplicationContext(), AppActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // The channel ID must match the one Scheduler created. The sound here is the one that
        // plays below API 26, where there is no channel.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(applicationContext, Scheduler.getChannelID())
                .setSmallIcon(R.drawable.notifications_icon)
                .setContentTitle(applicationContext.getString(titleResId))
                .setContentText(applicationContext.getString(detailsResId))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setSound(Scheduler.getNotificationSoundUri())
                .setAutoCancel(true);

        Notification notification = notificationBuilder.build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(applicationContext);
        notificationManager.notify(notificationId, notification);

        // Success is returned once notify has been called, so WorkManager does not rerun this
        // request.
        return Result.success();
    }
}
