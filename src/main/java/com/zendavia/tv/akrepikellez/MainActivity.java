/*
 * Runs the main screen: a navigation drawer, a toolbar with a refresh action, and category tabs
 * over a ViewPager built from AppConfig.categories. onCreate builds this activity's cipher and the
 * drawer toggle, creates the tabs and pager, reads the ads config to decide between TV and mobile
 * banner behaviour, and opens the announcement dialog when the stored announcement key differs
 * from the configured one. The refresh item sends a POST through HttpPostTask with a
 * MainRefreshCallback. The static loadCategories appends tabs and reports success. The destroy,
 * pause and resume callbacks are forwarded to the banner's remote ad, and the refresh task's
 * listener is detached on destroy.
 */
package com.zendavia.tv.akrepikellez;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.ui.AppConfig;
import app.ui.AnnouncementDialog;
import app.ui.CategoryPagerAdapter2;
import app.ui.DeviceInfo;
import app.ui.DialogHelper;
import app.ui.FinishClickListener;
import app.ui.SnackbarHelper;
import app.ui.TabSelectListener;

import crypt.StringCipher;
import network.HttpDefaults;
import okhttp3.FormBody;
import okhttp3.Request;
import security.Crypto;
import transition.ActivityTransitions;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import w4.h0_2;
import w4.h2_2;

import x5.h70;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Created in onCreate and later passed to HttpDefaults.buildUrl for the refresh request.
     */
    public StringCipher cipher;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public DrawerLayout drawerLayout;
    public CategoryPagerAdapter2 pagerAdapter;
    /**
     * Held so onDestroy can clear its listener.
     */
    public HttpPostTask refreshTask;
    /**
     * Null unless loadBannerAd has run; every lifecycle method checks it before use.
     */
    public q4.g_2 adView;
    /**
     * Updated only by the drawer toggle's open and close callbacks; onBackPressed reads it to
     * choose between closing the drawer and asking to exit.
     */
    public boolean drawerOpen = false;
    public static final int DEFAULT_INDEX = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityTransitions.apply(this);

        // Built from two string resources and a new 16-byte array. It must exist before the
        // refresh action runs, because that action passes it to buildUrl.
        cipher = Crypto.atPoint(getResources().getString(R.string.nBtWYVUxKLpgxqp), getResources().getString(R.string.fkywrTLyvBlfzxT), new byte[16]);

        tabLayout = findViewById(R.id.mainTablayout);
        viewPager = findViewById(R.id.mainViewPager);
        drawerLayout = findViewById(R.id.drawerLayout);
        NavigationView navigationView = findViewById(R.id.left_menu);
        MaterialToolbar toolbar = findViewById(R.id.mainToolbar);
        toolbar.setOnMenuItemClickListener(new AdaptiveToolbarItemClickListener());

        // Header view 0 holds the subtitle, formatted from com.onesignal.g1_2.c and the
        // create_Date string.
        TextView version = navigationView.getHeaderView(0).findViewById(R.id.subtitle);
        version.setText(getString(R.string.menu_header_app_version, com.onesignal.g1_2.c, getString(R.string.create_Date)));

        // The anonymous subclass keeps drawerOpen in step with the drawer while the toggle still
        // animates the indicator.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public final void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerOpen = true;
            }

            @Override
            public final void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerOpen = false;
            }
        };

        // Register the toggle as a drawer listener and sync its indicator with the drawer state
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // With null categories, no tabs, pager adapter or banner are set up, but the announcement
        // check below still runs.
        if (AppConfig.categories != null) {
            for (int index = 0; index < AppConfig.categories.length(); index++) {
                JSONObject object = AppConfig.categories.optJSONObject(index);
                TabLayout.Tab tab = tabLayout.newTab();
                // Each entry is read as an object; a missing category_name gives the tab an empty
                // label.
                tab.setText(object.optString("category_name"));
                tabLayout.addTab(tab);
            }
            tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // With the limit equal to the tab count, every category page is kept alive once
            // created.
            viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
            pagerAdapter = new CategoryPagerAdapter2(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(pagerAdapter);

            UiModeManager manager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
            // The UI mode decides which ads-type key is read.
            boolean checkTV = manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
            // The defaults differ. With neither key in the config, a TV reads 2 and loads no
            // banner, while a phone reads 0 and calls loadBannerAd. Only type 0 loads a banner in
            // either branch.
            int leanBackAdsType = AppConfig.appAdsConfig.optInt(getResources().getString(R.string.tv_ads_type), 2);
            int mobileAdsType = AppConfig.appAdsConfig.optInt(getResources().getString(R.string.mobile_ads_type), 0);

            if (checkTV) {
                switch (leanBackAdsType) {
                    case 0:
                        loadBannerAd();
                        break;
                    case 2:
                        LinearLayout linearLayout = findViewById(R.id.bannerView);
                        break;
                }
            } else {
                switch (mobileAdsType) {
                    case 0:
                        loadBannerAd();
                        break;
                    case 2:
                        LinearLayout linearLayout = findViewById(R.id.bannerView);
                        break;
                }
            }
        }

        String key = getResources().getString(R.string.app_announcement_key);

        // The stored key defaults to the empty string when none has been saved.
        String oldAnnoucement = PreferenceManager.getDefaultSharedPreferences(this).getString(key, "");

        // The same resource names both the preference and the config field. Any mismatch opens the
        // dialog, including a stored value when the config lacks the key; equal values, including
        // both being absent, skip it.
        String newAnnouncement = AppConfig.announcementConfig.optString(getResources().getString(R.string.app_announcement_key), "");

        if (!oldAnnoucement.equals(newAnnouncement)) {
            AnnouncementDialog.showAnnouncementDialog(this);
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Drawer entries open the films, series and favourites screens or the announcement.
        switch (item.getItemId()) {
            case R.id.nav_movies:
                startActivity(new Intent(this, MoviesActivity.class));
                break;
            case R.id.nav_series:
                startActivity(new Intent(this, SeriesActivity.class));
                break;
            case R.id.nav_favorites:
                startActivity(new Intent(this, FavoritesActivity.class));
                break;
            case R.id.nav_announcements:
                AnnouncementDialog.showAnnouncementDialog(this);
                break;
        }
        // The drawer closes after every selection, including ids that match no case. Returning
        // true marks the item as handled.
        drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open drawer. Otherwise it shows a non-cancelable confirmation, in
        // which the positive button runs FinishClickListener and the negative button only
        // dismisses.
        if (drawerOpen) {
            drawerLayout.closeDrawers();
        } else {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, 0).setTitle("Uyarı");
            builder.setIcon(R.drawable.icon_round_warning);
            builder.setMessage(R.string.exit_app_dialog_message);
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.exit_app_dialog_negative_button, null)
                    .setPositiveButton(R.string.exit_app_dialog_positive_button, new FinishClickListener(this)).show();
        }
    }

    @Override
    public final void onDestroy() {
        // The refresh callback is detached before the rest of the teardown.
        if (refreshTask != null) {
            refreshTask.listener = null;
        }
        // Destroys the banner's remote ad
        if (adView != null) {
            // The remote object is reached through two fields of adView and may be null, in which
            // case nothing is called. A RemoteException is logged and not rethrown, so teardown
            // continues.
            h2_2 adClient = adView.l;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                h0_2 remoteAd = adClient.i;
                if (remoteAd != null) {
                    remoteAd.P();
                }
            } catch (RemoteException e) {
                h70.i("#007 Could not call remote method.", e);
            }
        }
        // super.onDestroy runs after the ad teardown, whereas onPause and onResume call super
        // first.
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses the banner's remote ad
        if (adView != null) {
            // Same lookup as in onDestroy: a null remote object is skipped and a RemoteException
            // is only logged.
            h2_2 adClient = adView.l;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                h0_2 remoteAd = adClient.i;
                if (remoteAd != null) {
                    remoteAd.A();
                }
            } catch (RemoteException e) {
                h70.i("#007 Could not call remote method.", e);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes the banner's remote ad
        if (adView != null) {
            // Same pattern again, forwarding the resume to the remote object when present.
            h2_2 adClient = adView.l;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                h0_2 remoteAd = adClient.i;
                if (remoteAd != null) {
                    remoteAd.y();
                }
            } catch (RemoteException e) {
                h70.i("#007 Could not call remote method.", e);
            }
        }
    }

    private class AdaptiveToolbarItemClickListener implements Toolbar.OnMenuItemClickListener {

        @Override
        public final boolean onMenuItemClick(MenuItem item) {
            // This check runs before any menu id is examined. When true, every item only produces
            // the snackbar and the method returns false.
            if (androidx.savedstate.a_2.f()) {
                SnackbarHelper.showSnackbar(findViewById(R.id.parent), getResources().getString(R.string.vpn_error_message));
            } else {
                switch (item.getItemId()) {
                    case R.id.refresh:
                        // The refresh button is disabled to block repeated requests and is handed
                        // to MainRefreshCallback together with the activity.
                        View view = findViewById(R.id.refresh);
                        view.setEnabled(false);

                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(MainActivity.this, 0);
                        builder.setCancelable(false);
                        View progress = getLayoutInflater().inflate(R.layout.my_progress_dialog_view, null);
                        builder.setView(progress);
                        TextView message = progress.findViewById(R.id.message);
                        message.setText("Lütfen bekleyin...");
                        // The non-cancelable progress dialog is stored in a static field, so it
                        // can be reached without this activity instance.
                        com.onesignal.p0_2.l = builder.show();

                        FormBody.Builder formBuilder = new FormBody.Builder();
                        formBuilder.add(getResources().getString(R.string.form_uuid), com.onesignal.g1_2.a);
                        formBuilder.add(getResources().getString(R.string.form_model), com.onesignal.g1_2.b);
                        formBuilder.add(getResources().getString(R.string.form_token), DeviceInfo.getSignatureHash(MainActivity.this));
                        // Unlike the favourites request, this form also sends the model field. The
                        // last pair again uses one resource as both name and value.
                        formBuilder.add(getResources().getString(R.string.mFVSmXGMxZqTbbO), getResources().getString(R.string.mFVSmXGMxZqTbbO));

                        FormBody body = formBuilder.build();

                        Request.Builder requestBuilder = new Request.Builder();
                        // Uses this activity's cipher rather than AppConfig.stringCipher.
                        requestBuilder.url(HttpDefaults.buildUrl(MainActivity.this, cipher));
                        requestBuilder.header(getResources().getString(R.string.header_referer), HttpDefaults.referer);
                        requestBuilder.header(getResources().getString(R.string.header_x_requested), DeviceInfo.getDeviceInfo(getResources().getString(R.string.form_package), MainActivity.this));
                        requestBuilder.method("POST", body);

                        Request request = requestBuilder.build();

                        refreshTask = new HttpPostTask();
                        refreshTask.listener = new MainRefreshCallback(MainActivity.this, view);
                        refreshTask.execute(request);

                        // Only the refresh id returns true; every other id falls through to false.
                        return true;
                }
            }
            return false;
        }
    }

    public static void loadCategories(MainActivity activity) {
        // Tabs are appended without clearing existing ones, and this requires AppConfig.categories
        // to be non-null. getTabAt(i) counts from the first tab in the layout, so it tags the
        // newly added tab only when the layout started empty. With 3 tabs already present, i = 0
        // tags the first old tab.
        for (int i = 0; i < AppConfig.categories.length(); ++i) {
            JSONObject object = AppConfig.categories.optJSONObject(i);
            TabLayout.Tab tab = activity.tabLayout.newTab();
            tab.setText(object.optString("category_name"));
            activity.tabLayout.addTab(tab);
            TabLayout.Tab tab2 = activity.tabLayout.getTabAt(i);
            // requireNonNull throws NullPointerException if no tab exists at index i.
            Objects.requireNonNull(tab2).view.setTag(String.valueOf(i));
        }
        // The success message is shown once, after every category has been added.
        DialogHelper.showMessage(activity, activity.getString(R.string.success_title), activity.getString(R.string.refresh_app_success_message), true);
    }

    public final void loadBannerAd() {
        LinearLayout linearLayout = findViewById(R.id.bannerView);
        // Each call creates a new banner and replaces the adView reference used by the lifecycle
        // methods.
        adView = new q4.g_2(this);
        // The unit id comes from the ads config, falling back to the test banner id resource when
        // the key is absent.
        adView.setAdUnitId(AppConfig.appAdsConfig.optString(getResources().getString(R.string.admob_banner_id), getString(R.string.admob_test_banner_id)));
        adView.setAdSize(q4.f_2.h);
        q4.e_2 adRequest = new q4.e_2(new q4.e_2.a_2());
        adView.a(adRequest);
        linearLayout.addView(adView);
    }
}
