/*
 * Covers calls the page makes into the activity through its bridge: click feedback drawn as a
 * ripple, a mouse event sent back to the page, and closing the app.
 */
package com.example.wuwuchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.controls.ClickFeedbackView;
import app.controls.Ripple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageCallsTest {
    /** A click reported by the page draws a coloured ripple there, which fades. */
    @Test
    public void clickFeedbackDrawsARippleThatFades() throws InterruptedException {
        AppHarness app = AppHarness.connected();
        ClickFeedbackView view = app.activity.touchDebugView;
        app.bridge().onClickFeedback(120f, 200f, 0);
        // idle(0) runs pending main-thread work, so the ripple is in place before it is read.
        app.idle(0);
        assertEquals(1, view.ripples.size());
        Ripple ripple = (Ripple) view.ripples.get(0);
        assertEquals(120f, ripple.x, 0f);
        assertEquals(200f, ripple.y, 0f);
        // The ripple's colour must equal one of the palette's entries after parsing, whichever
        // entry was picked.
        boolean fromPalette = false;
        for (Object color : view.palette) {
            fromPalette |= Color.parseColor((String) color) == ripple.color;
        }
        assertTrue(fromPalette);
        // A real 600 ms sleep lets the ripple expire. The draw afterwards is what removes expired
        // ripples from the list.
        Thread.sleep(600);
        view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals(0, view.ripples.size());
    }

    /** A mouse event from the page comes back to it as handleVirtualMouseEvent. */
    @Test
    public void mouseEventFromThePageComesBack() {
        AppHarness app = AppHarness.connected();
        app.bridge().sendMouseEvent("click", 0);
        app.idle(0);
        assertTrue(app.js().contains("handleVirtualMouseEvent(\"click\", 0);"));
    }

    /** The page closes the app. */
    @Test
    public void closeAppFinishesTheActivity() {
        // start() is enough here because closing the app needs no connection.
        AppHarness app = AppHarness.start();
        app.bridge().closeApp();
        app.idle(0);
        assertTrue(app.activity.isFinishing());
    }
}
