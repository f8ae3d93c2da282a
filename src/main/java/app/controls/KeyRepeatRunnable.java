/*
 * Calls the view's repeat listener with this key code, then posts itself again on repeatHandler
 * after repeatDelay. It keeps repeating until it is removed from that handler or the handler
 * becomes null.
 */
package app.controls;

import android.os.Handler;

import kotlin.jvm.functions.Function1;

public final class KeyRepeatRunnable implements Runnable {
    public final NavigationKeyView view;
    public final int keyCode;

    public KeyRepeatRunnable(NavigationKeyView navigationKeyView, int keyCode) {
        this.view = navigationKeyView;
        this.keyCode = keyCode;
    }

    @Override
    public final void run() {
        NavigationKeyView navigationKeyView = this.view;
        Function1 listener = navigationKeyView.getOnNavigationKeyRepeatListener();
        if (listener != null) {
            listener.invoke(this.keyCode);
        }

        // Re-posts itself so the key keeps repeating while the handler exists
        Handler handler = navigationKeyView.repeatHandler;
        if (handler != null) {
            handler.postDelayed(this, navigationKeyView.repeatDelay);
        }

    }
}
