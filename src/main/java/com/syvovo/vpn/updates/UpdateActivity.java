/*
 * A screen that shows a changelog passed in its launch intent and offers a button to the app's
 * store page. createIntent stores the text under "whats_new". onCreate inflates the layout, lets
 * ButterKnife bind the views, then displays the text.
 */
package com.syvovo.vpn.updates;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.syvovo.vpn.R;

public class UpdateActivity extends AppCompatActivity {

    /**
     * Set by UpdateActivity_ViewBinding during ButterKnife.bind and null before that.
     */
    TextView changeLogTextView;

    public static Intent createIntent(Context context, String changelog) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("whats_new",  changelog);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        // This must come after setContentView so the views exist, and before showChangelog, which
        // uses changeLogTextView.
        ButterKnife.bind(this);

        showChangelog();
    }

    /**
     * Package-private because UpdateButtonClickListener calls it; finishing means Back does not
     * return to this screen after opening the store. With no app for the store's link, the
     * screen stays.
     */
    void onUpdateButtonClicked() {
        Uri uri = Uri.parse("market://details?id=com.syvovo.vpn");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
            finish();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showChangelog() {
        String changeLog = getIntent().getStringExtra("whats_new");
        // With null or empty text the view keeps the content set in the layout.
        if ( !TextUtils.isEmpty(changeLog) ) {
            changeLogTextView.setText(changeLog);
        }
    }


}
