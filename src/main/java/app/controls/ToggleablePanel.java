package app.controls;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * On/off switch drawn in onDraw: a rounded track, green when on and grey when off, with a white
 * round thumb at the right when on and at the left when off. ToggleView sizes it.
 */
public final class ToggleablePanel extends FrameLayout {
    public boolean checked;
    private Function1<? super Boolean, Unit> onCheckedChangeListener;
    /** Thumb position from 0 (left, off) to 1 (right, on). */
    private float thumbPosition;
    private ValueAnimator animator;
    private final int onColor;
    private final int offColor;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();

    public ToggleablePanel(Context context) {
        super(context, null, 0);
        this.onColor = Color.rgb(76, 175, 80);
        this.offColor = Color.rgb(120, 131, 145);
        this.thumbPaint.setColor(Color.WHITE);
        // A ViewGroup skips onDraw unless told otherwise.
        setWillNotDraw(false);
        setClickable(true);
        setFocusable(true);
    }

    public final void setOnCheckedChangeListener(Function1<? super Boolean, Unit> listener) {
        this.onCheckedChangeListener = listener;
    }

    /**
     * checked changes at once; animate only slides the thumb. The listener hears only real changes
     * and only when notify is set.
     */
    public final void setChecked(boolean checked, boolean animate, boolean notify) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        float target = checked ? 1.0f : 0.0f;
        if (animate) {
            ValueAnimator slide = ValueAnimator.ofFloat(this.thumbPosition, target);
            // 150 ms is a quick slide.
            slide.setDuration(150);
            slide.addUpdateListener(a -> {
                this.thumbPosition = (Float) a.getAnimatedValue();
                invalidate();
            });
            this.animator = slide;
            slide.start();
        } else {
            this.thumbPosition = target;
        }
        invalidate();
        Function1<? super Boolean, Unit> listener = this.onCheckedChangeListener;
        if (notify && listener != null) {
            listener.invoke(checked);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2.0f;
        this.trackRect.set(0.0f, 0.0f, w, h);
        this.trackPaint.setColor(this.checked ? this.onColor : this.offColor);
        canvas.drawRoundRect(this.trackRect, radius, radius, this.trackPaint);
        // The thumb sits 3 dp inside the track and travels between the two rounded ends.
        float inset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, getResources().getDisplayMetrics());
        float cx = radius + (w - h) * this.thumbPosition;
        canvas.drawCircle(cx, radius, radius - inset, this.thumbPaint);
    }
}
