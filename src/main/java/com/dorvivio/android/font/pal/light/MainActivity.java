/*
 * Runs the main screen: a toolbar whose home button opens a navigation drawer, and a content frame
 * that shows the fonts list first. Drawer items either swap fragments in that frame or launch
 * other screens. onCreate sets the layout, calls setupViews, then starts loading an interstitial
 * ad. The ad reports back through the listener methods, shows itself once loaded, and is destroyed
 * either when dismissed or in onDestroy. The back button first closes an open drawer; otherwise it
 * needs two presses within two seconds to finish.
 */
package com.dorvivio.android.font.pal.light;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dorvivio.android.font.pal.light.cache.FeedbackHelper;
import com.dorvivio.android.font.pal.light.fragments.FontsFragment;
import com.dorvivio.android.font.pal.light.fragments.OtherAppsFragment;

/**
 * Implements InterstitialAdListener so the interstitial, which registers this activity in
 * loadInterstitialAd, calls back into the listener methods below.
 */
public class MainActivity extends AppCompatActivity implements InterstitialAdListener {

    /**
     * Set to this activity in setupViews so the anonymous drawer listener can pass it to
     * FeedbackHelper.
     */
    private Context context;
    private Toolbar toolbar;
    private InterstitialAd interstitialAd;

    private void setupViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;
        // The colors array lines up index by index with states: checked and pressed items use the
        // primary color, and anything else is black.
        int color = getResources().getColor(R.color.primary);
        int[] colors = new int[]{
                color, color, Color.BLACK
        };
        // A ColorStateList picks the first entry whose states all match, so the empty set, which
        // matches everything, must stay last as the default.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{}
        };

        //set drawer icon
        ActionBar actionBar = getSupportActionBar();
        // The home button shows a menu icon instead of an up arrow; onOptionsItemSelected turns a
        // press on it into opening the drawer.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        //navigation drawer
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigation = (NavigationView) findViewById(R.id.nav_view);
        // setupNavigation and the item text colors are applied only when the layout contains a
        // nav_view.
        if (navigation != null) {
            setupNavigation(navigation);
            ColorStateList colorStateList = new ColorStateList(states, colors);
            navigation.setItemTextColor(colorStateList);
        }
        // Shows the fonts list at creation; later drawer choices replace it through showFragment
        // under the same tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_content_frame, new FontsFragment(), "fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    private void setupNavigation(NavigationView navigation) {
        navigation.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(final MenuItem menuItem) {
                        boolean handled = true;
                        // The item is checked and the drawer closed before the switch, so even an
                        // unknown id closes the drawer.
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        switch (menuItem.getItemId()) {
                            case R.id.nav_fonts_list:
                                showFragment(new FontsFragment());
                                break;
                            case R.id.nav_set_font:
                                startActivity(createSettingsIntent());
                                break;
                            case R.id.nav_other_apps:
                                showFragment(new OtherAppsFragment());
                                break;
                            case R.id.nav_rate_me:
                                startActivity(createRateAppIntent());
                                break;
                            case R.id.nav_help_feedback:
                                // Uses the one-argument sendFeedback overload with the stored
                                // activity context.
                                FeedbackHelper.sendFeedback(context);
                                break;
                            default:
                                // Returning false tells NavigationView the item was not handled.
                                handled = false;
                                drawerLayout.closeDrawers();
                                break;
                        }
                        return handled;
                    }
                });

    }

    private void showFragment(android.support.v4.app.Fragment fragment) {
        // replace removes whatever fragment is in the content frame, so the frame holds one screen
        // fragment at a time, always tagged "fragment".
        getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_content_frame, fragment, "fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    private Intent createSettingsIntent() {
        Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
        // NEW_TASK makes the system display settings start in their own task rather than on top of
        // this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private Intent createRateAppIntent() {
        // Builds a view intent for this app's store page, addressed by its package id.
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.dorvivio.android.font.pal.light");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        return intent;
    }

    private void loadInterstitialAd() {
        // This activity is registered on the ad before loadAd() is called on it.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is shown as soon as it finishes loading, with no further condition.
        interstitialAd.show();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        if (ad == interstitialAd) {
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * The field is cleared after destroy() so that onDestroy does not call destroy() on the same ad
     * a second time.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Once the user closes the interstitial, it is released right away instead of waiting for
        // onDestroy.
        interstitialAd.destroy();
        interstitialAd = null;
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, a press only closes it; the exit logic applies only when the
        // drawer is closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            long currentTime = System.currentTimeMillis();
            // Worked example: lastBackPressTime starts at 0, so the first press shows the toast
            // and stores the time. A press 1500 ms later gives 1500, which is not above 2000, and
            // finishes. A press 2500 ms later shows the toast again and restarts the window.
            if ((currentTime - lastBackPressTime) > TWO_SECONDS) {
                Toast.makeText(this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_);
        setupViews();
        // The ad is requested only after the layout, toolbar and drawer are set up.
        loadInterstitialAd();
    }

    @Override
    public void onDestroy() {
        // Null here means onInterstitialDismissed has already called destroy() and dropped the ad.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // android.R.id.home is the toolbar's home button, which shows the menu icon set in
                // setupViews; it opens the drawer from the start edge, and other items go to the
                // superclass.
                drawerLayout.openDrawer(Gravity.START);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Assigned in setupViews and used by the drawer listener, onBackPressed and
     * onOptionsItemSelected, so it must be set before any of them runs.
     */
    private DrawerLayout drawerLayout;

    // Double click within this many milliseconds for "back" to exit the app.
    private static final long TWO_SECONDS = 2 * 1000;
    /**
     * Time of the last back press that showed the toast; 0 means none yet.
     */
    private long lastBackPressTime = 0;
}
