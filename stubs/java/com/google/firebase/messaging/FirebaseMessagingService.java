package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's messaging service: each start intent's extras arrive as a message
 * through a(message).
 */
public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            a(new c_2(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Called with each message that arrives.
     */
    public void a(c_2 message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
