/*
 * Drives the start activity and the exit activity under Robolectric, clicking their views and
 * reading the next started intent from the activity shadow to see what each click launches. The
 * tests cover the privacy link and start button, the size and layout of the app grid, and the
 * offline path, where a grid tap starts nothing and shows a toast instead. tapFirstApp is the
 * shared step: it clicks grid position 0 and returns the intent that click started, or null when
 * nothing was started.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.eac.birth.photo.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start screen and the exit screen: their buttons and the grid of apps. */
@RunWith(RobolectricTestRunner.class)
public class StartAppsTest {
    private static final String FIRST_APP = "https://play.google.com/store/apps/details?id=com.example.myvideo.toaudio.converter";

    @Test
    public void startOpensTheFrameChooserAndPrivacyThePolicy() {
        // setup() runs the lifecycle through resume, so views exist and click listeners are wired
        // before any click.
        StartApps start = Robolectric.buildActivity(StartApps.class).setup().get();
        start.findViewById(R.id.iv_pp).performClick();
        Intent policy = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://apps.example/privacy-policy/", policy.getDataString());

        // Start must also finish the activity, so the isFinishing check fails if the start screen
        // is left open behind the frame chooser.
        start.findViewById(R.id.iv_start).performClick();
        assertEquals(Splash.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, start.isFinishing());
    }

    @Test
    public void theAppsStandInTwoRowsAndOpenTheirStorePage() {
        StartApps start = Robolectric.buildActivity(StartApps.class).setup().get();
        GridView grid = (GridView) start.findViewById(R.id.startappgrid);
        // 21 items over 11 columns fill two rows: 11 in the first and 10 in the second.
        assertEquals(21, grid.getAdapter().getCount());
        assertEquals(11, grid.getNumColumns());
        assertEquals(FIRST_APP, tapFirstApp(start, grid).getDataString());
    }

    @Test
    public void offlineTheAppsSayNoInternet() {
        StartApps start = Robolectric.buildActivity(StartApps.class).setup().get();
        // Going offline after setup means the connection is checked when the app is tapped, not
        // when the grid is built.
        TestSupport.goOffline();
        assertNull(tapFirstApp(start, (GridView) start.findViewById(R.id.startappgrid)));
        assertEquals("No Internet", TestSupport.lastToast());
    }

    @Test
    public void theExitScreenOpensStorePagesOnlineOnly() {
        Robolectric.buildActivity(StartApps.class).setup();
        MoreApps exit = Robolectric.buildActivity(MoreApps.class).setup().get();
        // The exit screen's grid is reached as the first child of the content root, not by an id.
        GridView grid = (GridView) ((ViewGroup) exit.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(21, grid.getAdapter().getCount());
        assertEquals(FIRST_APP, tapFirstApp(exit, grid).getDataString());

        TestSupport.goOffline();
        assertNull(tapFirstApp(exit, grid));
        assertEquals("No Internet", TestSupport.lastToast());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only intents started
     * since the last call; null means the tap started nothing.
     */
    private static Intent tapFirstApp(Activity activity, GridView grid) {
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }
}
