package c.b.a.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for AppUpdater: fetches the store's answer {"latestVersion", "releaseNotes"} from the
 * URL that the system property "appupdater.url" gives, compares it with the installed
 * versionName and reports on the main thread.
 */
public class b_2 {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UpdateListener listener;

    public interface UpdateListener {
        void a(c.b.a.a.c.b_2 update, Boolean isUpdateAvailable);

        void a(c.b.a.a.a.a_2 error);
    }

    public b_2(Context context) {
        this.context = context;
    }

    /**
     * Where to look for updates; the answer's form is the same for every source.
     */
    public b_2 a(c.b.a.a.a.c_2 updateFrom) {
        // The source is ignored in this stub, unlike the library, which looks the version up at
        // the source it is given.
        return this;
    }

    public b_2 a(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the check.
     */
    public void a() {
        String url = System.getProperty("appupdater.url");
        if (url == null) {
            error(c.b.a.a.a.a_2.NETWORK_NOT_AVAILABLE);
            return;
        }
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(c.b.a.a.a.a_2.NETWORK_NOT_AVAILABLE);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    final c.b.a.a.c.b_2 update = new Gson().fromJson(body, c.b.a.a.c.b_2.class);
                    if (!response.isSuccessful() || update == null || update.a() == null) {
                        throw new JsonParseException("no latestVersion in the answer");
                    }
                    String installed = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionName;
                    final boolean newer = isNewer(update.a(), installed);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(update, newer);
                        }
                    });
                } catch (JsonParseException | NumberFormatException | PackageManager.NameNotFoundException e) {
                    error(c.b.a.a.a.a_2.UPDATE_NOT_FOUND);
                }
            }
        });
    }

    /**
     * Compares dotted version numbers part by part; a missing part counts as 0.
     */
    static boolean isNewer(String latest, String installed) {
        String[] a = latest.trim().split("\\.");
        String[] b = installed.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private void error(final c.b.a.a.a.a_2 error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(error);
            }
        });
    }
}
