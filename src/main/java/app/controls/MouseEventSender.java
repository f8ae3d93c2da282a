/*
 * Runs on the UI thread to pass a virtual mouse event into the page. It evaluates a small script
 * that calls handleVirtualMouseEvent(type, button) only when the page defines that function, so a
 * page without it ignores the event. The result callback is null, so nothing comes back to Java.
 */
package app.controls;

import android.webkit.WebView;

import com.example.wuwuchu.MainActivity;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class MouseEventSender implements Runnable {
    public final MainActivity activity;
    public final String type;
    public final int button;

    public MouseEventSender(MainActivity mainActivity, String type, int button) {
        this.activity = mainActivity;
        this.type = type;
        this.button = button;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNull(mainActivity, "this$0");
        String str = this.type;
        Intrinsics.checkNotNull(str, "$type");
        WebView webView = mainActivity.webView;
        if (webView != null) {
            // The event type is quoted as a JS string literal so it cannot break out of the call
            webView.evaluateJavascript("\n                        (function() {\n                            if (typeof handleVirtualMouseEvent === 'function') {\n                                handleVirtualMouseEvent(" + JSONObject.quote(str) + ", " + this.button + ");\n                            }\n                        })();\n                    ", null);
        } else {
            // An unset webView throws here, as reading an uninitialised Kotlin lateinit property
            // does.
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
    }
}
