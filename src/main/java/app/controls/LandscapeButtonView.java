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
 * Round, draggable button that shows the landscape state. It starts hidden (GONE). A tap calls the
 * landscape-click listener. A drag moves the button and calls the drag-end listener on release.
 */
public final class LandscapeButtonView extends View {
    public float centerX;
    public float centerY;
    public boolean dragging;
    public boolean positionSet;
    public boolean buttonEnabled;
    public boolean landscapeMode;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public Function0<Unit> landscapeClickListener;
    public Function0<Unit> positionDragEndListener;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint textPaint;
    public final float radius;
    public final float touchSlop;

    public LandscapeButtonView(MainActivity mainActivity) {
        super(mainActivity, null, 0);
        // The fill colour is set per state in setLandscapeMode; it starts as portrait.
        Paint paint = new Paint(1);
        paint.setColor(portraitColor());
        paint.setStyle(Paint.Style.FILL);
        this.fillPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(-1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(3.0f);
        this.strokePaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setColor(-1);
        paint3.setTextSize(48.0f);
        paint3.setTextAlign(Paint.Align.CENTER);
        paint3.setFakeBoldText(true);
        this.textPaint = paint3;
        // Radius and slop are raw pixels, not scaled by screen density.
        this.radius = 40.0f;
        this.touchSlop = 10.0f;
        setVisibility(8);
        // Placeholder centre. The first size change replaces it with the default spot, unless a
        // position was set first.
        this.centerX = 60.0f;
        this.centerY = 700.0f;
    }

    // Landscape applied: pink.
    private static int landscapeColor() {
        return Color.argb(180, 216, 27, 96);
    }

    // Portrait: brown.
    private static int portraitColor() {
        return Color.argb(180, 121, 85, 72);
    }

    public final void setLandscapeMode(boolean landscape) {
        this.landscapeMode = landscape;
        this.fillPaint.setColor(landscape ? landscapeColor() : portraitColor());
        invalidate();
    }

    public final void setOnLandscapeClickListener(Function0<Unit> l) {
        this.landscapeClickListener = l;
    }

    public final void setOnPositionDragEndListener(Function0<Unit> l) {
        this.positionDragEndListener = l;
    }

    /** Keeps the whole circle inside w by h; the right and bottom edges win when it cannot fit. */
    public final void clampToBounds(int w, int h) {
        boolean changed = false;
        float f = this.radius;
        if (this.centerX < f) {
            this.centerX = f;
            changed = true;
        }
        if (this.centerX > (float) w - f) {
            this.centerX = (float) w - f;
            changed = true;
        }
        if (this.centerY < f) {
            this.centerY = f;
            changed = true;
        }
        if (this.centerY > (float) h - f) {
            this.centerY = (float) h - f;
            changed = true;
        }
        if (changed) {
            invalidate();
        }
    }

    public final Pair<Float, Float> getCenterPosition() {
        return new Pair<>(Float.valueOf(this.centerX), Float.valueOf(this.centerY));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.fillPaint);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.strokePaint);
        // \u6a2a (heng, landscape) when landscape is applied, \u7ad6 (shu, portrait) otherwise.
        // The baseline a third of the text size below centre roughly centres the glyph.
        String label = this.landscapeMode ? "\u6a2a" : "\u7ad6";
        canvas.drawText(label, this.centerX, this.centerY + this.textPaint.getTextSize() / 3.0f, this.textPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!this.positionSet) {
            // Default spot 20 px in from the right edge: for w 1080 the centre is 1020, 700.
            this.centerX = (float) w - this.radius - 20.0f;
            this.centerY = 700.0f;
        }
        clampToBounds(w, h);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        float f = this.radius;
        switch (event.getAction()) {
            case 0: {
                // ACTION_DOWN. The grab area is three radii (120 px) from the centre; touches
                // outside it are refused and go to the views underneath.
                float dx = event.getX() - this.centerX;
                float dy = event.getY() - this.centerY;
                if ((float) Math.sqrt(dx * dx + dy * dy) <= f * 3.0f) {
                    this.dragging = false;
                    this.downX = event.getX();
                    this.downY = event.getY();
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    return true;
                }
                return false;
            }
            case 1:
                // ACTION_UP. A drag ends with the drag-end listener; otherwise it is a tap.
                if (this.dragging) {
                    Function0<Unit> listener = this.positionDragEndListener;
                    if (listener != null) {
                        listener.invoke();
                    }
                } else {
                    Function0<Unit> listener = this.landscapeClickListener;
                    if (listener != null) {
                        listener.invoke();
                    }
                }
                this.dragging = false;
                return true;
            case 2: {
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
                    if (this.centerX < f) {
                        this.centerX = f;
                    }
                    if (this.centerX > (float) getWidth() - f) {
                        this.centerX = (float) getWidth() - f;
                    }
                    if (this.centerY < f) {
                        this.centerY = f;
                    }
                    if (this.centerY > (float) getHeight() - f) {
                        this.centerY = (float) getHeight() - f;
                    }
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    invalidate();
                }
                return true;
            }
            case 3:
                // ACTION_CANCEL ends the gesture without calling either listener.
                this.dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
