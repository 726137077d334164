/*
 * Tests MainActivity's frame: the toolbar, the drawer menu, the first fragment, the ad's release,
 * the double back press and the outside intents of the drawer items. Each test starts from a fresh
 * activity whose fonts list has loaded, with the drawer and its menu kept in fields.
 */
package com.dorvivio.android.font.pal.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;

import com.dorvivio.android.font.pal.light.fragments.FontsFragment;
import com.dorvivio.android.font.pal.light.fragments.OtherAppsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private DrawerLayout drawer;
    private Menu menu;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = activity.findViewById(R.id.drawer_layout);
        menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Waiting here means no fonts load is still running in the background when a test starts.
        Await.fontList(activity);
    }

    @Test
    public void startsWithToolbarDrawerFontsAndDroppedAd() throws Exception {
        // The toolbar is the support action bar: the action bar's title shows on it.
        activity.getSupportActionBar().setTitle("Shown");
        assertEquals("Shown", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Both count and order matter, so adding a drawer item makes this test fail until the item
        // is listed here.
        int[] ids = {R.id.nav_fonts_list, R.id.nav_set_font, R.id.nav_other_apps, R.id.nav_rate_me,
                R.id.nav_help_feedback};
        assertEquals(ids.length, menu.size());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], menu.getItem(i).getItemId());
        }
        // The current fragment in the container is found by the tag "fragment".
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragment") instanceof FontsFragment);
        // The interstitial was loaded, shown, dismissed and dropped.
        Field ad = MainActivity.class.getDeclaredField("interstitialAd");
        // The field is private, so reflection reads it; null means the activity dropped its ad
        // after the dismissal.
        ad.setAccessible(true);
        assertNull(ad.get(activity));
    }

    @Test
    public void drawerOpensSelectsAndBackNeedsTwoPresses() throws Exception {
        // Simulates a click on the toolbar's home button.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        menu.performIdentifierAction(R.id.nav_other_apps, 0);
        settle();
        assertTrue(menu.findItem(R.id.nav_other_apps).isChecked());
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragment") instanceof OtherAppsFragment);

        drawer.openDrawer(Gravity.START);
        settle();
        // With the drawer open, back only closes it and does not count toward exiting.
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        // With the drawer closed, the first back only shows the toast; a second one, with no time
        // let pass, finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerItemsStartSettingsStoreAndEmail() {
        // Each item's intent is taken in turn from the shadow's queue of started activities.
        menu.performIdentifierAction(R.id.nav_set_font, 0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, settings.getAction());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        menu.performIdentifierAction(R.id.nav_rate_me, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rating address uses plain http and ends with the app's package name.
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.dorvivio.android.font.pal.light"),
                store.getData());

        menu.performIdentifierAction(R.id.nav_help_feedback, 0);
        // Feedback goes through a chooser, so the e-mail intent is its EXTRA_INTENT; the address
        // matches FeedbackHelper's support address.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(Uri.parse("mailto:support@example.com"), email.getData());
    }

    /**
     * Advances the main looper by 1 s so that drawer animations can finish, drives the drawer's
     * scroller once, then runs whatever that posted.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
