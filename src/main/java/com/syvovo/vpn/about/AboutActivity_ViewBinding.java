/*
 * Binds AboutActivity. The constructor, run by ButterKnife.bind, looks up the root layout, the
 * toolbar and the back button in the source view. It wires the back button to onBackClick through
 * a BackClickListener and copies string resources into the activity's text fields. unbind clears
 * the view references and removes the click listener, and leaves the string fields as they were.
 */
package com.syvovo.vpn.about;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovo.vpn.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can clear the activity's view fields; it is null after unbind.
     */
    private AboutActivity target;
    /**
     * Kept so unbind can detach its click listener.
     */
    private View backButton;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;
        // Each required lookup throws, naming the field, if the id is absent or the view has a
        // different type. Layout ids and these calls must therefore match.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.about_root_view, "field 'rootView'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        backButton = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClick'");
        // The listener holds this binding and the activity, so the view references the activity
        // until unbind removes the listener.
        backButton.setOnClickListener(new BackClickListener(this, target));

        Context context = source.getContext();
        Resources resources = context.getResources();
        // Strings are resolved once here for the current configuration. A locale change shows new
        // text only after the activity is recreated and bound again.
        target.appDescription = resources.getString(R.string.app_description);
        target.appVersion = resources.getString(R.string.app_version);
        target.licenses = resources.getString(R.string.licenses);
        target.openSourceLibraries = resources.getString(R.string.open_source_libraries);
        target.copyRights = resources.getString(R.string.copy_right);

        target.attributionPresenterTitle = resources.getString(R.string.license_attribution_presenter);
        target.attributionPresenterCopyRights = resources.getString(R.string.license_attribution_presenter_copyrights);

        target.aboutPageTitle = resources.getString(R.string.license_about_page);
        target.aboutPageCopyRights = resources.getString(R.string.license_about_page_copyrights);

        target.rateThisTitle = resources.getString(R.string.license_rate_this);
        target.rateThisCopyrights = resources.getString(R.string.license_rate_this_copyrights);

        target.inappBillingTitle = resources.getString(R.string.license_inapp_billing);
        target.inappBillingCopyrights = resources.getString(R.string.license_inapp_billing_copyrights);

        target.appUpdaterTitle = resources.getString(R.string.license_app_updater);
        target.appUpdaterCopyRights = resources.getString(R.string.license_app_updater_copyrights);

        target.finestWebViewTitle = resources.getString(R.string.license_finest_webview);
        target.finestWebViewCopyRights = resources.getString(R.string.license_finest_weview_copyrights);

    }

    @Override
    public void unbind() {
        // unbind may run only once. target and backButton are null afterwards, so a second call
        // fails at the first dereference.
        target.rootView = null;
        target.toolbar = null;
        target = null;

        // Removing the listener breaks the chain of references from the view to the binding and
        // the activity.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
