/*
 * Shows a favourites screen whose tabs drive a ViewPager, with the pager filled only after a POST
 * request has been sent. onCreate wires the toolbar and tab listener, then either shows a snackbar
 * or builds the form body and headers and starts an HttpPostTask with a FavoritesResponseCallback
 * while a progress indicator spins. The static initPager hides that indicator and links tabs,
 * pager and adapter. Leaving a tab ends the shared action mode held in ActionModeHolder. onDestroy
 * detaches the callback from the task.
 */
package com.zendavia.tv.akrepikellez;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import app.ui.ActionModeHolder;
import app.ui.AdsManager;
import app.ui.AppConfig;
import app.ui.CategoryPagerAdapter;
import app.ui.DeviceInfo;
import app.ui.SnackbarHelper;

import network.HttpDefaults;
import okhttp3.FormBody;
import okhttp3.Request;
import transition.ActivityTransitions;

public class FavoritesActivity extends AppCompatActivity {

    /**
     * Kept as a field so onDestroy can clear its listener.
     */
    public HttpPostTask requestTask;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public CircularProgressIndicator progressBar;
    public ImageView noResultImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        ActivityTransitions.apply(this);

        AdsManager.maybeShowAd(this);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavoritesActivity.this.finish();
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        progressBar = findViewById(R.id.progressBar);
        noResultImage = findViewById(R.id.no_result_image);

        tabLayout.addOnTabSelectedListener(new TabTabListener());

        // When this check is true, a snackbar with the VPN error string is shown instead: no
        // request is sent and this method sets no adapter on the pager.
        if (androidx.savedstate.a_2.f()) {
            SnackbarHelper.showSnackbar(findViewById(R.id.parent), getResources().getString(R.string.vpn_error_message));
        } else {
            // Stays visible until initPager sets it to GONE.
            progressBar.setVisibility(View.VISIBLE);

            FormBody.Builder builder = new FormBody.Builder();
            builder.add(getResources().getString(R.string.form_uuid), com.onesignal.g1_2.a);
            builder.add(getResources().getString(R.string.form_token), DeviceInfo.getSignatureHash(this));
            // The same string resource supplies both the field name and its value.
            builder.add(getResources().getString(R.string.aPdbIbuWpCgYkqv), getResources().getString(R.string.aPdbIbuWpCgYkqv));
            FormBody body = builder.build();

            Request.Builder requestBuilder = new Request.Builder();
            // The URL is built with the shared AppConfig.stringCipher, whereas MainActivity passes
            // its own cipher.
            requestBuilder.url(HttpDefaults.buildUrl(this, AppConfig.stringCipher));
            requestBuilder.header(getResources().getString(R.string.header_referer), HttpDefaults.referer);
            requestBuilder.header(getResources().getString(R.string.header_x_requested), DeviceInfo.getDeviceInfo(getResources().getString(R.string.form_package), this));
            requestBuilder.method("POST", body);
            Request request = requestBuilder.build();

            requestTask = new HttpPostTask();
            requestTask.listener = new FavoritesResponseCallback(this);
            requestTask.execute(request);
        }

    }

    /**
     * Static and taking the activity as an argument, so it can run against the activity from
     * outside an instance method.
     */
    public static void initPager(FavoritesActivity activity) {
        activity.progressBar.setVisibility(View.GONE);
        activity.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(activity.tabLayout));
        // Page count and offscreen limit both come from the tab count, so the tabs must already be
        // in tabLayout when this runs. A limit equal to the count keeps every page alive: with 3
        // tabs, pages 0 and 2 are both retained while page 1 shows.
        activity.viewPager.setOffscreenPageLimit(activity.tabLayout.getTabCount());
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(activity.getSupportFragmentManager(), activity.tabLayout.getTabCount());
        activity.viewPager.setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (requestTask != null) {
            // Only the listener is cleared; the task itself is left running.
            requestTask.listener = null;
        }
    }

    private class TabTabListener implements TabLayout.OnTabSelectedListener {

        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            // Tab position maps one-to-one to the pager's page index.
            FavoritesActivity.this.viewPager.setCurrentItem(tab.getPosition());
        }

        // Ends any running action mode when the tab is left
        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {
            if (ActionModeHolder.actionMode != null)
                ActionModeHolder.actionMode.finish();
        }

        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
        }
    }

    /**
     * The activity is passed to ActivityTransitions.apply again after finishing, as it is on create.
     */
    @Override
    public final void finish() {
        super.finish();
        ActivityTransitions.apply(this);
    }
}
