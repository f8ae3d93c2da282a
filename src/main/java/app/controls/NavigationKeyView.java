/*
 * Draws a floating bar of eight navigation keys plus a toggle button, and turns touches on it into
 * key-code callbacks. The toggle is drawn in every state and shows or hides the keys. A press is
 * found by hit-testing in onTouchEvent. Arrow and page keys send on press and start a delayed
 * repeat task on the main looper, while Home and End send on release. Dragging past the touch slop
 * cancels any repeat, moves the bar within the view and ends with onPositionDragEndListener.
 * layoutKeys must run after centerY or the key size changes, so the rectangles match what is drawn
 * and hit-tested.
 */
package app.controls;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.example.wuwuchu.MainActivity;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public final class NavigationKeyView extends View {

    /**
     * Key codes are paired with their labels. List position gives the column and is the value
     * stored in selectedIndex for a pressed key.
     */
    public final List<KeyButton> navigationKeys = CollectionsKt.listOf(new KeyButton[]{new KeyButton("Home", 36), new KeyButton("End", 35), new KeyButton("PgUp", 33), new KeyButton("PgDn", 34), new KeyButton("←", 37), new KeyButton("→", 39), new KeyButton("↑", 38), new KeyButton("↓", 40)});

    /**
     * Toggle button. Its key code is not read anywhere; a selectedIndex equal to
     * navigationKeys.size() (8) marks it.
     */
    public final KeyButton quickButton = new KeyButton("快", 0);

    /**
     * With eight keys this is 9: the toggle's column position and the number of key widths that
     * clampCenter keeps on screen.
     */
    public final int modeToggleIndex = navigationKeys.size() + 1;

    /**
     * Ten column widths across the view: keys sit at 1 to 8 column widths and the toggle at 9,
     * which leaves one column width of margin at each end.
     */
    public final int columnCount = navigationKeys.size() + 2;

    /**
     * Flag 1 turns on anti-aliasing. onDraw resets fillPaint's colour for each key so the pressed
     * one is darker.
     */
    public final Paint fillPaint = new Paint(1);

    public final Paint strokePaint = new Paint(1);

    public final Paint textPaint = new Paint(1);

    /**
     * Movement in pixels from the press point before a touch counts as a drag rather than a key
     * press.
     */
    public final float touchSlop = 10.0f;

    /**
     * Bar centre in view pixels. It is set near the bottom on first sizing and moved by drags,
     * after which positionMoved preserves it.
     */
    public float centerX;

    public float centerY;

    public float keyWidth;

    public float keyHeight;

    /**
     * True when the view is wider than tall; this changes both the key spacing in layoutKeys and
     * the shape of the hit areas.
     */
    public boolean landscape;

    /**
     * Whether the eight keys are drawn and hit-tested; the toggle flips it on a release that was
     * not a drag.
     */
    public boolean expanded;

    public boolean positionMoved;

    public boolean dragging;

    /**
     * Press point, used for the slop test. downX/downY track the last move instead, so each drag
     * step adds only the movement since then.
     */
    public float touchX;

    public float touchY;

    public float downX;

    public float downY;

    /**
     * -1 for none, 0 to 7 for a key, 8 for the toggle; onDraw reads it for the pressed colour and
     * the release handler reads it to decide what to send.
     */
    public int selectedIndex = -1;

    public Function1 onNavigationKeyListener;

    public Function1 onNavigationKeyRepeatListener;

    public Function1 onNavigationKeyUpListener;

    public Function0 onPositionDragEndListener;

    /**
     * Keys that send on press, repeat while held and get a key-up: PgUp, PgDn and the four arrows.
     * Home and End are not included and send once on release.
     */
    public final Set<Integer> repeatableKeys = SetsKt.setOf(new Integer[]{33, 34, 37, 38, 39, 40});

    public final long repeatDelay = 100;

    public final float spacingRatio = 0.12f;

    public Handler repeatHandler;

    /**
     * Repeatable key currently held, or 0 when none; cancelRepeat uses it to send exactly one
     * key-up.
     */
    public int pendingKeyCode;

    public KeyRepeatRunnable repeatTask;

    public NavigationKeyView(MainActivity context) {
        super(context, null, 0);
        this.fillPaint.setColor(Color.argb(180, 103, 58, 183));
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.strokePaint.setColor(-1);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(3.0f);
        this.textPaint.setColor(-1);
        this.textPaint.setTextSize(36.0f);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setFakeBoldText(true);
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Starts GONE, so it is neither drawn nor touched until made visible.
        setVisibility(View.GONE);
    }

    public final Pair getCenterPosition() {
        return new Pair(this.centerX, this.centerY);
    }

    public final Function1 getOnNavigationKeyListener() {
        return this.onNavigationKeyListener;
    }

    public final Function1 getOnNavigationKeyRepeatListener() {
        return this.onNavigationKeyRepeatListener;
    }

    public final Function1 getOnNavigationKeyUpListener() {
        return this.onNavigationKeyUpListener;
    }

    public final Function0 getOnPositionDragEndListener() {
        return this.onPositionDragEndListener;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        if (this.expanded) {
            int i = 0;
            for (Object obj : this.navigationKeys) {
                int i2 = i + 1;
                KeyButton keyButton = (KeyButton) obj;
                RectF rectF = keyButton.rect;
                if (i == this.selectedIndex) {
                    this.fillPaint.setColor(Color.argb(220, 81, 45, 140));
                } else {
                    this.fillPaint.setColor(Color.argb(180, 103, 58, 183));
                }
                canvas.drawRect(rectF, this.fillPaint);
                canvas.drawRect(rectF, this.strokePaint);
                float textSize = this.textPaint.getTextSize();
                // Adding a third of the text size to the centre y lowers the baseline so the
                // glyphs sit roughly centred in the key.
                canvas.drawText(keyButton.text, rectF.centerX(), rectF.centerY() + (textSize / 3), this.textPaint);
                i = i2;
            }
        }
        RectF rect = this.quickButton.rect;
        // The toggle is drawn whether or not the keys are expanded, darker while pressed, and its
        // label switches with expanded.
        this.fillPaint.setColor(this.selectedIndex == this.navigationKeys.size() ? Color.argb(220, 81, 45, 140) : Color.argb(180, 103, 58, 183));
        canvas.drawRect(rect, this.fillPaint);
        canvas.drawRect(rect, this.strokePaint);
        String str = this.expanded ? "隐" : "快";
        float textSize2 = this.textPaint.getTextSize();
        canvas.drawText(str, rect.centerX(), rect.centerY() + (textSize2 / 3), this.textPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, width 1000 and height 500 give landscape, keyWidth 1000 / 10 * 0.85 = 85
        // and keyHeight 36 * 1.8 + 20 = 84.8.
        this.landscape = w > h;
        float width = w;
        this.keyWidth = (width / this.columnCount) * 0.85f;
        Iterator<KeyButton> iterator = this.navigationKeys.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        KeyButton next = iterator.next();
        float fMax = this.textPaint.measureText(next.text);
        while (iterator.hasNext()) {
            fMax = Math.max(fMax, this.textPaint.measureText(iterator.next().text));
        }
        float defaultHeight = this.textPaint.getTextSize() * 1.8f + 20.0f;
        this.keyHeight = defaultHeight;
        // In portrait, nine key widths plus 20 px must fit across. Since keyWidth is 0.085 of the
        // width, this only shrinks it on views narrower than about 85 px. Height is capped at 15 %
        // of the view, so a 500 px tall view cuts 84.8 to 75.
        if (!this.landscape) {
            float f = this.keyWidth;
            float f2 = f * this.modeToggleIndex;
            if (f2 + 20.0f > width) {
                this.keyWidth = ((width - 20.0f) / this.modeToggleIndex) * 0.9f;
            }
            float maxHeight = h * 0.15f;
            if (defaultHeight > maxHeight) {
                this.keyHeight = maxHeight;
            }
        }
        // The default centre is mid-width and 30 px above the bottom edge. After a drag, the
        // user's position is kept and only clamped to the new size.
        if (!this.positionMoved) {
            this.centerX = width / 2.0f;
            this.centerY = (h - (this.keyHeight / 2)) - 30.0f;
        }
        // The second layoutKeys applies the clamped centre to the rectangles.
        layoutKeys(w);
        clampCenter(w, h);
        layoutKeys(w);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        int action = event.getAction();
        // Action 0 is a press. Keys are tested only when expanded, and the first key whose
        // enlarged area holds the point wins; if none does, the toggle is tested.
        if (action == 0) {
            float f = event.getX();
            float y = event.getY();
            int hitIndex = -1;
            boolean hit = false;
            if (this.expanded) {
                int size = this.navigationKeys.size();
                for (int i = 0; i < size; i++) {
                    RectF rectF = this.navigationKeys.get(i).rect;
                    // Hit areas are larger than the drawn keys: in landscape a keyWidth square
                    // around the key centre, in portrait the key rectangle stretched by keyWidth
                    // above and below.
                    RectF rectF2 = this.landscape ? new RectF(rectF.centerX() - (this.keyWidth / 2), rectF.centerY() - (this.keyWidth / 2), rectF.centerX() + (this.keyWidth / 2), rectF.centerY() + (this.keyWidth / 2)) : new RectF(rectF.left, rectF.top - this.keyWidth, rectF.right, rectF.bottom + this.keyWidth);
                    if (rectF2.contains(f, y)) {
                        hitIndex = i;
                        hit = true;
                        break;
                    }
                }
            }
            if (!hit) {
                RectF rectF3 = this.quickButton.rect;
                RectF rectF4 = this.landscape ? new RectF(rectF3.centerX() - (this.keyWidth / 2), rectF3.centerY() - (this.keyWidth / 2), rectF3.centerX() + (this.keyWidth / 2), rectF3.centerY() + (this.keyWidth / 2)) : new RectF(rectF3.left, rectF3.top - this.keyWidth, rectF3.right, rectF3.bottom + this.keyWidth);
                if (rectF4.contains(f, y)) {
                    hitIndex = this.navigationKeys.size();
                }
            }
            if (hitIndex < 0) {
                // Returning false on a miss leaves the gesture unclaimed, so this view receives no
                // move or release for it.
                return false;
            }
            this.dragging = false;
            this.touchX = event.getX();
            this.touchY = event.getY();
            this.downX = event.getX();
            this.downY = event.getY();
            this.selectedIndex = hitIndex;
            invalidate();
            if (hitIndex == this.navigationKeys.size()) {
                // The toggle does nothing on press; it flips on release if the touch never became
                // a drag.
                return true;
            }
            KeyButton keyButton = this.navigationKeys.get(this.selectedIndex);
            int keyCode2 = keyButton.keyCode;
            Function1 function = this.onNavigationKeyListener;
            // Only repeatable keys go out on press; the others go out on a release that was not a drag.
            if (function != null && this.repeatableKeys.contains(keyCode2)) {
                function.invoke(keyCode2);
            }
            if (this.repeatableKeys.contains(keyCode2)) {
                // Clearing any previous repeat first sends that key's key-up before the new key
                // starts repeating.
                cancelRepeat();
                this.pendingKeyCode = keyCode2;
                this.repeatHandler = new Handler(Looper.getMainLooper());
                KeyRepeatRunnable keyRepeatRunnable = new KeyRepeatRunnable(this, keyCode2);
                this.repeatTask = keyRepeatRunnable;
                // The first repeat is due 200 ms after the press; the task runs on the main looper
                // and cancelRepeat removes it.
                this.repeatHandler.postDelayed(keyRepeatRunnable, 200);
            }
            return true;
        }
        // Action 1 is a release. The release point is not re-checked, so releasing a key anywhere
        // counts as a tap unless the touch became a drag.
        if (action == 1) {
            cancelRepeat();
            if (this.dragging) {
                Function0 actionListener = this.onPositionDragEndListener;
                if (actionListener != null) {
                    actionListener.invoke();
                }
            } else {
                int i3 = this.selectedIndex;
                if (i3 >= 0) {
                    if (i3 == this.navigationKeys.size()) {
                        this.expanded = !this.expanded;
                    } else {
                        KeyButton keyButton2 = this.navigationKeys.get(this.selectedIndex);
                        int keyCode3 = keyButton2.keyCode;
                        if (!this.repeatableKeys.contains(keyCode3)) {
                            Function1 function2 = this.onNavigationKeyListener;
                            if (function2 != null) {
                                function2.invoke(keyCode3);
                            }
                        }
                    }
                }
            }
            // Clearing the selection redraws the key in its normal colour.
            this.selectedIndex = -1;
            this.dragging = false;
            invalidate();
            return true;
        }
        // Action 2 is a move and 3 is a cancel; any other action goes to View. A cancel sends the
        // key-up through cancelRepeat but fires neither a key nor the drag-end listener.
        if (action != 2) {
            if (action != 3) {
                return super.onTouchEvent(event);
            }
            cancelRepeat();
            this.selectedIndex = -1;
            this.dragging = false;
            invalidate();
            return true;
        }
        float x = event.getX() - this.touchX;
        float y2 = event.getY() - this.touchY;
        // Distance is measured from the press point, since touchX/touchY are set only on down.
        // Once the finger passes 10 px, dragging stays on until up or cancel, and a held key stops
        // repeating and gets its key-up.
        if (((float) Math.sqrt((y2 * y2) + (x * x))) > this.touchSlop) {
            cancelRepeat();
            this.dragging = true;
        }
        if (this.dragging) {
            float x2 = event.getX() - this.downX;
            float y3 = event.getY() - this.downY;
            // Adds the step since the last move, so the centre follows the finger; layoutKeys uses
            // only centerY from it.
            this.centerX += x2;
            this.centerY += y3;
            // Marks the position as user-set, so a later onSizeChanged keeps it.
            this.positionMoved = true;
            clampCenter(getWidth(), getHeight());
            layoutKeys(getWidth());
            this.downX = event.getX();
            this.downY = event.getY();
            invalidate();
        }
        return true;
    }

    public final void setOnNavigationKeyListener(Function1 function) {
        this.onNavigationKeyListener = function;
    }

    public final void setOnNavigationKeyRepeatListener(Function1 function) {
        this.onNavigationKeyRepeatListener = function;
    }

    public final void setOnNavigationKeyUpListener(Function1 function) {
        this.onNavigationKeyUpListener = function;
    }

    public final void setOnPositionDragEndListener(Function0 actionListener) {
        this.onPositionDragEndListener = actionListener;
    }

    /**
     * Places each key at (index + 1) column widths from the left, vertically centred on centerY;
     * centerX is not read. With width 1000 in portrait, the column width is 100, the spacing 12
     * and keyWidth 85.
     */
    public final void layoutKeys(int width) {
        float f = (float) width / this.columnCount;
        float f2 = this.landscape ? 0.0f : this.spacingRatio * f;
        int i2 = 0;
        for (Object obj : this.navigationKeys) {
            int i3 = i2 + 1;
            float f3 = i3 * f;
            // In portrait the first key is widened by the spacing and its centre moves left by
            // half of that, so its right edge stays put and only the left grows: Home spans 45.5
            // to 142.5 instead of 57.5 to 142.5.
            float f4 = (!this.landscape && i2 == 0) ? this.keyWidth + f2 : this.keyWidth;
            float f5 = (this.landscape || i2 != 0) ? f3 : f3 - (f2 / 2);
            RectF rect = ((KeyButton) obj).rect;
            float f6 = f5 - (f4 / 2);
            float f7 = this.centerY - (this.keyHeight / 2);
            rect.set(f6, f7, f4 + f6, this.keyHeight + f7);
            i2 = i3;
        }
        // The toggle sits one column after the last key, at 9 column widths: 857.5 to 942.5 for
        // width 1000.
        float size = f * (this.navigationKeys.size() + 1);
        float f8 = size - (this.keyWidth / 2);
        float f9 = this.centerY - (this.keyHeight / 2);
        RectF rect2 = this.quickButton.rect;
        rect2.set(f8, f9, this.keyWidth + f8, this.keyHeight + f9);
    }

    // Keeps the key bar's center inside the view bounds.
    public final void clampCenter(int width, int height) {
        // Skipped until the view has a size. The horizontal half-span is nine key widths over two,
        // capped at half the width; before keyWidth is set, it falls back to 0.38 of the width.
        if (width > 0 && height > 0) {
            float f = this.keyWidth;
            float factor;
            if (f > 0.0f) {
                factor = this.modeToggleIndex;
            } else {
                f = width;
                factor = 0.76f;
            }
            float f2 = f * factor / 2.0f;
            float f3 = width;
            if (f2 > f3 / 2.0f) {
                f2 = f3 / 2.0f;
            }
            float f4 = this.keyHeight;
            float f5;
            if (f4 > 0.0f) {
                f5 = f4 / 2.0f;
            } else {
                f5 = ((this.textPaint.getTextSize() * 1.8f) + 20.0f) / 2.0f;
            }
            // With width 1000 and keyWidth 85, centerX is held within 382.5 to 617.5; centerY
            // stays at least half a key height from the top and bottom edges.
            if (this.centerX < f2) {
                this.centerX = f2;
            }
            if (this.centerX > f3 - f2) {
                this.centerX = f3 - f2;
            }
            if (this.centerY < f5) {
                this.centerY = f5;
            }
            if (this.centerY > height - f5) {
                this.centerY = height - f5;
            }
        }
    }

    public final void cancelRepeat() {
        // The held code is read before it is cleared, so a second call finds 0 and sends no second
        // key-up; every move past the slop calls this again and relies on that.
        int i = this.pendingKeyCode;
        KeyRepeatRunnable keyRepeatRunnable = this.repeatTask;
        if (keyRepeatRunnable != null) {
            Handler handler = this.repeatHandler;
            if (handler != null) {
                handler.removeCallbacks(keyRepeatRunnable);
            }
        }
        this.repeatTask = null;
        this.repeatHandler = null;
        this.pendingKeyCode = 0;
        // Only a repeatable code gets a key-up, matching the keys that were sent on press.
        if (i > 0 && this.repeatableKeys.contains(Integer.valueOf(i))) {
            Function1 function = this.onNavigationKeyUpListener;
            if (function == null) {
                return;
            }
            function.invoke(Integer.valueOf(i));
        }
    }
}
