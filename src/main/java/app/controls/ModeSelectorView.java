/*
 * Builds a horizontal bar with one tappable item per InputMode and a round close button at the
 * end, and tracks which mode is active. Each item's click goes through ClickHandler kind 2, which
 * calls setActiveMode and then onModeSelectedListener. setActiveMode itself only stores the mode
 * and updates the visuals, so calling it from code notifies nobody. itemViews is filled once in
 * the constructor and walked by setActiveMode to colour the labels and show a single indicator.
 */
package app.controls;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.wuwuchu.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ModeSelectorView extends LinearLayout {
    public static final int DEFAULT_MODE_INDEX = 0;
    public Function1 onModeSelectedListener;
    public Function0 onCloseListener;
    /**
     * Insertion order follows InputMode.values(), which is also the left-to-right order of the
     * items.
     */
    public final LinkedHashMap<InputMode, ModeItemViews> itemViews = new LinkedHashMap<>();
    public InputMode activeMode = InputMode.PHONE_KEYBOARD;
    public final int activeColor;
    public final int inactiveColor;
    public final int backgroundColor;
    public final int indicatorColor;

    public final Function1 getOnModeSelectedListener() {
        return this.onModeSelectedListener;
    }

    public final void setOnModeSelectedListener(Function1 function) {
        this.onModeSelectedListener = function;
    }

    public final Function0 getOnCloseListener() {
        return this.onCloseListener;
    }

    public final void setOnCloseListener(Function0 actionListener) {
        this.onCloseListener = actionListener;
    }

    public ModeSelectorView(MainActivity context) {
        super(context, null, 0);
        this.activeColor = Color.rgb(95, 196, 255);
        this.inactiveColor = Color.rgb(231, 238, 247);
        this.backgroundColor = Color.rgb(244, 247, 251);
        this.indicatorColor = Color.rgb(61, 93, 128);
        int color = Color.rgb(26, 38, 55);
        // Orientation 0 is horizontal and gravity 16 centres children vertically; the 17 used
        // below centres them both ways.
        setOrientation(0);
        setGravity(16);
        setBackgroundColor(color);
        setMinimumHeight(dpToPx(50));
        setElevation(dpToPx(8));
        setPadding(dpToPx(14), 0, dpToPx(14), 0);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(0);
        item.setGravity(16);
        // Zero width with weight 1 lets this row take all the space left after the close button;
        // the same params on each item split the row into equal thirds.
        item.setLayoutParams(new LayoutParams(0, -1, 1.0f));
        addView(item);
        for (InputMode mode : InputMode.values()) {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(1);
            content.setGravity(17);
            content.setLayoutParams(new LayoutParams(0, -1, 1.0f));
            content.setPadding(0, dpToPx(8), 0, 0);
            content.setClickable(true);
            content.setFocusable(true);
            content.setOnClickListener(new ClickHandler(this, mode, 2));
            TextView label = new TextView(context);
            label.setText(mode.label);
            label.setGravity(17);
            label.setIncludeFontPadding(false);
            label.setTextSize(2, 17.0f);
            label.setTypeface(label.getTypeface(), 1);
            View indicator = new View(context);
            // The indicator is a fixed 78 dp by 3 dp bar under the label; setActiveMode hides it
            // for inactive modes.
            LayoutParams indicatorParams = new LayoutParams(dpToPx(78), dpToPx(3));
            indicatorParams.topMargin = dpToPx(10);
            indicator.setLayoutParams(indicatorParams);
            GradientDrawable indicatorBg = new GradientDrawable();
            indicatorBg.setCornerRadius(TypedValue.applyDimension(1, 2.0f, this.getResources().getDisplayMetrics()));
            indicatorBg.setColor(this.activeColor);
            indicator.setBackground(indicatorBg);
            content.addView(label);
            content.addView(indicator);
            item.addView(content);
            this.itemViews.put(mode, new ModeItemViews(label, indicator));
        }
        FrameLayout closeLayout = new FrameLayout(context);
        LayoutParams closeLayoutParams = new LayoutParams(dpToPx(28), dpToPx(28));
        closeLayoutParams.setMarginStart(dpToPx(10));
        closeLayout.setLayoutParams(closeLayoutParams);
        GradientDrawable closeBg = new GradientDrawable();
        // Shape 1 is an oval, so the 28 dp square becomes a circle holding the two crossed bars
        // from createIndicator.
        closeBg.setShape(1);
        closeBg.setColor(this.backgroundColor);
        closeLayout.setBackground(closeBg);
        closeLayout.setClickable(true);
        closeLayout.setFocusable(true);
        closeLayout.setOnClickListener(new ActionClickListener(this, 0));
        closeLayout.addView(createIndicator(45.0f));
        closeLayout.addView(createIndicator(-45.0f));
        addView(closeLayout);
        // Applies the starting mode, so PHONE_KEYBOARD has the active colour and visible indicator
        // before any click.
        setActiveMode(this.activeMode);
    }

    /**
     * Returns a 12 dp by 2 dp rounded bar, centred in a FrameLayout and rotated by the given
     * angle; the bars at 45 and -45 degrees form the close cross.
     */
    public final View createIndicator(float rotation) {
        View indicator = new View(getContext());
        indicator.setLayoutParams(new FrameLayout.LayoutParams(dpToPx(12), dpToPx(2), 17));
        GradientDrawable indicatorBg = new GradientDrawable();
        indicatorBg.setCornerRadius(TypedValue.applyDimension(1, 1.0f, getResources().getDisplayMetrics()));
        indicatorBg.setColor(this.indicatorColor);
        indicator.setBackground(indicatorBg);
        indicator.setRotation(rotation);
        return indicator;
    }

    /**
     * Converts dp to pixels using the display density and truncates the result: at density 2.75,
     * 50 dp is 137.5 px and becomes 137.
     */
    public final int dpToPx(int value) {
        return (int) TypedValue.applyDimension(1, value, getResources().getDisplayMetrics());
    }

    public final InputMode getActiveMode() {
        return this.activeMode;
    }

    public final void setActiveMode(InputMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.activeMode = mode;
        for (Map.Entry<InputMode, ModeItemViews> entry : this.itemViews.entrySet()) {
            InputMode key = entry.getKey();
            ModeItemViews value = entry.getValue();
            // Modes are compared by identity, which is exact for enum constants.
            boolean active = key == mode;
            value.label.setTextColor(active ? this.activeColor : this.inactiveColor);
            // INVISIBLE rather than GONE keeps the bar's space, so labels do not shift when the
            // selection changes.
            value.indicator.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
