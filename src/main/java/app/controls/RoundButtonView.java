package app.controls;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.example.wuwuchu.MainActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Round, draggable button shared by TouchToggleButton and LandscapeButtonView. It starts hidden
 * (GONE). A tap calls onTap; a drag moves the button and calls the drag-end listener on release.
 */
public abstract class RoundButtonView extends View {
    public float centerX;
    public float centerY;
    public boolean dragging;
    public boolean positionSet;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public Function0<Unit> positionDragEndListener;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint textPaint;
    public final float radius;
    public final float touchSlop;
    /** The default centre's y; its x is 20 px in from the right edge. */
    public final float defaultY;

    public RoundButtonView(MainActivity mainActivity, float defaultY, int fillColor) {
        super(mainActivity, null, 0);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setColor(fillColor);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setColor(Color.WHITE);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(3.0f);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(48.0f);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setFakeBoldText(true);
        // Radius and slop are raw pixels, not scaled by screen density.
        this.radius = 40.0f;
        this.touchSlop = 10.0f;
        this.defaultY = defaultY;
        setVisibility(View.GONE);
        // Placeholder centre. The first size change replaces it with the default spot, unless a
        // position was set first.
        this.centerX = 60.0f;
        this.centerY = defaultY;
    }

    /** The word drawn on the button. */
    public abstract String label();

    /** A tap that stayed within the slop. */
    public abstract void onTap();

    public final void setOnPositionDragEndListener(Function0<Unit> l) {
        this.positionDragEndListener = l;
    }

    /** Keeps the whole circle inside w by h; the right and bottom edges win when it cannot fit. */
    public final void clampToBounds(int w, int h) {
        float r = this.radius;
        float x = Math.min(Math.max(this.centerX, r), w - r);
        float y = Math.min(Math.max(this.centerY, r), h - r);
        if (x != this.centerX || y != this.centerY) {
            this.centerX = x;
            this.centerY = y;
            invalidate();
        }
    }

    public final Pair<Float, Float> getCenterPosition() {
        return new Pair<>(this.centerX, this.centerY);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.fillPaint);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.strokePaint);
        // The baseline a third of the text size below centre roughly centres the glyph.
        canvas.drawText(label(), this.centerX, this.centerY + this.textPaint.getTextSize() / 3.0f, this.textPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!this.positionSet) {
            // For w 1080 the default centre is 1020.
            this.centerX = w - this.radius - 20.0f;
            this.centerY = this.defaultY;
        }
        clampToBounds(w, h);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The grab area is three radii (120 px) from the centre; touches
                // outside it are refused and go to the views underneath.
                float dx = event.getX() - this.centerX;
                float dy = event.getY() - this.centerY;
                if ((float) Math.sqrt(dx * dx + dy * dy) <= this.radius * 3.0f) {
                    this.dragging = false;
                    this.downX = event.getX();
                    this.downY = event.getY();
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
                // A drag ends with the drag-end listener; otherwise it is a tap.
                if (this.dragging) {
                    if (this.positionDragEndListener != null) {
                        this.positionDragEndListener.invoke();
                    }
                } else {
                    onTap();
                }
                this.dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float slopX = event.getX() - this.downX;
                float slopY = event.getY() - this.downY;
                // Past 10 px from the down point the gesture stays a drag until up or cancel.
                if ((float) Math.sqrt(slopX * slopX + slopY * slopY) > this.touchSlop) {
                    this.dragging = true;
                }
                if (this.dragging) {
                    this.centerX += event.getX() - this.lastX;
                    this.centerY += event.getY() - this.lastY;
                    this.positionSet = true;
                    // Clamped against the view's own current size.
                    clampToBounds(getWidth(), getHeight());
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the gesture without calling either listener.
                this.dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
