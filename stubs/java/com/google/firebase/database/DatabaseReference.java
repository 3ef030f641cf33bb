package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for a database node: fetches GET url/path.json and hands the tree, or the error, to
 * each listener on the main thread, never inside the registering call and never after removal.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;
    private final Set<ValueEventListener> listeners = new CopyOnWriteArraySet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener a(final ValueEventListener listener) {
        listeners.add(listener);
        // The URL comes from a system property here, while the Firebase client reads it from the
        // app's Firebase options.
        String url = System.getProperty("firebase.database.url");
        if (url == null) {
            deliver(listener, null, new DatabaseError("firebase.database.url is not set"));
            return listener;
        }
        Request request = new Request.Builder().url(url + "/" + path + ".json").build();
        // The node is fetched once, so later server changes are never reported, while the Firebase
        // client calls a value listener on every change until it is removed.
        database.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure cancels the listener here; the Firebase client instead waits
                // while offline and does not call onCancelled for that.
                deliver(listener, null, new DatabaseError(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        deliver(listener, null, new DatabaseError("HTTP " + response.code()));
                        return;
                    }
                    deliver(listener, new DataSnapshot(JsonParser.parseString(body)), null);
                } catch (RuntimeException e) {
                    deliver(listener, null, new DatabaseError(e.toString()));
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private void deliver(final ValueEventListener listener, final DataSnapshot snapshot,
                         final DatabaseError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                if (error != null) {
                    listener.onCancelled(error);
                } else {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }
}
