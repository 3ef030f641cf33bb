package com.syvovo.vpn.about;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import c.a.a.a.c_2;
import c.a.a.e_2;

import com.syvovo.vpn.R;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

import java.util.Calendar;

public class AboutActivity extends AppCompatActivity {

    // Views
    LinearLayout rootView;

    /**
     * Set by the binding; setupToolbar makes it the support action bar.
     */
    Toolbar toolbar;

    // Texts
    String appDescription;
    String appVersion;
    String licenses;
    String openSourceLibraries;
    String copyRights;
    String attributionPresenterTitle;
    String attributionPresenterCopyRights;
    String aboutPageTitle;
    String aboutPageCopyRights;
    String rateThisTitle;
    String rateThisCopyrights;
    String inappBillingTitle;
    String inappBillingCopyrights;
    String appUpdaterTitle;
    String appUpdaterCopyRights;
    String finestWebViewTitle;
    String finestWebViewCopyRights;

    /**
     * Only builds the explicit Intent; the caller must still start it, for example with
     * startActivity.
     */
    public static Intent createIntent(Context source) {
        return new Intent(source, AboutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come after setContentView, because it looks up rootView, toolbar and
        // back_button in the inflated layout. It must also come before the setup calls, which
        // would otherwise read null fields.
        ButterKnife.bind(this);
        setupToolbar();
        setupAboutPage();
    }

    // Navigating up behaves like pressing back.
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Called by BackClickListener when back_button is clicked. It finishes directly, unlike
     * onSupportNavigateUp, which goes through onBackPressed.
     */
    void onBackClick() {
        finish();
    }

    private void setupToolbar() {
        // Makes the bound toolbar the action bar; its title color is then set to white.
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void setupAboutPage() {
        AboutPage aboutPageBuilder = new AboutPage(this);
        aboutPageBuilder.setImage(R.drawable.ic_launcher_foreground);
        aboutPageBuilder.setDescription(appDescription);

        Element version = new Element();
        // appVersion is a format string. With a resource such as "Version %s" the title becomes
        // "Version 2.0.0". A resource without a placeholder is shown unchanged, because extra
        // format arguments are ignored.
        version.setTitle(String.format(appVersion, "2.0.0"));
        aboutPageBuilder.addItem(version);
        aboutPageBuilder.addItem(createLicensesItem());
        aboutPageBuilder.addEmail("support@vendor.example");
        aboutPageBuilder.addWebsite("http://www.vendor.example");
        aboutPageBuilder.addPlayStore("YOUR_APP_PACKAGE_NAME");
        aboutPageBuilder.addTwitter("sampleuser");
        aboutPageBuilder.addGitHub("sampleuser");
        aboutPageBuilder.addItem(createCopyrightItem());

        View aboutPage = aboutPageBuilder.create();
        // The built page becomes a child of rootView, so calling setupAboutPage twice would add a
        // second page.
        rootView.addView(aboutPage);
    }

    private Element createLicensesItem() {
        Element cta = new Element();
        cta.setTitle(licenses);
        cta.setIconDrawable(R.drawable.ic_license);
        // The listener keeps a reference to the activity and calls showLicenses on each tap.
        cta.setOnClickListener(new LicensesClickListener(this));
        return cta;
    }

    final void showLicenses() {
        e_2.Builder licenses = new e_2.Builder(this)
                .a(c_2.BUTTER_KNIFE, c_2.PICASSO, c_2.GSON)
                .a(new c.a.a.a.b_2.Builder(attributionPresenterTitle)
                        .a(attributionPresenterCopyRights)
                        .a(c.a.a.a.d_2.APACHE)
                        .b("https://github.com/franmontiel/AttributionPresenter")
                        .a())
                .a(new c.a.a.a.b_2.Builder(aboutPageTitle)
                        .a(aboutPageCopyRights)
                        .a(c.a.a.a.d_2.APACHE)
                        .b("https://github.com/medyo/android-about-page")
                        .a())
                .a(new c.a.a.a.b_2.Builder(rateThisTitle)
                        .a(rateThisCopyrights)
                        .a(c.a.a.a.d_2.APACHE)
                        .b("https://github.com/kobakei/Android-RateThisApp")
                        .a())
                .a(new c.a.a.a.b_2.Builder(appUpdaterTitle)
                        .a(appUpdaterCopyRights)
                        .a(c.a.a.a.d_2.APACHE)
                        .b("https://github.com/javiersantos/AppUpdater")
                        .a());
        licenses.a().a(openSourceLibraries);
    }


    private Element createCopyrightItem() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Element copyRightsElement = new Element();
        copyRightsElement.setTitle(String.format(copyRights, year));
        copyRightsElement.setIconDrawable(R.drawable.ic_copyright);
        copyRightsElement.setGravity(Gravity.CENTER);
        return copyRightsElement;
    }
}
