package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Stand-in for a received message: its extras, with a notification part when a "body" extra is
 * present.
 */
public class c_2 {
    private final Bundle extras;

    c_2(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    /**
     * The notification part, or null when the message has none.
     */
    public Notification g() {
        return extras.containsKey("body") ? new Notification(extras.getString("body")) : null;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String a() {
            return body;
        }
    }
}
