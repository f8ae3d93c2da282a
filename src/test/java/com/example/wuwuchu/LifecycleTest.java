/*
 * Drives MainActivity through pause, resume, memory trims and Back presses, reading the scripts
 * sent to the page and the timer flag that RecordingWebView records. The timer checks read one
 * static flag, so they see the latest pauseTimers or resumeTimers call from any WebView.
 */
package com.example.wuwuchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    /** Pause and resume tell the page and pause its timers; low memory pauses them. */
    @Test
    public void pauseResumeAndLowMemory() {
        AppHarness app = AppHarness.start();
        // Drains the scripts sent during start, so the contains checks below see only what pause
        // and resume send.
        app.sent();
        app.controller.pause();
        assertTrue(app.sent().contains("window.onAppPaused()"));
        assertTrue(RecordingWebView.timersPaused);
        app.controller.resume();
        assertTrue(app.sent().contains("window.onAppResumed()"));
        assertFalse(RecordingWebView.timersPaused);
        // The two trim levels act differently. A moderate trim pauses the timers, while a
        // running-low trim leaves them running.
        app.activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
        assertTrue(RecordingWebView.timersPaused);
        app.activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertFalse(RecordingWebView.timersPaused);
    }

    /** While a stream shows, pausing keeps the page's timers running. */
    @Test
    public void pauseKeepsTimersWhileTheStreamShows() {
        // connected() is used instead of start() because the stream must be showing for pause to
        // keep the timers running.
        AppHarness app = AppHarness.connected();
        app.controller.pause();
        assertFalse(RecordingWebView.timersPaused);
    }

    /** Back closes the overlay, then the keyboards, then goes back in the page, then finishes. */
    @Test
    public void backClosesOneThingAtATime() {
        AppHarness app = AppHarness.connected();
        MainActivity a = app.activity;
        // Opening the overlay and then the computer keyboard builds the stack that the four Back
        // presses unwind in order. idle(300) lets both settle before the first press.
        app.tap(a.settingsButtonView, a.settingsButtonView.centerX, a.settingsButtonView.centerY);
        a.switchToComputerKeyboard();
        app.idle(300);

        a.onBackPressed();
        app.idle(300);
        assertEquals(View.GONE, a.settingsOverlayView.getVisibility());
        assertEquals(View.VISIBLE, a.computerKeyboardView.getVisibility());

        a.onBackPressed();
        assertEquals(View.GONE, a.computerKeyboardView.getVisibility());
        assertEquals(View.GONE, a.keyboardModeBarView.getVisibility());

        // Once nothing else is open, Back goes to page history only while the WebView reports it
        // can go back. The activity must not finish while it does.
        app.web().setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, app.web().getGoBackInvocations());
        assertFalse(a.isFinishing());

        app.web().setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
