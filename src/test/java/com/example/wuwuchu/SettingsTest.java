/*
 * Tests the settings overlay opened by the 设 button. It checks which states the ten switches show,
 * how rows and switches save to settings_state, tell the page and change controls, and how the
 * overlay closes. The states helper reads the switches in order, and the tests pick each setting
 * by its index there.
 */
package com.example.wuwuchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;

import app.controls.SettingsSnapshot;
import app.controls.ToggleView;
import app.controls.ToggleablePanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** 设 opens the overlay with the saved states; double click and mouse switches apply; the close button and Back close it. */
    @Test
    public void settingsButtonOpensTheOverlayWhoseSwitchesApplyAndCloseButtonAndBackCloseIt() {
        // Seeds auto rotate off, touch mode on and help hints off before start, so the overlay
        // must show saved states rather than defaults.
        settings().edit().putBoolean("sensor_rotation_enabled", false).putBoolean("touch_mode_enabled", true)
                .putBoolean("show_help_hints", false).commit();
        AppHarness app = AppHarness.connected();
        ToggleView overlay = open(app);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Index 0 is auto rotate, off as saved. Index 1 is mouse mode, off because touch mode at
        // index 3 is on.
        assertEquals(List.of(false, false, false, true, true, true, true, true, true, false), states(overlay));

        app.sent();
        // A click on the row, not only on its switch, toggles double click. It saves true, tells
        // the page and checks the switch.
        overlay.rows.get(2).performClick();
        assertTrue(settings().getBoolean("double_click_enabled", false));
        assertTrue(app.sent().contains("handleDoubleClickToggle(true)"));
        assertTrue(overlay.switches.get(2).checked);

        // Switching off the mouse control hides the mouse only, and the keyboard button stays
        // visible.
        overlay.switches.get(5).performClick();
        app.idle(0);
        assertEquals(View.GONE, app.activity.virtualMouseView.getVisibility());
        assertEquals(View.VISIBLE, app.activity.keyboardButtonView.getVisibility());
        assertFalse(settings().getBoolean("show_mouse_control", true));

        // idle(300) lets the closing finish before visibility is read.
        overlay.closeButton.performClick();
        app.idle(300);
        assertEquals(View.GONE, overlay.getVisibility());

        open(app);
        // While the overlay is open, Back closes it and does not finish the activity.
        app.activity.onBackPressed();
        app.idle(300);
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(app.activity.isFinishing());
    }

    /** A tap on the dimmed background closes the overlay; a tap on its card does not. */
    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void dimmedBackgroundClosesTheOverlayButTheCardDoesNot() {
        AppHarness app = AppHarness.connected();
        ToggleView overlay = open(app);
        // A tap 4 px inside the card's bottom-left corner lands on the card. A tap at half the
        // card's left and top offsets lands on the dim area around it.
        View card = overlay.getChildAt(0);
        app.tap(overlay, card.getLeft() + 4, card.getBottom() - 4);
        app.idle(300);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        app.tap(overlay, card.getLeft() / 2f, card.getTop() / 2f);
        app.idle(300);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /** Switching show all off hides the mouse, keyboard button, navigation keys and touch toggle, but not 设. */
    @Test
    public void showAllOffHidesEveryControlItNamesButTheSettingsButton() {
        AppHarness app = AppHarness.connected();
        MainActivity a = app.activity;
        ToggleView overlay = open(app);
        // Row 4 is show all. Switching it off turns off each of the four controls' switches at
        // indices 5 to 8 and saves all four settings as false.
        overlay.rows.get(4).performClick();
        app.idle(0);
        for (View control : new View[]{a.virtualMouseView, a.keyboardButtonView, a.navigationKeysView, a.touchToggleButtonView}) {
            assertEquals(View.GONE, control.getVisibility());
        }
        // The settings button is not among the controls that show all governs.
        assertEquals(View.VISIBLE, a.settingsButtonView.getVisibility());
        for (String key : new String[]{"show_mouse_control", "show_keyboard_control", "show_quick_control", "show_touch_toggle_control"}) {
            assertFalse(key, settings().getBoolean(key, true));
        }
        assertEquals(List.of(false, false, false, false), states(overlay).subList(5, 9));
    }

    /** The mouse-mode row is touch mode inverted, so switching it off turns touch mode on. */
    @Test
    public void mouseModeOffTurnsTouchModeOn() {
        AppHarness app = AppHarness.connected();
        ToggleView overlay = open(app);
        app.sent();
        // Row 1 shows mouse mode as touch mode inverted. Turning it off saves touch mode as true,
        // tells the page and updates the touch toggle button.
        overlay.rows.get(1).performClick();
        assertTrue(settings().getBoolean("touch_mode_enabled", false));
        assertTrue(app.sent().contains("handleTouchToggle(true)"));
        assertTrue(app.activity.touchToggleButtonView.touchEnabled);
        assertFalse(overlay.switches.get(1).checked);
        assertTrue(overlay.switches.get(3).checked);
    }

    /** Switching auto rotate off saves it and locks the current orientation instead of following the sensor. */
    @Test
    public void autoRotateOffLocksTheCurrentOrientation() {
        AppHarness app = AppHarness.connected();
        // Auto rotate starts on, following the sensor (FULL_SENSOR). Turning it off locks to
        // portrait because the test screen is in portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, app.activity.getRequestedOrientation());
        open(app).rows.get(0).performClick();
        assertFalse(settings().getBoolean("sensor_rotation_enabled", true));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.activity.getRequestedOrientation());
    }

    /** updateState sets every switch without calling back: nothing is sent or saved. */
    @Test
    public void updateStateSetsTheSwitchesWithoutCallingBack() {
        AppHarness app = AppHarness.connected();
        ToggleView overlay = app.activity.settingsOverlayView;
        // The preferences are captured before the update so they can be compared after it.
        Map<String, ?> saved = settings().getAll();
        app.sent();
        // The snapshot holds eight values yet sets ten switches; the expected list shows the
        // resulting states.
        overlay.updateState(new SettingsSnapshot(false, true, true, false, false, false, false, false));
        assertEquals(List.of(false, false, true, true, false, false, false, false, false, false), states(overlay));
        assertEquals("", app.sent());
        assertEquals(saved, settings().getAll());
        // The switch at index 2 shows double click on, yet the control setting stays false. The
        // updating flag is cleared once updateState returns.
        assertFalse(app.activity.controlSettings.doubleClickEnabled);
        assertFalse(overlay.updating);
    }

    private static ToggleView open(AppHarness app) {
        // Taps the 设 button at its centre; idle(200) lets the overlay open.
        app.tap(app.activity.settingsButtonView, app.activity.settingsButtonView.centerX, app.activity.settingsButtonView.centerY);
        app.idle(200);
        return app.activity.settingsOverlayView;
    }

    /**
     * Builds one entry per switch in overlay order, so the indices match the rows used above.
     */
    private static List<Boolean> states(ToggleView overlay) {
        List<Boolean> states = new ArrayList<>();
        for (ToggleablePanel toggle : overlay.switches) {
            states.add(toggle.checked);
        }
        return states;
    }

    /**
     * Opens the same preferences file the activity saves settings to.
     */
    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings_state", 0);
    }
}
