package app.controls;

import android.webkit.WebChromeClient;

/**
 * The WebView's chrome client. Its defaults serve the page; MainActivity only installs it.
 */
public final class ChromeClient extends WebChromeClient {
}
