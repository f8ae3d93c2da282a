package app.controls;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.example.wuwuchu.MainActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Draggable on-screen mouse that starts hidden (GONE). Expanded, it is a body with a left and a
 * right button and a pointer tip above it; the minimize mark shrinks it to a round button with
 * its own centre, and a tap on that expands it again. Pointer events are reported at the tip.
 */
public final class VirtualMouseView extends View {
    // Parts a touch can start on; the pressed one is drawn in its pressed colour.
    private static final int PART_NONE = 0;
    private static final int PART_BODY = 1;
    private static final int PART_LEFT = 2;
    private static final int PART_RIGHT = 3;
    private static final int PART_MARK = 4;
    private static final int PART_MINIMIZED = 5;

    public boolean enableAnimations;
    // 0 is expanded, 1 minimized; in between only while the switch animates.
    public float mouseState;
    public boolean minimized;
    public float centerX;
    public float centerY;
    public float minimizedCenterX;
    public float minimizedCenterY;
    public boolean positionSet;
    public boolean minimizedPositionSet;
    public boolean dragging;
    public int pressedPart;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public ValueAnimator stateAnimator;

    public Function2<? super Float, ? super Float, Unit> positionChangedListener;
    public Function2<? super Float, ? super Float, Unit> leftButtonDownListener;
    public Function2<? super Float, ? super Float, Unit> leftButtonUpListener;
    public Function2<? super Float, ? super Float, Unit> rightClickListener;
    public Function0<Unit> positionDragEndListener;

    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Path tipPath;

    // Raw pixels, like the sibling buttons. The tip sits tipOffset above the body's top edge.
    public final float bodyWidth = 120.0f;
    public final float bodyHeight = 170.0f;
    public final float tipOffset = 40.0f;
    public final float minimizedRadius = 40.0f;
    public final float touchSlop = 10.0f;

    public VirtualMouseView(MainActivity activity) {
        super(activity, null, 0);
        // The fill colour is set per part in onDraw.
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setColor(Color.WHITE);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(3.0f);
        this.tipPath = new Path();
        // The centres are placed by the first size change unless a move ran first.
        setVisibility(View.GONE);
    }

    public final void moveExpandedTo(float x, float y) {
        this.centerX = x;
        this.centerY = y;
        this.positionSet = true;
        clampToView();
        invalidate();
    }

    public final void moveMinimizedTo(float x, float y) {
        this.minimizedCenterX = x;
        this.minimizedCenterY = y;
        this.minimizedPositionSet = true;
        clampToView();
        invalidate();
    }

    public final Pair<Float, Float> getCenterPosition() {
        return new Pair<>(this.centerX, this.centerY);
    }

    public final Pair<Float, Float> getMinimizedCenterPosition() {
        return new Pair<>(this.minimizedCenterX, this.minimizedCenterY);
    }

    public final void setOnPositionChangedListener(Function2<? super Float, ? super Float, Unit> l) {
        this.positionChangedListener = l;
    }

    public final void setOnLeftButtonDownListener(Function2<? super Float, ? super Float, Unit> l) {
        this.leftButtonDownListener = l;
    }

    public final void setOnLeftButtonUpListener(Function2<? super Float, ? super Float, Unit> l) {
        this.leftButtonUpListener = l;
    }

    public final void setOnRightClickListener(Function2<? super Float, ? super Float, Unit> l) {
        this.rightClickListener = l;
    }

    public final void setOnPositionDragEndListener(Function0<Unit> l) {
        this.positionDragEndListener = l;
    }

    // The pointer tip, where every pointer event is reported.
    private float tipY() {
        return this.centerY - this.bodyHeight / 2.0f - this.tipOffset;
    }

    private void report(Function2<? super Float, ? super Float, Unit> l) {
        if (l != null) {
            l.invoke(this.centerX, tipY());
        }
    }

    // Before the first layout the view has no size, so the display size is used instead.
    private void clampToView() {
        clampToBounds(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels,
                getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels);
    }

    // Keeps the body and its tip, and the minimized circle, inside w by h; the right and bottom
    // edges win when the bounds are too small.
    private void clampToBounds(int w, int h) {
        float halfW = this.bodyWidth / 2.0f;
        float halfH = this.bodyHeight / 2.0f;
        this.centerX = Math.min(Math.max(this.centerX, halfW), w - halfW);
        this.centerY = Math.min(Math.max(this.centerY, halfH + this.tipOffset), h - halfH);
        float r = this.minimizedRadius;
        this.minimizedCenterX = Math.min(Math.max(this.minimizedCenterX, r), w - r);
        this.minimizedCenterY = Math.min(Math.max(this.minimizedCenterY, r), h - r);
    }

    // Switches the form at once for hit-testing; mouseState eases only when animations are on.
    private void setMinimized(boolean value) {
        this.minimized = value;
        float target = value ? 1.0f : 0.0f;
        if (this.stateAnimator != null) {
            this.stateAnimator.cancel();
        }
        if (!this.enableAnimations) {
            this.mouseState = target;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(this.mouseState, target);
        animator.setDuration(200L);
        animator.addUpdateListener(a -> {
            this.mouseState = (Float) a.getAnimatedValue();
            invalidate();
        });
        this.stateAnimator = animator;
        animator.start();
    }

    // Which part (x, y) is on. Minimized, the round button is grabbed within 1.5 radii (60 px).
    // Expanded, the top half of the body holds the two buttons, the minimize mark sits in the
    // bottom-right corner and the rest of the body drags.
    private int partAt(float x, float y) {
        if (this.minimized) {
            float dx = x - this.minimizedCenterX;
            float dy = y - this.minimizedCenterY;
            float hit = this.minimizedRadius * 1.5f;
            return dx * dx + dy * dy <= hit * hit ? PART_MINIMIZED : PART_NONE;
        }
        float halfW = this.bodyWidth / 2.0f;
        float halfH = this.bodyHeight / 2.0f;
        if (x < this.centerX - halfW || x > this.centerX + halfW
                || y < this.centerY - halfH || y > this.centerY + halfH) {
            return PART_NONE;
        }
        float mx = x - (this.centerX + halfW - 26.0f);
        float my = y - (this.centerY + halfH - 26.0f);
        // The mark's hit radius is 26 px, 10 more than the drawn circle.
        if (mx * mx + my * my <= 26.0f * 26.0f) {
            return PART_MARK;
        }
        if (y < this.centerY) {
            return x < this.centerX ? PART_LEFT : PART_RIGHT;
        }
        return PART_BODY;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // While switching, the two forms cross-fade by mouseState; layers only in between.
        float s = Math.min(Math.max(this.mouseState, 0.0f), 1.0f);
        if (s == 0.0f) {
            drawExpanded(canvas);
        } else if (s == 1.0f) {
            drawMinimized(canvas);
        } else {
            int saved = canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), (int) (255 * (1.0f - s)));
            drawExpanded(canvas);
            canvas.restoreToCount(saved);
            saved = canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), (int) (255 * s));
            drawMinimized(canvas);
            canvas.restoreToCount(saved);
        }
    }

    private void drawExpanded(Canvas canvas) {
        float cx = this.centerX;
        float cy = this.centerY;
        float left = cx - this.bodyWidth / 2.0f;
        float top = cy - this.bodyHeight / 2.0f;
        float right = cx + this.bodyWidth / 2.0f;
        float bottom = cy + this.bodyHeight / 2.0f;
        // Pointer tip: a red arrow on a white stem; its point is the reported position.
        float tipY = tipY();
        canvas.drawLine(cx, tipY + 20.0f, cx, top, this.strokePaint);
        this.tipPath.reset();
        this.tipPath.moveTo(cx, tipY);
        this.tipPath.lineTo(cx - 12.0f, tipY + 24.0f);
        this.tipPath.lineTo(cx + 12.0f, tipY + 24.0f);
        this.tipPath.close();
        this.fillPaint.setColor(Color.rgb(229, 57, 53));
        canvas.drawPath(this.tipPath, this.fillPaint);
        canvas.drawPath(this.tipPath, this.strokePaint);
        // Body: dark grey, lighter while it is being dragged.
        this.fillPaint.setColor(this.pressedPart == PART_BODY ? Color.argb(220, 117, 117, 117) : Color.argb(180, 66, 66, 66));
        canvas.drawRoundRect(left, top, right, bottom, 24.0f, 24.0f, this.fillPaint);
        // Buttons: blue left, orange right, each darker and opaque while pressed.
        this.fillPaint.setColor(this.pressedPart == PART_LEFT ? Color.rgb(13, 71, 161) : Color.argb(200, 33, 150, 243));
        canvas.drawRoundRect(left + 6.0f, top + 6.0f, cx - 3.0f, cy - 3.0f, 18.0f, 18.0f, this.fillPaint);
        this.fillPaint.setColor(this.pressedPart == PART_RIGHT ? Color.rgb(230, 81, 0) : Color.argb(200, 255, 152, 0));
        canvas.drawRoundRect(cx + 3.0f, top + 6.0f, right - 6.0f, cy - 3.0f, 18.0f, 18.0f, this.fillPaint);
        canvas.drawRoundRect(left, top, right, bottom, 24.0f, 24.0f, this.strokePaint);
        // Minimize mark: a black circle with a white dash, grey while pressed.
        float mx = right - 26.0f;
        float my = bottom - 26.0f;
        this.fillPaint.setColor(this.pressedPart == PART_MARK ? Color.rgb(158, 158, 158) : Color.rgb(33, 33, 33));
        canvas.drawCircle(mx, my, 16.0f, this.fillPaint);
        canvas.drawLine(mx - 7.0f, my, mx + 7.0f, my, this.strokePaint);
    }

    private void drawMinimized(Canvas canvas) {
        float cx = this.minimizedCenterX;
        float cy = this.minimizedCenterY;
        float r = this.minimizedRadius;
        this.fillPaint.setColor(this.pressedPart == PART_MINIMIZED ? Color.argb(230, 21, 101, 192) : Color.argb(180, 33, 150, 243));
        canvas.drawCircle(cx, cy, r, this.fillPaint);
        canvas.drawCircle(cx, cy, r, this.strokePaint);
        // A small mouse outline with its button split marks what the button restores.
        canvas.drawRoundRect(cx - 12.0f, cy - 18.0f, cx + 12.0f, cy + 18.0f, 10.0f, 10.0f, this.strokePaint);
        canvas.drawLine(cx, cy - 18.0f, cx, cy - 4.0f, this.strokePaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Default spot near the right edge, 20 px in, like the round buttons above it.
        if (!this.positionSet) {
            this.centerX = w - this.bodyWidth / 2.0f - 20.0f;
            this.centerY = 560.0f;
        }
        if (!this.minimizedPositionSet) {
            this.minimizedCenterX = w - this.minimizedRadius - 20.0f;
            this.minimizedCenterY = 560.0f;
        }
        clampToBounds(w, h);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches outside the current form return false so they reach the page.
                int part = partAt(x, y);
                if (part == PART_NONE) {
                    return false;
                }
                this.pressedPart = part;
                this.dragging = false;
                this.downX = x;
                this.downY = y;
                this.lastX = x;
                this.lastY = y;
                if (part == PART_LEFT) {
                    report(this.leftButtonDownListener);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                float sx = x - this.downX;
                float sy = y - this.downY;
                // Past the slop the gesture stays a drag until up or cancel; the first step also
                // covers the distance moved within the slop.
                if ((float) Math.sqrt(sx * sx + sy * sy) > this.touchSlop) {
                    this.dragging = true;
                }
                if (this.dragging) {
                    if (this.pressedPart == PART_MINIMIZED) {
                        this.minimizedCenterX += x - this.lastX;
                        this.minimizedCenterY += y - this.lastY;
                        this.minimizedPositionSet = true;
                        clampToView();
                    } else {
                        // A drag that started on the left button keeps it held, so the page
                        // sees a button-down drag.
                        this.centerX += x - this.lastX;
                        this.centerY += y - this.lastY;
                        this.positionSet = true;
                        clampToView();
                        report(this.positionChangedListener);
                    }
                    this.lastX = x;
                    this.lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (this.pressedPart == PART_LEFT) {
                    report(this.leftButtonUpListener);
                } else if (!this.dragging) {
                    // A tap that stayed within the slop.
                    if (this.pressedPart == PART_RIGHT) {
                        report(this.rightClickListener);
                    } else if (this.pressedPart == PART_MARK) {
                        setMinimized(true);
                    } else if (this.pressedPart == PART_MINIMIZED) {
                        setMinimized(false);
                    }
                }
                if (this.dragging && this.positionDragEndListener != null) {
                    this.positionDragEndListener.invoke();
                }
                this.dragging = false;
                this.pressedPart = PART_NONE;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel releases a held left button but fires no other listener.
                if (this.pressedPart == PART_LEFT) {
                    report(this.leftButtonUpListener);
                }
                this.dragging = false;
                this.pressedPart = PART_NONE;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
