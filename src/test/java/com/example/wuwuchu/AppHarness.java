package com.example.wuwuchu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.controls.JsBridge;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Starts MainActivity as a phone would and plays the page's part through its bridge. */
final class AppHarness {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;

    private AppHarness(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Opens the activity and lets the page finish loading; 1.3 s later the splash is gone and the controls are built. */
    static AppHarness start() {
        RecordingWebView.scripts.clear();
        AppHarness app = new AppHarness(Robolectric.buildActivity(MainActivity.class).setup());
        app.web().getWebViewClient().onPageFinished(app.activity.webView, app.web().getLastLoadedUrl());
        app.idle(1500);
        return app;
    }

    /** start(), then the page reports that its stream plays. */
    static AppHarness connected() {
        AppHarness app = start();
        app.bridge().onVideoStreamConnected();
        app.idle(500);
        return app;
    }

    ShadowWebView web() {
        return shadowOf(activity.webView);
    }

    JsBridge bridge() {
        return (JsBridge) web().getJavascriptInterface("AndroidControl");
    }

    /** The last script the app sent the page. */
    String js() {
        return web().getLastEvaluatedJavascript();
    }

    /** Every script the app sent the page since the last call, in order, and forgets them. */
    String sent() {
        String all = String.join("\n", RecordingWebView.scripts);
        RecordingWebView.scripts.clear();
        return all;
    }

    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A press; answers whether the view took it. */
    boolean down(View view, float x, float y) {
        return send(view, MotionEvent.ACTION_DOWN, x, y);
    }

    void move(View view, float x, float y) {
        send(view, MotionEvent.ACTION_MOVE, x, y);
    }

    void up(View view, float x, float y) {
        send(view, MotionEvent.ACTION_UP, x, y);
    }

    void tap(View view, float x, float y) {
        down(view, x, y);
        up(view, x, y);
    }

    /** A drag in several steps, past the touch slop, ending with the finger lifted. */
    void drag(View view, float fromX, float fromY, float toX, float toY) {
        down(view, fromX, fromY);
        for (int i = 1; i <= 4; i++) {
            move(view, fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4);
        }
        up(view, toX, toY);
    }

    boolean send(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        idle(0);
        return handled;
    }
}
