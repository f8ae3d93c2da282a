/*
 * Checks how floating control positions persist in the floating_controls preferences. Each
 * position is saved under its orientation as absolute x/y and relative rx/ry, restored on the next
 * start, and chosen per orientation on rotation. All positions are wiped when the stored
 * schema_version is not 7. Tests that seed positions write schema_version 7 first, since any other
 * version clears them at start.
 */
package com.example.wuwuchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.widget.FrameLayout;

import app.controls.FloatingKeyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class PositionsTest {
    /**
     * Mode 0 is Context.MODE_PRIVATE. These are the same files the activity reads, so values
     * written here are seen when it starts.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** A dragged control's place is saved under its orientation, absolute and relative, and restored on the next start. */
    @Test
    public void draggedControlIsSavedAndRestored() {
        AppHarness app = AppHarness.connected();
        // The button starts at its default centre (340, 140) and is dragged to (100, 200).
        app.drag(app.activity.keyboardButtonView, 340, 140, 100, 200);
        SharedPreferences positions = prefs("floating_controls");
        assertEquals(100f, positions.getFloat("control_portrait_keyboard_x", -1), 0.01f);
        assertEquals(200f, positions.getFloat("control_portrait_keyboard_y", -1), 0.01f);
        // Relative values are the absolute ones over the controls' size: 100 / 400 = 0.25 and 200
        // / 800 = 0.25 on this 400 by 800 screen.
        assertEquals(0.25f, positions.getFloat("control_portrait_keyboard_rx", -1), 0.001f);
        assertEquals(0.25f, positions.getFloat("control_portrait_keyboard_ry", -1), 0.001f);
        // Only portrait keys are written while in portrait.
        assertFalse(positions.contains("control_landscape_keyboard_x"));
        // The first activity is torn down before a second one starts, so the restored centre can
        // come only from the saved preferences.
        app.controller.pause().stop().destroy();

        FloatingKeyView key = AppHarness.connected().activity.keyboardButtonView;
        assertEquals(100f, key.centerX, 0.01f);
        assertEquals(200f, key.centerY, 0.01f);
    }

    /** On rotation positions come from the landscape keys, and a drag there saves under landscape only. */
    @Test
    public void rotationRestoresAndSavesLandscapePositions() {
        // Portrait and landscape hold different places for the same control, so the rotation below
        // must switch to the landscape values.
        prefs("floating_controls").edit()
                .putInt("schema_version", 7)
                .putFloat("control_portrait_keyboard_x", 100).putFloat("control_portrait_keyboard_y", 200)
                .putFloat("control_landscape_keyboard_x", 500).putFloat("control_landscape_keyboard_y", 300)
                .commit();
        AppHarness app = AppHarness.connected();
        FloatingKeyView key = app.activity.keyboardButtonView;
        assertEquals(100f, key.centerX, 0.01f);

        // The qualifiers change before configurationChange, which gets a copy of the now-landscape
        // configuration. idle(500) lets relayout finish before positions are read.
        RuntimeEnvironment.setQualifiers("+land");
        app.controller.configurationChange(new Configuration(app.activity.getResources().getConfiguration()));
        app.idle(500);
        assertEquals("landscape", app.activity.orientation);
        assertEquals(500f, key.centerX, 0.01f);
        assertEquals(300f, key.centerY, 0.01f);

        // The drag saves landscape x as 600 and leaves the portrait value at its seeded 100.
        app.drag(key, 500, 300, 600, 250);
        SharedPreferences positions = prefs("floating_controls");
        assertEquals(600f, positions.getFloat("control_landscape_keyboard_x", -1), 0.01f);
        assertEquals(100f, positions.getFloat("control_portrait_keyboard_x", -1), 0.01f);
    }

    /** Absolute x/y win over relative rx/ry; rx/ry alone are scaled by the controls' size. */
    @Test
    public void absolutePositionWinsOverRelative() {
        // The keyboard control gets both absolute and relative values. The settings control gets
        // only relative ones.
        prefs("floating_controls").edit()
                .putInt("schema_version", 7)
                .putFloat("control_portrait_keyboard_x", 100).putFloat("control_portrait_keyboard_y", 200)
                .putFloat("control_portrait_keyboard_rx", 0.5f).putFloat("control_portrait_keyboard_ry", 0.5f)
                .putFloat("control_portrait_settings_rx", 0.5f).putFloat("control_portrait_settings_ry", 0.75f)
                .commit();
        AppHarness app = AppHarness.connected();
        FrameLayout controls = app.activity.floatingControls;
        assertEquals(100f, app.activity.keyboardButtonView.centerX, 0.01f);
        assertEquals(200f, app.activity.keyboardButtonView.centerY, 0.01f);
        // With rx 0.5 and ry 0.75, the settings centre sits half the controls' width across and
        // three quarters of their height down.
        assertEquals(controls.getWidth() * 0.5f, app.activity.settingsButtonView.centerX, 0.01f);
        assertEquals(controls.getHeight() * 0.75f, app.activity.settingsButtonView.centerY, 0.01f);
    }

    /** A stored schema other than 7 wipes every saved position at start, leaving settings and memory slots. */
    @Test
    public void otherSchemaWipesPositionsOnly() {
        // Schema 6 marks these positions as stale. settings_state and memory_slots are seeded too,
        // to show they survive the wipe.
        prefs("floating_controls").edit()
                .putInt("schema_version", 6)
                .putFloat("control_portrait_keyboard_x", 100).putFloat("control_portrait_keyboard_y", 200)
                .putFloat("control_landscape_settings_rx", 0.5f).putFloat("control_landscape_settings_ry", 0.5f)
                .commit();
        prefs("settings_state").edit().putBoolean("show_help_hints", false).commit();
        prefs("memory_slots").edit().putString("kept", "[]").commit();

        AppHarness app = AppHarness.connected();
        SharedPreferences positions = prefs("floating_controls");
        // After the wipe only schema_version remains, rewritten as 7, and the keyboard button is
        // back at its default (340, 140).
        assertEquals(7, positions.getInt("schema_version", 0));
        assertEquals(1, positions.getAll().size());
        assertEquals(340f, app.activity.keyboardButtonView.centerX, 0.01f);
        assertEquals(140f, app.activity.keyboardButtonView.centerY, 0.01f);
        assertFalse(prefs("settings_state").getBoolean("show_help_hints", true));
        assertTrue(prefs("memory_slots").contains("kept"));
    }
}
