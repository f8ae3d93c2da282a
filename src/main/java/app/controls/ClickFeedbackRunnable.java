/*
 * Adds one ripple at a stored point to the activity's touch feedback view and requests a redraw;
 * the view's onDraw later drops the ripple once it is finished.
 */
package app.controls;

import android.graphics.Color;

import com.example.wuwuchu.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

import java.util.ArrayList;
import java.util.List;

public final class ClickFeedbackRunnable implements Runnable {
    public final MainActivity activity;
    public final float x;
    public final float y;

    public ClickFeedbackRunnable(MainActivity mainActivity, float x, float y, int kind) {
        this.activity = mainActivity;
        this.x = x;
        this.y = y;
    }

    @Override // java.lang.Runnable
    public final void run() {
        float x = this.x;
        float y = this.y;
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        ClickFeedbackView clickFeedbackView = mainActivity.touchDebugView;
        // The feedback view must exist before this runs; otherwise
        // UninitializedPropertyAccessException is thrown.
        if (clickFeedbackView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("touchDebugView");
            throw null;
        }
        ArrayList arrayList = clickFeedbackView.ripples;
        List list = clickFeedbackView.palette;
        int size = list.size();
        // Each ripple gets a random color from the palette
        arrayList.add(new Ripple(x, y, Color.parseColor((String) list.get(Random.Default.nextInt(size))), clickFeedbackView.overlayColor, System.currentTimeMillis()));
        // invalidate must be called on the UI thread, so this runnable has to run there.
        clickFeedbackView.invalidate();
    }
}
