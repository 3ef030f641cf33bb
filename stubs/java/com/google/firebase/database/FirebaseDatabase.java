package com.google.firebase.database;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the Firebase Realtime Database client, over the database's REST form at the URL
 * that the system property "firebase.database.url" gives.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    final OkHttpClient client = new OkHttpClient();

    public static FirebaseDatabase a() {
        return instance;
    }

    /**
     * A reference to the node at the path.
     */
    public DatabaseReference a(String path) {
        return new DatabaseReference(this, path);
    }
}
