/*
 * Draws a round key on a view and turns touches into either a click or a drag. A touch-down within
 * three radii of the centre starts tracking. Movement past the touch slop makes the gesture a
 * drag, which moves the drawn centre rather than the view. On release, a drag fires the drag-end
 * listener and anything else fires the keyboard-click listener. clampToBounds, moveTo and the move
 * branch keep the centre at least one radius inside the bounds, and positionSet stops
 * onSizeChanged from replacing a chosen spot with the default top-right one.
 */
package app.controls;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.example.wuwuchu.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class FloatingKeyView extends View {
    /**
     * Pointer position at the previous event. Each move adds only the step since then, so the key
     * does not jump to the finger.
     */
    public float lastX;
    public float lastY;
    public boolean dragging;
    /**
     * True once moveTo or a drag has set the centre; onSizeChanged then keeps it instead of
     * applying the default.
     */
    public boolean positionSet;
    public boolean controlEnabled;
    /**
     * Where the touch began. The distance from here decides whether the gesture has become a drag.
     */
    public float downX;
    public float downY;
    /**
     * Centre of the circle in this view's pixel coordinates; only the drawing moves, not the view.
     */
    public float centerX;

    public float centerY;

    public Function0 keyboardClickListener;

    public Function0 positionDragEndListener;

    public final Paint fillPaint;

    public final Paint strokePaint;

    public final Paint textPaint;

    public final float touchSlop;

    public final float radius;

    public FloatingKeyView(MainActivity mainActivity) {
        super(mainActivity, null, 0);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, giving smooth circle and text edges.
        Paint paint = new Paint(1);
        paint.setColor(Color.argb(180, 33, 150, 243));
        paint.setStyle(Paint.Style.FILL);
        this.fillPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(-1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(3.0F);
        this.strokePaint = paint2;
        this.radius = 40.0F;
        Paint paint4 = new Paint(1);
        paint4.setColor(-1);
        paint4.setTextSize(48.0F);
        paint4.setTextAlign(Paint.Align.CENTER);
        paint4.setFakeBoldText(true);
        this.textPaint = paint4;
        this.touchSlop = 10.0F;
        // Starts hidden, so it neither draws nor takes touches until made visible.
        setVisibility(View.GONE);
        this.centerX = 60.0F;
        this.centerY = 140.0F;
    }

    /**
     * Pulls the centre back so the whole circle fits in a w by h area; with radius 40 and w 1080,
     * centerX 1100 becomes 1040. It redraws only when a value changed. If w is under twice the
     * radius, the right-edge check runs last and wins, e.g. w 50 leaves centerX at 10.
     */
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

    public final void moveTo(float x, float y) {
        this.centerX = x;
        this.centerY = y;
        this.positionSet = true;
        // Before the first layout the view has no size, so the screen size is used instead
        int width = this.getWidth() > 0 ? this.getWidth() : this.getResources().getDisplayMetrics().widthPixels;
        int height = this.getHeight() > 0 ? this.getHeight() : this.getResources().getDisplayMetrics().heightPixels;
        this.clampToBounds(width, height);
        this.invalidate();
    }

    /**
     * Returns the centre as (x, y) in the same coordinates moveTo takes, so a returned value can
     * be passed back to moveTo.
     */
    public final Pair getCenterPosition() {
        return new Pair(this.centerX, this.centerY);
    }

    public final Function0 getOnKeyboardClickListener() {
        return this.keyboardClickListener;
    }

    public final Function0 getOnPositionDragEndListener() {
        return this.positionDragEndListener;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNull(canvas, "canvas");
        super.onDraw(canvas);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.fillPaint);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.strokePaint);
        float baseY = this.centerY;
        float textSize = this.textPaint.getTextSize();
        // The baseline sits one third of the text size below the centre, 16 px at size 48, so the
        // glyph looks vertically centred.
        canvas.drawText("\u952e", this.centerX, baseY + textSize / (float) 3, this.textPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Default spot is 20 px in from the right edge and 100 px down from the top, measured to
        // the circle's edge; w 1080 gives centre (1020, 140).
        if (!this.positionSet) {
            this.centerX = (float) w - this.radius - (float) 20;
            this.centerY = this.radius + (float) 100;
        }
        this.clampToBounds(w, h);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNull(event, "event");
        int action = event.getAction();
        float f = this.radius;
        switch (action) {
            // ACTION_DOWN. Accepts the touch only within three radii (120 px) of the centre.
            // Returning false elsewhere gives up the gesture, so later events of it do not arrive
            // here and other views can take it.
            case 0:
                float dx = event.getX() - this.centerX;
                float dy = event.getY() - this.centerY;
                if ((float) Math.sqrt(dx * dx + dy * dy) <= f * 3.0F) {
                    this.dragging = false;
                    this.downX = event.getX();
                    this.downY = event.getY();
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    return true;
                }

                return false;

            // ACTION_UP. A release without a drag counts as a key click; after a drag, only the
            // drag-end listener fires.
            case 1:
                if (this.dragging) {
                    Function0 listener = this.positionDragEndListener;
                    if (listener != null) {
                        listener.invoke();
                    }
                } else {
                    Function0 listener = this.keyboardClickListener;
                    if (listener != null) {
                        listener.invoke();
                    }
                }

                this.dragging = false;
                return true;

            // ACTION_MOVE. Once the finger is more than touchSlop (10 px) from the down point,
            // dragging stays true for the rest of the gesture, even if the finger comes back.
            case 2:
                float slopX = event.getX() - this.downX;
                float slopY = event.getY() - this.downY;
                if ((float) Math.sqrt(slopX * slopX + slopY * slopY) > this.touchSlop) {
                    this.dragging = true;
                }

                if (this.dragging) {
                    float deltaX = event.getX() - this.lastX;
                    float deltaY = event.getY() - this.lastY;
                    // Moves by the step since the last event, then clamps to the view's current
                    // size instead of the screen size used by moveTo.
                    this.centerX += deltaX;
                    this.centerY += deltaY;
                    this.positionSet = true;
                    if (this.centerX < f) {
                        this.centerX = f;
                    }

                    if (this.centerX > (float) this.getWidth() - f) {
                        this.centerX = (float) this.getWidth() - f;
                    }

                    if (this.centerY < f) {
                        this.centerY = f;
                    }

                    if (this.centerY > (float) this.getHeight() - f) {
                        this.centerY = (float) this.getHeight() - f;
                    }

                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    this.invalidate();
                }

                return true;

            // ACTION_CANCEL. Ends the gesture without firing either listener.
            case 3:
                this.dragging = false;
                return true;

            default:
                return super.onTouchEvent(event);
        }

    }

    public final void setOnKeyboardClickListener(Function0 l) {
        this.keyboardClickListener = l;
    }

    public final void setOnPositionDragEndListener(Function0 l) {
        this.positionDragEndListener = l;
    }
}
