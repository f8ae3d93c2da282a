/*
 * Checks under Robolectric that a fresh start loads the bundled receiver page from the assets,
 * hides the splash and builds the floating controls.
 */
package com.example.wuwuchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startLoadsThePageHidesTheSplashAndBuildsHiddenControls() {
        AppHarness app = AppHarness.start();
        assertEquals("file:///android_asset/receiver.html", app.web().getLastLoadedUrl());
        assertEquals(View.GONE, app.activity.splashLayout.getVisibility());
        // The controls are built before any stream connects, yet they stay invisible until one
        // does.
        assertTrue(app.activity.isFloatingReady());
        assertEquals(View.GONE, app.activity.floatingControls.getVisibility());
    }
}
