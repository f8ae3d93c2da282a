/*
 * Drives the activity through the page bridge's stream callbacks and checks what it shows, hides,
 * sends to the page and asks of screen orientation. A connection shows the floating controls,
 * pushes the saved toggles to the page and allows full sensor rotation. A disconnection hides
 * every control, the settings overlay and the soft keyboard, and locks portrait again. The second
 * test writes "settings_state" before the harness starts, so the activity finds those values when
 * the stream connects.
 */
package com.example.wuwuchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StreamTest {
    /** The stream connects, then disconnects. */
    @Test
    public void connectShowsTheControlsAndDisconnectHidesEverything() {
        AppHarness app = AppHarness.start();
        MainActivity a = app.activity;
        // Read once to discard what the start sent, so the next read holds only what the connect
        // sends.
        app.sent();
        app.bridge().onVideoStreamConnected();
        // The idle gives the connect's delayed work time to run before anything is checked.
        app.idle(500);
        String sent = app.sent();
        assertTrue(sent.contains("handleHelpHintsToggle(true)"));
        assertTrue(sent.contains("handleTouchToggle(false)"));
        assertTrue(sent.contains("handleDoubleClickToggle(false)"));
        assertEquals(View.VISIBLE, a.floatingControls.getVisibility());
        for (View control : new View[]{a.virtualMouseView, a.keyboardButtonView, a.touchToggleButtonView, a.settingsButtonView, a.navigationKeysView}) {
            assertEquals(View.VISIBLE, control.getVisibility());
        }
        // The landscape button stays gone even while every other control is shown.
        assertEquals(View.GONE, a.landscapeButtonView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, a.getRequestedOrientation());

        app.tap(a.keyboardButtonView, a.keyboardButtonView.centerX, a.keyboardButtonView.centerY);
        // Answers the script the keyboard tap ran with the JSON string "1"; the soft keyboard is
        // checked as shown only after this reply and the settings tap.
        app.web().getLastEvaluatedJavascriptCallback().onReceiveValue("\"1\"");
        app.tap(a.settingsButtonView, a.settingsButtonView.centerX, a.settingsButtonView.centerY);
        app.idle(300);
        InputMethodManager imm = (InputMethodManager) a.getSystemService(MainActivity.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertEquals(View.VISIBLE, a.settingsOverlayView.getVisibility());

        app.bridge().onVideoStreamDisconnected();
        app.idle(500);
        // Disconnecting must also close the keyboard and the settings overlay opened above, not
        // just the floating buttons.
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertEquals(View.GONE, a.settingsOverlayView.getVisibility());
        assertEquals(View.GONE, a.floatingControls.getVisibility());
        for (View control : new View[]{a.virtualMouseView, a.keyboardButtonView, a.keyboardModeBarView, a.touchToggleButtonView, a.settingsButtonView, a.navigationKeysView}) {
            assertEquals(View.GONE, control.getVisibility());
        }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }

    /** The controls show as the saved settings say, and sensor rotation off keeps portrait. */
    @Test
    public void connectFollowsTheSavedSettings() {
        // commit writes synchronously, so these values are stored before the harness starts the
        // activity that reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings_state", 0).edit()
                .putBoolean("show_mouse_control", false)
                .putBoolean("sensor_rotation_enabled", false)
                .putBoolean("touch_mode_enabled", true)
                .commit();
        AppHarness app = AppHarness.connected();
        MainActivity a = app.activity;
        assertEquals(View.GONE, a.virtualMouseView.getVisibility());
        assertEquals(View.VISIBLE, a.keyboardButtonView.getVisibility());
        assertTrue(a.touchToggleButtonView.touchEnabled);
        assertTrue(app.sent().contains("handleTouchToggle(true)"));
        // With sensor rotation off, a connection keeps portrait instead of the full sensor mode
        // the first test sees.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }
}
