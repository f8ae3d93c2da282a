/*
 * Draws a draggable round settings button and reports taps and drag ends through two optional
 * callbacks. The button's center is kept in centerX and centerY in view pixels: onDraw paints from
 * them, touches move them, and clampToBounds keeps the 40 px circle inside the view. Until a drag
 * or setCenterPosition places it, onSizeChanged pins it 20 px from the right edge at y 420. The
 * view starts GONE and only takes a touch that begins within three radii of the center.
 */
package app.controls;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.example.wuwuchu.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class SettingsButtonView extends View {
    public float centerX;
    public float centerY;
    public boolean dragging;
    public Function0 dragEndListener;
    public float downX;
    public float downY;
    public final Paint fillPaint;
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Radius and touch slop are raw pixels, not scaled by screen density.
     */
    public final float radius;
    public Function0 settingsClickListener;
    public final Paint strokePaint;
    public final Paint textPaint;
    public final float touchSlop;
    /**
     * Set once the center is placed by a drag or by setCenterPosition; after that, onSizeChanged
     * keeps the position instead of resetting it.
     */
    public boolean userPositioned;

    public SettingsButtonView(MainActivity mainActivity) {
        super(mainActivity, null, 0);
        Paint paint = new Paint(1);
        paint.setColor(Color.argb(180, 96, 125, 139));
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
        this.radius = 40.0f;
        this.touchSlop = 10.0f;
        setVisibility(View.GONE);
        this.centerX = 60.0f;
        // Starting center before any size is known; onSizeChanged replaces it unless the button
        // has been positioned by then.
        this.centerY = 420.0f;
    }

    // Keeps the button fully inside the given bounds; redraws only when it had to move.
    public final void clampToBounds(int viewWidth, int viewHeight) {
        float f = this.centerX;
        float f2 = this.radius;
        boolean z = false;
        if (f < f2) {
            this.centerX = f2;
            z = true;
        }
        if (this.centerX > viewWidth - f2) {
            this.centerX = viewWidth - f2;
            z = true;
        }
        if (this.centerY < f2) {
            this.centerY = f2;
            z = true;
        }
        if (this.centerY > viewHeight - f2) {
            this.centerY = viewHeight - f2;
            z = true;
        }
        if (z) {
            invalidate();
        }
    }

    public final void setCenterPosition(float x, float y) {
        this.centerX = x;
        this.centerY = y;
        this.userPositioned = true;
        // Before the first layout the view's width and height are 0, so the display size serves as
        // the bounds; for example, x 5000 on a 1080 px wide display is clamped to 1040.
        clampToBounds(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels, getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels);
        invalidate();
    }

    public final Pair getCenterPosition() {
        return new Pair(this.centerX, this.centerY);
    }

    public final Function0 getOnPositionDragEndListener() {
        return this.dragEndListener;
    }

    public final Function0 getOnSettingsClickListener() {
        return this.settingsClickListener;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.fillPaint);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.strokePaint);
        // The baseline is lowered by a third of the 48 px text size (16 px), so the one-character
        // label sits about centered in the circle.
        canvas.drawText("设", this.centerX, this.centerY + (this.textPaint.getTextSize() / 3), this.textPaint);
    }

    @Override // android.view.View
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!this.userPositioned) {
            // Example: width 1080 gives centerX 1080 - 40 - 20 = 1020, leaving 20 px between the
            // circle and the right edge.
            this.centerX = (w - this.radius) - 20.0f;
            this.centerY = 420.0f;
        }
        clampToBounds(w, h);
    }

    // A tap fires the settings listener; moving past the slop drags the button instead.
    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        int action = event.getAction();
        float f = this.radius;
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action != 3) {
                        // Actions other than down, up, move and cancel (0 to 3), such as extra
                        // pointers, get the default View handling.
                        return super.onTouchEvent(event);
                    }
                    // Cancel ends a drag without calling either listener.
                    this.dragging = false;
                    return true;
                }
                float x = event.getX() - this.downX;
                float y = event.getY() - this.downY;
                // Dragging starts once the finger is more than 10 px from the down point; for
                // example, down at (100, 400) and a move to (109, 407) is about 11.4 px, so it
                // drags, and because lastTouch still holds the down point, that first step moves
                // the button by the full (9, 7).
                if (((float) Math.sqrt((y * y) + (x * x))) > this.touchSlop) {
                    this.dragging = true;
                }
                if (this.dragging) {
                    this.centerX += event.getX() - this.lastTouchX;
                    this.centerY += event.getY() - this.lastTouchY;
                    this.userPositioned = true;
                    // The same bounds rule as clampToBounds, applied against the view's current
                    // size on every move.
                    if (this.centerX < f) {
                        this.centerX = f;
                    }
                    if (this.centerX > getWidth() - f) {
                        this.centerX = getWidth() - f;
                    }
                    if (this.centerY < f) {
                        this.centerY = f;
                    }
                    if (this.centerY > getHeight() - f) {
                        this.centerY = getHeight() - f;
                    }
                    this.lastTouchX = event.getX();
                    this.lastTouchY = event.getY();
                    invalidate();
                }
                return true;
            }
            // Up ends a drag or counts as a tap, never both.
            if (this.dragging) {
                Function0 actionListener = this.dragEndListener;
                if (actionListener != null) {
                    actionListener.invoke();
                }
            } else {
                Function0 actionListener2 = this.settingsClickListener;
                if (actionListener2 != null) {
                    actionListener2.invoke();
                }
            }
            this.dragging = false;
            return true;
        }
        float x2 = event.getX() - this.centerX;
        float y2 = event.getY() - this.centerY;
        // A down counts only within three radii (120 px) of the center; returning false outside
        // that area lets the touch go to the views underneath.
        if (((float) Math.sqrt((y2 * y2) + (x2 * x2))) <= f * 3.0f) {
            this.dragging = false;
            this.downX = event.getX();
            this.downY = event.getY();
            this.lastTouchX = event.getX();
            this.lastTouchY = event.getY();
            return true;
        }
        return false;
    }

    public final void setOnPositionDragEndListener(Function0 actionListener) {
        this.dragEndListener = actionListener;
    }

    public final void setOnSettingsClickListener(Function0 actionListener) {
        this.settingsClickListener = actionListener;
    }
}
