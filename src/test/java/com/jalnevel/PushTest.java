/*
 * Checks under Robolectric how MyFirebaseMessagingService handles a message while the app's
 * process is reported as cached. The test hands onMessageReceived a bundle built like a message
 * FCM delivers. It then checks that the service posts a notification, with id 0, built from
 * R.layout.notification and showing the message's title and body. Sending that notification's
 * content intent must start SplashActivity.
 */
package com.jalnevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.jalnevel.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message as FCM hands it to the app in the background posts the notification layout; tapping it opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushMessagePostsTheNotificationThatOpensTheApp() throws Exception {
        StandIn.server();
        // The shadow ActivityManager lists only this process, with IMPORTANCE_CACHED, so the app
        // reads as being in the background.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.pid = Process.myPid();
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(background));
        // The keys FCM puts in a message: the sender topic, a message id, and the notification's
        // title and body under gcm.notification.
        Bundle fcm = new Bundle();
        fcm.putString("from", "/topics/GuruvayurPROD");
        fcm.putString("google.message_id", "0:1700000000000000%0");
        fcm.putString("gcm.n.e", "1");
        fcm.putString("gcm.notification.title", "Festival");
        fcm.putString("gcm.notification.body", "The temple opens at 3 am tomorrow.");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(fcm));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) returns the one posted with id 0 and no tag, so the service has to
        // post with that id.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(R.layout.notification, notification.contentView.getLayoutId());
        // apply inflates the RemoteViews, so the layout's title and message views can be read.
        View shown = notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("Festival", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals("The temple opens at 3 am tomorrow.", ((TextView) shown.findViewById(R.id.message)).getText().toString());
        // Sending the PendingIntent starts the activity through the application, whose shadow
        // records the intent.
        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
    }
}
