/*
 * Builds Splash through Robolectric in each test and checks its frame grid, the ad bar, the static
 * AdConfig counter and range helper, the permission flow and back navigation. Some tests set
 * static or shadow state first, such as AdConfig.adCounter, connectivity or the permission
 * rationale flags, so the screen takes a known branch. Idling the main looper runs posted work
 * before the UI is checked.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.eac.birth.photo.frame.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The frame chooser: its grid, banner, interstitial counter, permission requests and back. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void aTappedFrameOpensTheEditorWithItsPosition() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        RecyclerView frames = (RecyclerView) splash.findViewById(R.id.recycler_view);
        assertEquals(2, ((GridLayoutManager) frames.getLayoutManager()).getSpanCount());
        // Two children match the two drawables of FrameResources.frames, and the tap on child 1
        // must arrive as framepos 1.
        assertEquals(2, frames.getChildCount());
        frames.getChildAt(1).performClick();
        Intent editor = shadowOf(splash).getNextStartedActivity();
        assertEquals(WorkActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getIntExtra("framepos", -1));
    }

    @Test
    public void theBannerShowsOnceLoadedAndOnlyOnline() {
        Splash online = Robolectric.buildActivity(Splash.class).setup().get();
        FrameLayout adBar = (FrameLayout) online.findViewById(R.id.adBar);
        // The bar stays hidden until the ad reports a load.
        assertEquals(View.GONE, adBar.getVisibility());
        // No ad network answers here, so the test reports the load as the ad SDK would.
        ((AdView) adBar.getChildAt(0)).getAdListener().onAdLoaded();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, adBar.getVisibility());

        TestSupport.goOffline();
        Splash offline = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no connection, Splash adds no AdView to the bar at all.
        assertEquals(0, ((FrameLayout) offline.findViewById(R.id.adBar)).getChildCount());
    }

    @Test
    public void eachTouchUpCountsTowardAnInterstitial() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        View frames = splash.findViewById(R.id.recycler_view);
        // Set explicitly so that touches from earlier tests do not change the result.
        AdConfig.adCounter = 0;
        long now = SystemClock.uptimeMillis();
        frames.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 300, 0));
        // A down event leaves the counter as it was.
        assertEquals(0, AdConfig.adCounter);
        AdConfig.adCounter = AdConfig.maxAdInterval - 1;
        frames.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 300, 0));
        // One up from maxAdInterval - 1 reaches the limit, and the counter starts again from 0.
        assertEquals(0, AdConfig.adCounter);
    }

    @Test
    public void randomInRangeStaysWithinBothEnds() {
        boolean[] seen = new boolean[3];
        for (int i = 0; i < 200; i++) {
            // A value outside 10 to 12 indexes outside the three-slot array and fails the test;
            // with a correct range, 200 draws make missing a value very unlikely, about (2/3)^200.
            seen[AdConfig.randomInRange(10, 12) - 10] = true;
        }
        assertTrue(Arrays.toString(seen), seen[0] && seen[1] && seen[2]);
    }

    @Test
    public void resumingAsksForStorageAndCamera() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // setup runs onResume, which made this request.
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aDeniedPermissionSendsTheUserToSettings() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class);
        // get() returns the activity before its lifecycle runs, so the rationale flags are in
        // place when onCreate and onResume ask for permissions.
        Splash splash = controller.get();
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        controller.setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Accepting the rationale dialog must open the app's details page in system settings;
        // idling first runs the work that the click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.eac.birth.photo.frame", settings.getDataString());
    }

    @Test
    public void backOpensTheExitScreen() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.onBackPressed();
        assertEquals(MoreApps.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Back also finishes Splash, so it does not stay under the exit screen.
        assertTrue(splash.isFinishing());
    }
}
