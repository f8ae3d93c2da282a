/*
 * Shadows WebView for the tests, recording every evaluated script and whether timers are paused.
 * Both live in static fields shared by all WebView instances.
 */
package com.example.wuwuchu;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView keeps only the last script; this one keeps every script and the timers' state. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    /**
     * Static, so every WebView appends to this one list.
     */
    static final List<String> scripts = new ArrayList<>();
    static boolean timersPaused;

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        // The script is recorded before delegating, so the base shadow still does its own
        // handling.
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }

    @Implementation
    protected void pauseTimers() {
        timersPaused = true;
    }

    @Implementation
    protected void resumeTimers() {
        timersPaused = false;
    }
}
