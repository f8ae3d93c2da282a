/*
 * Gives page JavaScript access to these methods through WebView's @JavascriptInterface. WebView
 * calls them on a background thread, so each one logs and then passes its work to the UI thread
 * with runOnUiThread. closeApp, onVideoStreamConnected and onVideoStreamDisconnected post
 * FloatingControlsTask with codes 6, 7 and 8. The click and mouse calls post a runnable that
 * carries their arguments.
 */
package app.controls;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.example.wuwuchu.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class JsBridge {
    public final MainActivity activity;

    public JsBridge(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @JavascriptInterface
    public final void closeApp() {
        Log.d("MainActivity", "closeApp: requested by receiver.html");
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new FloatingControlsTask(mainActivity, 6));
    }

    @JavascriptInterface
    public final void onClickFeedback(float x, float y, int button) {
        StringBuilder sb = new StringBuilder("onClickFeedback: x=");
        sb.append(x);
        sb.append(", y=");
        sb.append(y);
        sb.append(", button=");
        sb.append(button);
        Log.d("MainActivity", sb.toString());
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new ClickFeedbackRunnable(mainActivity, x, y, button));
    }

    @JavascriptInterface
    public final void onVideoStreamConnected() {
        Log.d("MainActivity", "onVideoStreamConnected: 收到JS调用");
        MainActivity mainActivity = this.activity;
        // Written on the JavaScript thread, before the UI-thread task is posted.
        mainActivity.overlayActive = true;
        mainActivity.runOnUiThread(new FloatingControlsTask(mainActivity, 7));
    }

    @JavascriptInterface
    public final void onVideoStreamDisconnected() {
        MainActivity mainActivity = this.activity;
        mainActivity.overlayActive = false;
        Log.d("MainActivity", "onVideoStreamDisconnected");
        mainActivity.runOnUiThread(new FloatingControlsTask(mainActivity, 8));
    }

    @JavascriptInterface
    public final void sendMouseEvent(String type, int button) {
        // A null type throws here, before anything is logged or posted.
        Intrinsics.checkNotNull(type, "type");
        Log.d("MainActivity", "sendMouseEvent: type=" + type + ", button=" + button);
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new MouseEventSender(mainActivity, type, button));
    }
}
