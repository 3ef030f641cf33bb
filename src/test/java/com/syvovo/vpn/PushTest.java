package com.syvovo.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.syvovo.vpn.main.MainActivity;
import com.syvovo.vpn.notifications.CloudMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static ShadowNotificationManager receive(Intent message) {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildService(CloudMessagingService.class, message.setClass(context, CloudMessagingService.class))
                .create().startCommand(0, 1);
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void messageWithBodyPostsANotificationThatOpensMainActivity() {
        ShadowNotificationManager notifications = receive(new Intent().putExtra("body", "New servers in Asia"));
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("New servers in Asia", shadowOf(notification).getContentText().toString());
        assertEquals("cloud_messaging", notification.getChannelId());
        assertTrue(notifications.getNotificationChannels().stream().anyMatch(c -> c.getId().equals("cloud_messaging")));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messageWithoutNotificationPartPostsNothing() {
        assertTrue(receive(new Intent().putExtra("server", "de")).getAllNotifications().isEmpty());
    }
}
