/*
 * Checks the on-screen mouse of a connected session on a 400x800 dp portrait screen. The body is
 * grabbed and dragged, two buttons sit 40 px above its center, 30 px to each side, and a spot at
 * the lower right minimizes it into a separate button with its own position. Each move and click
 * reports the pointer tip, which in these runs sits 125 px above the body's center, so center
 * (200, 400) gives tip (200, 275). Expanded and minimized centers are saved in "floating_controls"
 * under portrait keys and read back when a new activity starts.
 */
package com.example.wuwuchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import app.controls.VirtualMouseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class VirtualMouseTest {
    /** A drag reports the tip, the buttons send down/up and a right click, it minimizes and expands, and its place survives a restart. */
    @Test
    public void mouseMovesClicksMinimizesAndKeepsItsPlace() {
        AppHarness app = AppHarness.connected();
        VirtualMouseView mouse = app.activity.virtualMouseView;
        assertEquals(View.VISIBLE, mouse.getVisibility());
        app.sent();

        // Grabbing 40 px below the center and dropping at (200, 440) puts the center at (200,
        // 400), so the body shifts by the finger's travel rather than snapping its center to the
        // finger.
        app.drag(mouse, mouse.centerX, mouse.centerY + 40, 200, 440);
        assertEquals(200f, mouse.centerX, 0.01f);
        assertEquals(400f, mouse.centerY, 0.01f);
        assertTrue(app.js().contains("handleVirtualMouseMove(200.0, 275.0)"));

        app.sent();
        // (170, 360) is 30 px left of and 40 px above the center (200, 400): the left button,
        // index 0, which sends a down and then an up at the unchanged tip.
        app.tap(mouse, 170, 360);
        String left = app.sent();
        int down = left.indexOf("handleVirtualMouseButtonDown(0, 200.0, 275.0)");
        assertTrue(down >= 0);
        assertTrue(left.indexOf("handleVirtualMouseButtonUp(0, 200.0, 275.0)") > down);

        // 30 px right of the center is the right button, sent as one click with index 2 instead of
        // a down and an up.
        app.tap(mouse, 230, 360);
        assertTrue(app.sent().contains("handleVirtualMouseClick(2, 200.0, 275.0)"));

        // An offset of (+34, +59) from the center hits the minimize spot; the idle lets the change
        // finish, so mouseState reads 1, and expanding again brings it back to 0.
        app.tap(mouse, 234, 459);
        app.idle(300);
        assertTrue(mouse.minimized);
        assertEquals(1f, mouse.mouseState, 0f);
        app.tap(mouse, mouse.minimizedCenterX, mouse.minimizedCenterY);
        app.idle(300);
        assertFalse(mouse.minimized);
        assertEquals(0f, mouse.mouseState, 0f);

        SharedPreferences prefs = app.activity.getSharedPreferences("floating_controls", 0);
        assertEquals(200f, prefs.getFloat("control_portrait_mouse_x", -1), 0.01f);
        assertEquals(400f, prefs.getFloat("control_portrait_mouse_y", -1), 0.01f);
        // Tearing this activity down and starting a new one shows the position comes from the
        // saved preferences, not from the old view.
        app.controller.pause().stop().destroy();

        VirtualMouseView again = AppHarness.connected().activity.virtualMouseView;
        assertEquals(200f, again.centerX, 0.01f);
        assertEquals(400f, again.centerY, 0.01f);
    }

    /** At the default layout a tap on either mouse button through the window reaches the mouse, not the settings button above it. */
    @Test
    public void mouseButtonsAtTheDefaultPlaceGetTheirTouches() {
        AppHarness app = AppHarness.connected();
        VirtualMouseView mouse = app.activity.virtualMouseView;
        View window = app.activity.getWindow().getDecorView();
        app.sent();
        // The taps go through the decor view, so normal dispatch picks the receiver; the overlay
        // staying gone shows the settings button above did not take them.
        app.tap(window, mouse.centerX - 30, mouse.centerY - 40);
        app.tap(window, mouse.centerX + 30, mouse.centerY - 40);
        String sent = app.sent();
        assertTrue(sent.contains("handleVirtualMouseButtonDown(0"));
        assertTrue(sent.contains("handleVirtualMouseClick(2"));
        assertEquals(View.GONE, app.activity.settingsOverlayView.getVisibility());
    }

    /** Touches outside the current form are refused (they reach the page); minimized, the old body is outside. */
    @Test
    public void touchesOutsideTheMouseAreRefused() {
        AppHarness app = AppHarness.connected();
        VirtualMouseView mouse = app.activity.virtualMouseView;
        float cx = mouse.centerX;
        float cy = mouse.centerY;
        // Points 140 px above or 70 px left of the center fall outside the expanded body, so down
        // returns false and the touch is left for the page; 40 px below is on the body.
        assertFalse(app.down(mouse, cx, cy - 140));
        assertFalse(app.down(mouse, cx - 70, cy));
        assertTrue(app.down(mouse, cx, cy + 40));
        app.up(mouse, cx, cy + 40);

        app.tap(mouse, cx + 34, cy + 59);
        app.sent();
        // Once the mouse is minimized, its former left-button spot at (cx - 30, cy - 40) no longer
        // belongs to it, so the press is refused and nothing is sent.
        mouse.moveMinimizedTo(100, 100);
        assertFalse(app.down(mouse, cx - 30, cy - 40));
        assertEquals("", app.sent());
    }

    /** Past the slop a press is a drag: on the left button it stays held until the lift, on the right it is no click; cancel releases the left button. */
    @Test
    public void buttonPressesThatMoveAreDrags() {
        AppHarness app = AppHarness.connected();
        VirtualMouseView mouse = app.activity.virtualMouseView;
        mouse.moveExpandedTo(200, 400);
        app.sent();

        // The left button is pressed and moved 20 px left, past the slop: it goes down at tip
        // (200, 275), the mouse follows the finger to tip x 180, and the button is released only
        // at the lift, at the new tip.
        app.drag(mouse, 170, 360, 150, 360);
        String held = app.sent();
        int down = held.indexOf("handleVirtualMouseButtonDown(0, 200.0, 275.0)");
        int move = held.indexOf("handleVirtualMouseMove(180.0, 275.0)");
        assertTrue(down >= 0 && move > down);
        assertTrue(held.indexOf("handleVirtualMouseButtonUp(0, 180.0, 275.0)") > move);

        // The center is now at x 180, so x 210 is 30 px right of it, on the right button; moving
        // 20 px right brings the tip back to x 200 and sends only a move, no click.
        app.drag(mouse, 210, 360, 230, 360);
        String right = app.sent();
        assertFalse(right.contains("handleVirtualMouseClick(2"));
        assertTrue(right.contains("handleVirtualMouseMove(200.0, 275.0)"));

        app.down(mouse, 170, 360);
        // With the center back at x 200, x 170 is the left button again, and a cancel after the
        // press still releases it at tip (200, 275).
        app.send(mouse, MotionEvent.ACTION_CANCEL, 170, 360);
        assertTrue(app.sent().contains("handleVirtualMouseButtonUp(0, 200.0, 275.0)"));
    }

    /** A drag of the minimized button moves only it, saves mouse_minimized, and both places come back on the next start. */
    @Test
    public void minimizedButtonKeepsItsOwnPlace() {
        AppHarness app = AppHarness.connected();
        VirtualMouseView mouse = app.activity.virtualMouseView;
        mouse.moveExpandedTo(200, 400);
        app.tap(mouse, 234, 459);
        float mx = mouse.minimizedCenterX;
        float my = mouse.minimizedCenterY;
        app.sent();

        // Dragging the minimized button to (100, 300) moves only its own center; the expanded
        // center stays at (200, 400) and no pointer move reaches the page.
        app.drag(mouse, mx, my, 100, 300);
        assertEquals(100f, mouse.minimizedCenterX, 0.01f);
        assertEquals(300f, mouse.minimizedCenterY, 0.01f);
        assertEquals(200f, mouse.centerX, 0.01f);
        assertFalse(app.sent().contains("handleVirtualMouseMove"));
        assertTrue(mouse.minimized);
        SharedPreferences prefs = app.activity.getSharedPreferences("floating_controls", 0);
        assertEquals(100f, prefs.getFloat("control_portrait_mouse_minimized_x", -1), 0.01f);
        assertEquals(200f, prefs.getFloat("control_portrait_mouse_x", -1), 0.01f);
        app.controller.pause().stop().destroy();

        VirtualMouseView again = AppHarness.connected().activity.virtualMouseView;
        assertEquals(100f, again.minimizedCenterX, 0.01f);
        assertEquals(300f, again.minimizedCenterY, 0.01f);
        assertEquals(200f, again.centerX, 0.01f);
        assertEquals(400f, again.centerY, 0.01f);
    }
}
