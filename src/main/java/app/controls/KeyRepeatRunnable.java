package app.controls;

import android.os.Handler;

import functions.Function;

/**
 * One repeat tick. Hands the key code to the repeat listener, then reschedules after repeatDelay
 * milliseconds.
 */
public final class KeyRepeatRunnable implements Runnable {
    public final KeyRepeatView view;
    public final int keyCode;

    public KeyRepeatRunnable(KeyRepeatView keyRepeatView, int keyCode) {
        this.view = keyRepeatView;
        this.keyCode = keyCode;
    }

    @Override
    public final void run() {
        KeyRepeatView keyRepeatView = this.view;
        Function listener = keyRepeatView.getOnNavigationKeyRepeatListener();
        if (listener != null) {
            // A null listener skips the call but not the rescheduling.
            listener.apply(Integer.valueOf(this.keyCode));
        }

        // Re-posts itself so the key keeps repeating while the handler exists
        Handler handler = keyRepeatView.repeatHandler;
        if (handler != null) {
            handler.postDelayed((Runnable) this, keyRepeatView.repeatDelay);
        }

    }
}
