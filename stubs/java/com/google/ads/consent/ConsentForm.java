package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * Stand-in for the consent form: a dialog with one button for each choice that the builder
 * offered; a choice is stored and reported as closing the form.
 */
public class ConsentForm {
    private final Context context;
    private final ConsentFormListener listener;
    private final boolean personalized;
    private final boolean nonPersonalized;

    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        personalized = builder.personalized;
        nonPersonalized = builder.nonPersonalized;
    }

    /**
     * Loads the form and reports it loaded.
     */
    public void a() {
        // Nothing is fetched in this stub: the loaded callback is always posted and no error is
        // ever reported. The SDK's form instead loads a web page and can report a load error.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a();
            }
        });
    }

    /**
     * Shows the form.
     */
    public void b() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context).setCancelable(false)
                .setMessage("Can we use your data to show you personalized ads?");
        if (personalized) {
            dialog.setPositiveButton("Personalized ads", choice(ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalized) {
            dialog.setNegativeButton("Non-personalized ads", choice(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        listener.b();
    }

    private DialogInterface.OnClickListener choice(final ConsentStatus status) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConsentInformation.getInstance(context).setConsentStatus(status);
                listener.onConsentFormClosed(status, false);
            }
        };
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener = new ConsentFormListener();
        private boolean personalized;
        private boolean nonPersonalized;

        /**
         * The privacy URL is ignored here, while the SDK's form links to it.
         */
        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Offers personalized ads.
         */
        public Builder a() {
            personalized = true;
            return this;
        }

        /**
         * Offers non-personalized ads.
         */
        public Builder b() {
            nonPersonalized = true;
            return this;
        }

        public ConsentForm c() {
            return new ConsentForm(this);
        }
    }
}
