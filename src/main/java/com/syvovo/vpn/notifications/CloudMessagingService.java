/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into a system
 * notification whose tap opens MainActivity. onMessageReceived filters messages and passes the
 * body text to showNotification, which builds the tap intent and the notification. On Android O
 * and newer it also registers the notification channel before posting.
 */
package com.syvovo.vpn.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syvovo.vpn.R;
import com.syvovo.vpn.main.MainActivity;

public class CloudMessagingService extends FirebaseMessagingService {

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);
    // Only messages whose getNotification() is non-null produce a notification; all others are
    // dropped after the base handling.
    if( remoteMessage.getNotification() != null) {
      showNotification(remoteMessage.getNotification().getBody());
    }
  }

  private void showNotification(String messageBody) {
    Intent intent = new Intent(this, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // FLAG_ONE_SHOT lets this pending intent launch only once, and CLEAR_TOP above removes
    // activities stacked over an existing MainActivity instead of adding another copy.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 , intent, PendingIntent.FLAG_ONE_SHOT);

    String channelId = getString(R.string.cloud_messaging_channel_id);
    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(getString(R.string.service_announcement))
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent);
    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // Notification channels exist only from API 26; before that the builder's channel id is
    // ignored. Creating a channel with an id that already exists does not add a second one, so
    // repeating it on each message is fine.
    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
      NotificationChannel notificationChannel = new NotificationChannel(channelId, getString(R.string.service_announcement), NotificationManager.IMPORTANCE_DEFAULT);
      notificationManager.createNotificationChannel(notificationChannel);
    }
    // The fixed id 0 makes each new message replace the notification left by the previous one
    // instead of adding another.
    notificationManager.notify(0, notificationBuilder.build() );
  }
}
