package app.controls;

import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;

import com.example.wuwuchu.MainActivity;

/**
 * Receives the result of the page's focusKeyboardInputBridge script. Only when the page focused its
 * input ('1') is the soft keyboard shown for the web view.
 */
public final class FocusResultCallback implements ValueCallback<String> {
    public final MainActivity activity;
    public final InputMethodManager imm;

    public FocusResultCallback(MainActivity activity, InputMethodManager imm) {
        this.activity = activity;
        this.imm = imm;
    }

    @Override
    public final void onReceiveValue(String value) {
        // evaluateJavascript hands back the result as JSON, so the string arrives quoted.
        if (value != null && value.replace("\"", "").equals("1")) {
            this.activity.webView.requestFocus();
            this.imm.showSoftInput(this.activity.webView, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
