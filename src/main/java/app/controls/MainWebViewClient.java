/*
 * Watches the activity's WebView page loads. Each finished load runs a script that resets the
 * page's display. It then re-sends the stored help-hint, touch and double-click settings through
 * the activity and schedules the splash screen to hide. Start events and load errors are only
 * logged under the MainActivity tag.
 */
package app.controls;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.wuwuchu.MainActivity;

public final class MainWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public MainWebViewClient(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Log.d("MainActivity", "WebView onPageFinished: " + url);
        // Runs on every finished load, reloads included. Each element is looked up and skipped if
        // it is missing, so the script does not fail on pages without root or remoteVideo.
        if (webView != null) {
            webView.evaluateJavascript("(function() {\n    document.body.classList.remove('fullscreen-mode');\n    var root = document.getElementById('root');\n    if (root) root.style.display = '';\n    var video = document.getElementById('remoteVideo');\n    if (video) video.style.display = 'none';\n})();", null);
        }
        MainActivity mainActivity = this.activity;
        // Reading from controlSettings after each load keeps the new page in line with the saved
        // values; these calls run even when the WebView argument is null.
        mainActivity.setHelpHintsEnabled(mainActivity.controlSettings.showHelpHints);
        mainActivity.notifyTouchToggle(mainActivity.controlSettings.touchModeEnabled);
        mainActivity.setDoubleClickEnabled(mainActivity.controlSettings.doubleClickEnabled);
        // Called after the settings calls, with a tag that names the trigger.
        mainActivity.scheduleSplashHide("page_finished");
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        Log.d("MainActivity", "WebView onPageStarted: " + url);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        Log.e("MainActivity", "WebView onReceivedError(legacy): url=" + failingUrl + " code=" + errorCode + " desc=" + description);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        StringBuilder sb = new StringBuilder("WebView onReceivedHttpError: url=");
        // Each part is null-guarded, so a missing request or response prints as null instead of
        // throwing.
        sb.append(webResourceRequest != null ? webResourceRequest.getUrl() : null);
        sb.append(" status=");
        sb.append(webResourceResponse != null ? Integer.valueOf(webResourceResponse.getStatusCode()) : null);
        sb.append(" reason=");
        sb.append(webResourceResponse != null ? webResourceResponse.getReasonPhrase() : null);
        Log.e("MainActivity", sb.toString());
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        StringBuilder sb = new StringBuilder("WebView onReceivedError: url=");
        sb.append(webResourceRequest != null ? webResourceRequest.getUrl() : null);
        sb.append(" code=");
        sb.append(webResourceError != null ? Integer.valueOf(webResourceError.getErrorCode()) : null);
        sb.append(" desc=");
        sb.append(webResourceError != null ? webResourceError.getDescription() : null);
        Log.e("MainActivity", sb.toString());
    }
}
