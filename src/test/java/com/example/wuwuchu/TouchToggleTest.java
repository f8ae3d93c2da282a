/*
 * Checks the floating touch-mode button of a connected session on a 400x800 dp portrait screen. A
 * tap flips the mode, stores it as touch_mode_enabled in "settings_state", updates the button and
 * sends handleTouchToggle to the page. A drag instead moves the button, sends nothing and stores
 * its center under portrait keys in "floating_controls". The second test pins down the hit radius
 * and the slop that separate a tap from a refused touch or a drag.
 */
package com.example.wuwuchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import app.controls.TouchToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class TouchToggleTest {
    /** A tap flips touch mode (saved, shown, sent to the page), a second tap flips it back, a drag moves and saves the button. */
    @Test
    public void tapFlipsTouchModeAndDragMovesTheButton() {
        AppHarness app = AppHarness.connected();
        TouchToggleButton button = app.activity.touchToggleButtonView;
        assertEquals(View.VISIBLE, button.getVisibility());
        SharedPreferences settings = app.activity.getSharedPreferences("settings_state", 0);
        // Discards earlier page output so each later read shows only what one tap sent.
        app.sent();

        app.tap(button, button.centerX, button.centerY);
        assertTrue(settings.getBoolean("touch_mode_enabled", false));
        assertTrue(button.touchEnabled);
        assertTrue(app.sent().contains("handleTouchToggle(true)"));

        app.tap(button, button.centerX, button.centerY);
        assertFalse(settings.getBoolean("touch_mode_enabled", true));
        assertFalse(button.touchEnabled);
        assertTrue(app.sent().contains("handleTouchToggle(false)"));

        // Dragged from its center to (200, 500), the center lands exactly on the drop point, and
        // touchEnabled keeps the value the second tap left.
        app.drag(button, button.centerX, button.centerY, 200, 500);
        assertEquals(200f, button.centerX, 0.01f);
        assertEquals(500f, button.centerY, 0.01f);
        assertFalse(button.touchEnabled);
        assertEquals("", app.sent());
        SharedPreferences positions = app.activity.getSharedPreferences("floating_controls", 0);
        assertEquals(200f, positions.getFloat("control_portrait_touch_toggle_x", -1), 0.01f);
        assertEquals(500f, positions.getFloat("control_portrait_touch_toggle_y", -1), 0.01f);
    }

    /** A press beyond 120 px is refused, and a wobble within the 10 px slop still counts as a tap. */
    @Test
    public void hitAreaAndSlopDecideWhatIsATap() {
        AppHarness app = AppHarness.connected();
        TouchToggleButton button = app.activity.touchToggleButtonView;
        float cx = button.centerX;
        float cy = button.centerY;
        // A press 121 px left of the center is outside the 120 px hit area, so down returns false;
        // 119 px left is inside.
        assertFalse(app.down(button, cx - 121, cy));
        assertTrue(app.down(button, cx - 119, cy));
        // The finger moves 9 px, from cx - 119 to cx - 110, which stays within the 10 px slop, so
        // the lift counts as a tap that turns touch mode on and leaves the button where it was.
        app.move(button, cx - 110, cy);
        app.up(button, cx - 110, cy);
        assertTrue(button.touchEnabled);
        assertEquals(cx, button.centerX, 0f);
    }
}
