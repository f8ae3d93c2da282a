package app.controls;

import android.view.View;

import com.example.wuwuchu.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Waits for the floating controls' next layout, then restores the positions saved for this orientation.
 */
public final class FloatingControlsLayoutListener implements View.OnLayoutChangeListener {
    public final MainActivity activity;
    public final String orientation;

    public FloatingControlsLayoutListener(MainActivity mainActivity, String orientation) {
        this.activity = mainActivity;
        this.orientation = orientation;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNull(view, "v");
        MainActivity mainActivity = this.activity;
        View controls = mainActivity.floatingControls;
        if (controls == null) {
            Intrinsics.throwUninitializedPropertyAccessException("floatingControls");
            throw null;
        }
        // Runs only once: the listener removes itself on the first layout pass
        controls.removeOnLayoutChangeListener(this);
        View target = mainActivity.floatingControls;
        if (target == null) {
            Intrinsics.throwUninitializedPropertyAccessException("floatingControls");
            throw null;
        }
        // Posting rather than running now lets the current layout pass finish before the task
        // runs. floatingControls must already be initialized at this point.
        target.post(new OrientationTask(mainActivity, this.orientation, 1));
    }
}
