/*
 * Feeds hand-built Firebase messages to CloudMessagingService under Robolectric and reads the
 * notification manager's shadow. A message with a notification part must post a notification on
 * the cloud_messaging channel that opens MainActivity. A data-only message must post nothing.
 */
package com.syvovo.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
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

    // Play services hands each message to the service's onMessageReceived; here the test does.
    private static ShadowNotificationManager receive(String... keysAndValues) {
        // Arguments alternate key and value, so ("server", "de") makes one entry. An odd count
        // throws on the missing last value.
        Bundle message = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildService(CloudMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(message));
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void messageWithBodyPostsANotificationThatOpensMainActivity() {
        // The gcm.n. keys form the message's notification part, with "gcm.n.e" = "1" marking it as
        // one. The gcm.n.body value becomes the text the notification must show.
        ShadowNotificationManager notifications = receive("gcm.n.e", "1", "gcm.n.body", "New servers in Asia");
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("New servers in Asia", shadowOf(notification).getContentText().toString());
        assertEquals("cloud_messaging", notification.getChannelId());
        // The channel must also be registered, not only named on the notification.
        assertTrue(notifications.getNotificationChannels().stream().anyMatch(c -> c.getId().equals("cloud_messaging")));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messageWithoutNotificationPartPostsNothing() {
        // Only a data key is sent, so the message has no notification part.
        assertTrue(receive("server", "de").getAllNotifications().isEmpty());
    }
}
