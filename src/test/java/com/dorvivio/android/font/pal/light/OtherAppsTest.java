/*
 * Tests the other-apps grid against AppsServer, a local HTTPS server that serves the
 * stubs/apps-server folder and is stopped after each test. The cases cover a loaded grid and a tap
 * on it, a failed fetch with no server started, leaving while the load runs, offline mode, and the
 * OtherApps activity on its own.
 */
package com.dorvivio.android.font.pal.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import appsserver.AppsServer;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

    private HttpsServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void fragmentShowsAppsFromServerAndTapOpensPlayAddress() throws Exception {
        server = AppsServer.start(new File("stubs/apps-server").getAbsoluteFile());
        MainActivity activity = showOtherApps(true);
        final GridView grid = activity.findViewById(R.id.gridView);
        // The adapter appears once the result of the background fetch has been handled on the main
        // thread.
        Await.until(() -> grid.getAdapter() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.main_layout_no_data).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.other_apps_title).getVisibility());
        assertGrid(grid);

        // Position 1 is Green Timer, the second name in assertGrid, and its store address must
        // carry that app's id.
        grid.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.greentimer"), intent.getData());
    }

    @Test
    public void failedFetchLeavesNoDataLayout() throws Exception {
        MainActivity activity = showOtherApps(true);
        // With no server started, the fetch fails; the loading dialog closing marks that this
        // result has been handled.
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_layout_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.other_apps_title).getVisibility());
        assertEquals(null, ((GridView) activity.findViewById(R.id.gridView)).getAdapter());
    }

    @Test
    public void leavingWhileLoadingClosesTheDialogAndIgnoresTheResult() throws Exception {
        server = AppsServer.start(new File("stubs/apps-server").getAbsoluteFile());
        MainActivity activity = showOtherApps(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_fonts_list, 0);
        // Switching to the fonts list while the apps are loading must close the loading dialog at
        // once, before the fetch returns.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // AsyncTask runs one task at a time, so the apps load has ended once the fonts have loaded.
        Await.fontList(activity);
    }

    @Test
    public void offlineShowsWarningAndFetchesNothing() throws Exception {
        MainActivity activity = showOtherApps(false);
        // Offline, the screen must show a warning image and text, and no loading dialog may stay
        // open.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_warning_image).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.main_warning_image)).getDrawable());
        assertEquals("No internet connection!",
                ((TextView) activity.findViewById(R.id.main_warning_textview)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.other_apps_title).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void otherAppsActivityShowsTheGrid() throws Exception {
        server = AppsServer.start(new File("stubs/apps-server").getAbsoluteFile());
        // OtherApps shows the grid by itself, so the same ids and checks apply as in the fragment.
        OtherApps activity = Robolectric.buildActivity(OtherApps.class).setup().get();
        final GridView grid = activity.findViewById(R.id.gridView);
        Await.until(() -> grid.getAdapter() != null);
        assertGrid(grid);
    }

    /** Starts MainActivity, lets the fonts load, then picks Other apps in the drawer. */
    private static MainActivity showOtherApps(boolean online) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.fontList(activity);
        if (!online) {
            // With no active network info, NetworkUtil.isNetworkAvailable returns false; this is
            // set before the drawer pick, so it already holds when the fragment is created.
            shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);
        }
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_other_apps, 0);
        // Runs the fragment transaction and whatever the fragment posted as it started.
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    /** Each app's name is in the grid, and each thumbnail loads from the server. */
    private static void assertGrid(GridView grid) throws Exception {
        // The server's list must give these three names in this order.
        String[] names = {"Red Notes", "Green Timer", "Blue Sky"};
        assertEquals(names.length, grid.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.grid_item_moviepost_textview)).getText());
        }
        // Waiting for every shown thumbnail also leaves no request of the shared loader in flight.
        assertEquals(names.length, grid.getChildCount());
        for (int i = 0; i < names.length; i++) {
            final ImageView thumb = grid.getChildAt(i).findViewById(R.id.grid_item_moviepost_imageview);
            // Waits until each image view holds a BitmapDrawable, the sign that the server's
            // picture was decoded and set.
            Await.until(() -> thumb.getDrawable() instanceof BitmapDrawable);
        }
    }
}
