/*
 * Exercises the floating navigation bar. The quick button toggles it, each key sends its code to
 * the page on press and release, a held key repeats, and dragging the quick button moves the bar
 * and saves its y.
 */
package com.example.wuwuchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import app.controls.NavigationKeyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationKeysTest {
    /** Expand, press, hold, release, collapse and drag the navigation bar. */
    @Test
    public void navigationKeysSendTheirCodesAndRepeat() {
        AppHarness app = AppHarness.connected();
        NavigationKeyView nav = app.activity.navigationKeysView;
        RectF quick = nav.quickButton.rect;
        app.tap(nav, quick.centerX(), quick.centerY());
        assertTrue(nav.expanded);

        // Drains earlier scripts so that each check below sees only the scripts from the step just
        // before it.
        app.sent();
        RectF home = nav.navigationKeys.get(0).rect;
        app.tap(nav, home.centerX(), home.centerY());
        assertTrue(app.sent().contains("sendNavigationKey(36);"));

        // Timing trace for a held key: nothing repeats within 150 ms of the press, and by 310 ms
        // exactly two repeats have gone out. After release no more come, even 300 ms later.
        RectF pageDown = nav.navigationKeys.get(3).rect;
        app.down(nav, pageDown.centerX(), pageDown.centerY());
        assertTrue(app.sent().contains("sendNavigationKey(34);"));
        app.idle(150);
        assertEquals("", app.sent());
        app.idle(160);
        assertEquals(2, app.sent().split("sendNavigationKeyRepeat\\(34\\);", -1).length - 1);
        app.up(nav, pageDown.centerX(), pageDown.centerY());
        assertTrue(app.sent().contains("sendNavigationKeyUp(34);"));
        app.idle(300);
        assertEquals("", app.sent());

        RectF left = nav.navigationKeys.get(4).rect;
        app.down(nav, left.centerX(), left.centerY());
        // Sliding 40 px off the key ends the press at once with a key up, and the repeats stop
        // although the finger is still down.
        app.move(nav, left.centerX(), left.centerY() - 40);
        assertTrue(app.sent().contains("sendNavigationKeyUp(37);"));
        app.idle(400);
        assertEquals("", app.sent());
        app.up(nav, left.centerX(), left.centerY());

        app.tap(nav, quick.centerX(), quick.centerY());
        assertFalse(nav.expanded);

        float startY = nav.centerY;
        // A drag that starts on the quick button moves the bar by -60 in y without toggling it.
        // The new centre is saved under the portrait key.
        app.drag(nav, quick.centerX(), quick.centerY(), quick.centerX() - 20, quick.centerY() - 60);
        assertFalse(nav.expanded);
        assertEquals(startY - 60, nav.centerY, 0.01f);
        assertEquals(nav.centerY, RuntimeEnvironment.getApplication().getSharedPreferences("floating_controls", 0)
                .getFloat("control_portrait_navigation_keys_y", 0f), 0.01f);
    }
}
