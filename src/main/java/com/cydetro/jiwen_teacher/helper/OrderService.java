/*
 * A bindable service that, on Android O and later, puts itself in the foreground on every start
 * command. It does this by posting an ongoing notification built from a custom layout, and it
 * removes that notification when destroyed. Binding returns a LocalBinder, through which callers
 * in the same package get the service instance. Below O, onStartCommand adds nothing to Service's
 * default behavior.
 */
package com.cydetro.jiwen_teacher.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.cydetro.jiwen_teacher.MainActivity;
import com.cydetro.jiwen_teacher.R;

public class OrderService extends Service {
    private static final String TAG = "DrawService";
    private final IBinder mBinder = new LocalBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command. Because the same notification id is reused, a repeat start
        // replaces the notification instead of adding a second one.
        compat();
        return super.onStartCommand(intent, flags, startId);
    }

    private void compat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getApplicationContext().getString(R.string.app_name);
            String channelId="UService";
            int importance = NotificationManager.IMPORTANCE_NONE;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setLightColor(Color.BLUE);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            RemoteViews rv = new RemoteViews(getPackageName(), R.layout.layout_notification);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);
            mBuilder.setChannelId(channelId);
            // The channel has to be registered before the notification is posted on it;
            // registering an existing id again does not create a duplicate channel.
            notificationManager.createNotificationChannel(mChannel);
            mBuilder.setContent(rv);
            mBuilder.setShowWhen(true);
            mBuilder.setAutoCancel(true);
            mBuilder.setOngoing(true);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
            mBuilder.setCategory(Notification.CATEGORY_SERVICE);
            mBuilder.setContentTitle(channelName);
            mBuilder.setContentText(channelName);
            mBuilder.setTicker(channelName);
            // Tapping the notification opens MainActivity.
            mBuilder.setContentIntent(PendingIntent.getActivity(this, 0,
                    new Intent(this, MainActivity.class),
                    Intent.FLAG_ACTIVITY_NEW_TASK));
            // Id 1 is the notification that stopForeground removes in onDestroy.
            startForeground(1, mBuilder.build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The true argument also removes the foreground notification.
            stopForeground(true);
        }
    }

    public class LocalBinder extends Binder {
        /**
         * Package-private, so only callers in this package can reach the service instance through
         * the binder.
         */
        OrderService getService() {
            return OrderService.this;
        }

    }
}
