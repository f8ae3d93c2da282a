/*
 * Custom view that holds the live ripples. A runnable adds them, and each onDraw asks RippleExpiry
 * about every ripple using the current time and the canvas. onDraw then drops the finished ones
 * and keeps redrawing while any remain.
 */
package app.controls;

import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.example.wuwuchu.MainActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ClickFeedbackView extends View {
    public final ArrayList ripples;
    /**
     * Ten color strings in #RRGGBB form; each new ripple picks one at random.
     */
    public final List palette = CollectionsKt.listOf(new String[]{"#FF1744", "#FF9100", "#FFEA00", "#00E676", "#00B0FF", "#651FFF", "#F50057", "#00E5FF", "#76FF03", "#FF3D00"});
    /**
     * ARGB form with alpha AA over white, giving a semi-transparent white that is passed to every
     * ripple.
     */
    public final int overlayColor = Color.parseColor("#AAFFFFFF");
    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 40dp converted to pixels; at density 2.0
     * it comes to 80px.
     */
    public final float rippleRadius = TypedValue.applyDimension(1, 40.0f, getResources().getDisplayMetrics());

    public ClickFeedbackView(MainActivity mainActivity) {
        super(mainActivity);
        this.ripples = new ArrayList();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList arrayList = this.ripples;
        RippleExpiry expiry = new RippleExpiry(currentTimeMillis, this, canvas);
        Intrinsics.checkNotNullParameter(arrayList, "<this>");
        int last = CollectionsKt.getLastIndex(arrayList);
        // Drop the ripples the callback reports as finished, compacting the list in place
        int kept = 0;
        for (int index = 0; index <= last; index++) {
            Object ripple = arrayList.get(index);
            if (!(Boolean) expiry.invoke(ripple)) {
                if (kept != index) {
                    arrayList.set(kept, ripple);
                }
                kept++;
            }
        }
        // Removing from the end avoids shifting elements. For example, with [a, b, c] and b
        // finished, c moves to index 1, kept becomes 2, and index 2 is removed.
        if (kept < arrayList.size()) {
            for (int index = CollectionsKt.getLastIndex(arrayList); index >= kept; index--) {
                arrayList.remove(index);
            }
        }
        // Invalidating here schedules the next frame, so drawing repeats until the list is empty
        // and then stops until a new ripple is added.
        if (!arrayList.isEmpty()) {
            invalidate();
        }
    }
}
