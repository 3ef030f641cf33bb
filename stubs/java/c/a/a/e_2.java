package c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import c.a.a.a.b_2;
import c.a.a.a.c_2;

/**
 * Stand-in for AttributionPresenter: a dialog listing each attribution's name, copyright, license
 * and website.
 */
public class e_2 {
    private final Context context;
    private final List<b_2> attributions;

    private e_2(Context context, List<b_2> attributions) {
        this.context = context;
        this.attributions = attributions;
    }

    /**
     * Shows the dialog under the title.
     */
    public void a(String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(TextUtils.join("\n\n", attributions))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static class Builder {
        private final Context context;
        private final List<b_2> attributions = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder a(c_2... libraries) {
            for (c_2 library : libraries) {
                attributions.add(library.attribution);
            }
            return this;
        }

        public Builder a(b_2 attribution) {
            attributions.add(attribution);
            return this;
        }

        public e_2 a() {
            return new e_2(context, attributions);
        }
    }
}
