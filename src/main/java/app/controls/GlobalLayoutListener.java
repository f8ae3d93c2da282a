package app.controls;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.example.wuwuchu.MainActivity;

/**
 * Watches the root's size. When it changes (first layout, rotation, window resize) the control
 * layout is recomputed and insets are requested again (FloatingControlsTask 4).
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;

    public GlobalLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        MainActivity mainActivity = this.activity;
        FrameLayout root = mainActivity.rootLayout;
        if (root.getWidth() == mainActivity.getLastWidth() && root.getHeight() == mainActivity.getLastHeight()) {
            return;
        }
        mainActivity.setLastWidth(root.getWidth());
        mainActivity.setLastHeight(root.getHeight());
        new FloatingControlsTask(mainActivity, 4).run();
    }
}
