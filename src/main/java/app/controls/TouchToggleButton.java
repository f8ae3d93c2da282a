package app.controls;

import android.graphics.Color;

import com.example.wuwuchu.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Round, draggable button that shows and flips touch mode: 触 on green in touch mode, 鼠 on orange
 * in mouse mode. A tap reports the opposite of the shown state to the touch-toggle listener, which
 * applies it and calls setTouchEnabled back.
 */
public final class TouchToggleButton extends RoundButtonView {
    private static final int TOUCH_COLOR = Color.argb(180, 56, 142, 60);
    private static final int MOUSE_COLOR = Color.argb(180, 230, 110, 0);
    public boolean touchEnabled;
    public Function1<? super Boolean, Unit> touchToggleListener;

    public TouchToggleButton(MainActivity mainActivity) {
        super(mainActivity, 280.0f, MOUSE_COLOR);
    }

    public final void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
        this.fillPaint.setColor(enabled ? TOUCH_COLOR : MOUSE_COLOR);
        invalidate();
    }

    public final void setOnTouchToggleListener(Function1<? super Boolean, Unit> l) {
        this.touchToggleListener = l;
    }

    /** Marks the position as chosen, so a later size change clamps it instead of resetting it. */
    public final void setCenterPosition(float x, float y) {
        this.centerX = x;
        this.centerY = y;
        this.positionSet = true;
        // Before the first layout the view has no size, so the screen size is used instead.
        clampToBounds(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels,
                getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels);
        invalidate();
    }

    @Override
    public final String label() {
        return this.touchEnabled ? "触" : "鼠";
    }

    @Override
    public final void onTap() {
        if (this.touchToggleListener != null) {
            this.touchToggleListener.invoke(Boolean.valueOf(!this.touchEnabled));
        }
    }
}
