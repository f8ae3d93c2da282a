package app.controls;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.example.wuwuchu.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * On-screen PC keyboard. Rows of keys and gaps are sized in width units and scaled so the widest
 * row fills the view width; row heights share the view height by their height units. Ctrl, Shift,
 * Alt and Win latch on a tap and apply to the next key.
 */
public final class ComputerKeyboardView extends View {

    public final List<RowSpec> rows = buildRows();

    /** One entry per key, in row order, rebuilt whenever the size changes. */
    public final List<KeyLayout> keyLayouts = new ArrayList<>();

    /** Latched modifiers go down in this order (Ctrl, Shift, Alt, Win) and up in reverse. */
    public final List<Integer> modifierOrder = Arrays.asList(17, 16, 18, 91);

    /** Key codes of the latched modifiers. Both Shift keys share 16, so they latch together. */
    public final Set<Integer> latchedModifiers = new HashSet<>();

    public final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF drawRect = new RectF();
    public final int backgroundColor = Color.rgb(26, 38, 55);
    public final int keyColor = Color.rgb(62, 80, 104);
    public final int modifierColor = Color.rgb(40, 54, 74);
    public final int latchedColor = Color.rgb(95, 196, 255);
    public final int pressedColor = Color.rgb(231, 238, 247);
    public final int lightTextColor = Color.WHITE;
    public final int modifierTextColor = Color.rgb(160, 215, 255);
    public final int darkTextColor = Color.rgb(26, 38, 55);

    /** 2 dp in px: the margin round the rows, and each key's inset, so keys sit 4 dp apart. */
    public final float keySpacing;

    public final float cornerRadius;

    /** Text size for a single label; stacked labels are drawn smaller. */
    public float labelSize;

    /** The key under the finger since ACTION_DOWN, or null. */
    public KeyLayout pressedKey;

    public Function1<? super List<KeyCommand>, Unit> onKeyCommandsListener;

    public Function1<? super List<Integer>, Unit> onShortcutComboListener;

    public ComputerKeyboardView(MainActivity context) {
        super(context, null, 0);
        float density = getResources().getDisplayMetrics().density;
        this.keySpacing = 2.0f * density;
        this.cornerRadius = 5.0f * density;
        this.keyPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.textPaint.setColor(this.lightTextColor);
        setBackgroundColor(this.backgroundColor);
    }

    public final void setOnKeyCommandsListener(Function1<? super List<KeyCommand>, Unit> listener) {
        this.onKeyCommandsListener = listener;
    }

    public final void setOnShortcutComboListener(Function1<? super List<Integer>, Unit> listener) {
        this.onShortcutComboListener = listener;
    }

    /** Drops every latched modifier and the pressed key, e.g. when the panels close. */
    public final void resetKeyState() {
        this.latchedModifiers.clear();
        this.pressedKey = null;
        invalidate();
    }

    public final void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutKeys(w, h);
    }

    /** Scales the width units so the widest row fits, and the height units to the view height. */
    private void layoutKeys(int width, int height) {
        this.keyLayouts.clear();
        float maxUnits = 0.0f;
        float totalHeightUnits = 0.0f;
        for (RowSpec row : this.rows) {
            float units = 0.0f;
            for (Object item : row.items) {
                units += ((SizedSpec) item).getSize();
            }
            maxUnits = Math.max(maxUnits, units);
            totalHeightUnits += row.heightUnits;
        }
        float unitWidth = (width - 2 * this.keySpacing) / maxUnits;
        float unitHeight = (height - 2 * this.keySpacing) / totalHeightUnits;
        float top = this.keySpacing;
        for (RowSpec row : this.rows) {
            float rowHeight = row.heightUnits * unitHeight;
            float left = this.keySpacing;
            for (Object item : row.items) {
                float itemWidth = ((SizedSpec) item).getSize() * unitWidth;
                if (item instanceof KeyItem) {
                    this.keyLayouts.add(new KeyLayout(((KeyItem) item).key, new RectF(left, top, left + itemWidth, top + rowHeight)));
                }
                left += itemWidth;
            }
            top += rowHeight;
        }
        // Sized by the smaller of a full-height row and one width unit, so "F12" fits a 1-unit key.
        this.labelSize = Math.min(unitHeight * 0.38f, unitWidth * 0.42f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (KeyLayout layout : this.keyLayouts) {
            KeySpec spec = layout.spec;
            boolean pressed = layout == this.pressedKey;
            boolean latched = spec.isModifier && this.latchedModifiers.contains(spec.keyCode);
            // Pressed wins over latched, latched over the plain modifier colour.
            if (pressed) {
                this.keyPaint.setColor(this.pressedColor);
                this.textPaint.setColor(this.darkTextColor);
            } else if (latched) {
                this.keyPaint.setColor(this.latchedColor);
                this.textPaint.setColor(this.darkTextColor);
            } else if (spec.isModifier) {
                this.keyPaint.setColor(this.modifierColor);
                this.textPaint.setColor(this.modifierTextColor);
            } else {
                this.keyPaint.setColor(this.keyColor);
                this.textPaint.setColor(this.lightTextColor);
            }
            this.drawRect.set(layout.rect);
            this.drawRect.inset(this.keySpacing, this.keySpacing);
            canvas.drawRoundRect(this.drawRect, this.cornerRadius, this.cornerRadius, this.keyPaint);
            float centerX = this.drawRect.centerX();
            if (spec.labelMode == LabelMode.STACKED) {
                // Shifted symbol in the upper half, the plain one in the lower half.
                this.textPaint.setTextSize(this.labelSize * 0.8f);
                float quarter = this.drawRect.height() / 4;
                drawLabel(canvas, (String) spec.labels.get(0), centerX, this.drawRect.centerY() - quarter);
                drawLabel(canvas, (String) spec.labels.get(1), centerX, this.drawRect.centerY() + quarter);
            } else {
                this.textPaint.setTextSize(this.labelSize);
                drawLabel(canvas, (String) spec.labels.get(0), centerX, this.drawRect.centerY());
            }
        }
    }

    /** Draws text centred on (x, y); drawText takes a baseline, so shift by the font's mid-height. */
    private void drawLabel(Canvas canvas, String text, float x, float y) {
        float baseline = y - (this.textPaint.ascent() + this.textPaint.descent()) / 2;
        canvas.drawText(text, x, baseline, this.textPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            this.pressedKey = findKey(event.getX(), event.getY());
            invalidate();
        } else if (action == MotionEvent.ACTION_UP) {
            KeyLayout key = this.pressedKey;
            this.pressedKey = null;
            if (key != null && key.rect.contains(event.getX(), event.getY())) {
                fireKey(key.spec);
            }
            invalidate();
        } else if (action == MotionEvent.ACTION_CANCEL) {
            this.pressedKey = null;
            invalidate();
        }
        // The panel covers its whole area, so touches between keys are consumed too.
        return true;
    }

    private KeyLayout findKey(float x, float y) {
        for (KeyLayout layout : this.keyLayouts) {
            if (layout.rect.contains(x, y)) {
                return layout;
            }
        }
        return null;
    }

    /**
     * A modifier toggles its latch. Any other key is sent wrapped in the latched modifiers, e.g.
     * Ctrl then C gives [17 down, 67 down, 67 up, 17 up]; with a modifier the combination is also
     * passed on to be remembered, and the latches clear.
     */
    @SuppressWarnings("unchecked")
    private void fireKey(KeySpec spec) {
        if (spec.isModifier) {
            if (!this.latchedModifiers.remove(spec.keyCode)) {
                this.latchedModifiers.add(spec.keyCode);
            }
            return;
        }
        List<Integer> modifiers = new ArrayList<>(this.latchedModifiers);
        Collections.sort(modifiers, new KeyOrderComparator(this.modifierOrder, 0));
        List<KeyCommand> commands = new ArrayList<>();
        for (Integer code : modifiers) {
            commands.add(new KeyCommand(code, true));
        }
        commands.add(new KeyCommand(spec.keyCode, true));
        commands.add(new KeyCommand(spec.keyCode, false));
        for (int i = modifiers.size() - 1; i >= 0; i--) {
            commands.add(new KeyCommand(modifiers.get(i), false));
        }
        this.latchedModifiers.clear();
        if (this.onKeyCommandsListener != null) {
            this.onKeyCommandsListener.invoke(commands);
        }
        if (!modifiers.isEmpty() && this.onShortcutComboListener != null) {
            List<Integer> combo = new ArrayList<>(modifiers);
            combo.add(spec.keyCode);
            this.onShortcutComboListener.invoke(combo);
        }
    }

    /** Every row is 15 width units wide; the function-key row is a little lower than the rest. */
    private static List<RowSpec> buildRows() {
        List<Object> functionRow = new ArrayList<>();
        functionRow.add(key("Esc", 27, 1.0f, false, "Esc"));
        functionRow.add(new GapItem(1.0f));
        for (int i = 0; i < 12; i++) {
            // F1-F4, F5-F8 and F9-F12 form groups, as on a real keyboard.
            if (i == 4 || i == 8) {
                functionRow.add(new GapItem(0.5f));
            }
            functionRow.add(key("F" + (i + 1), 112 + i, 1.0f, false, "F" + (i + 1)));
        }

        List<Object> digitRow = new ArrayList<>();
        digitRow.add(key("Backquote", 192, 1.0f, false, "~", "`"));
        String digits = "1234567890";
        String shifted = "!@#$%^&*()";
        for (int i = 0; i < digits.length(); i++) {
            char digit = digits.charAt(i);
            digitRow.add(key("Digit" + digit, digit, 1.0f, false, String.valueOf(shifted.charAt(i)), String.valueOf(digit)));
        }
        digitRow.add(key("Minus", 189, 1.0f, false, "_", "-"));
        digitRow.add(key("Equal", 187, 1.0f, false, "+", "="));
        digitRow.add(key("Back", 8, 2.0f, false, "Back"));

        List<Object> tabRow = new ArrayList<>();
        tabRow.add(key("Tab", 9, 1.5f, false, "Tab"));
        addLetters(tabRow, "QWERTYUIOP");
        tabRow.add(key("BracketLeft", 219, 1.0f, false, "{", "["));
        tabRow.add(key("BracketRight", 221, 1.0f, false, "}", "]"));
        tabRow.add(key("Backslash", 220, 1.5f, false, "|", "\\"));

        List<Object> capsRow = new ArrayList<>();
        capsRow.add(key("Caps", 20, 1.75f, false, "Caps"));
        addLetters(capsRow, "ASDFGHJKL");
        capsRow.add(key("Semicolon", 186, 1.0f, false, ":", ";"));
        capsRow.add(key("Quote", 222, 1.0f, false, "\"", "'"));
        capsRow.add(key("Enter", 13, 2.25f, false, "Enter"));

        List<Object> shiftRow = new ArrayList<>();
        shiftRow.add(key("ShiftLeft", 16, 2.25f, true, "Shift"));
        addLetters(shiftRow, "ZXCVBNM");
        shiftRow.add(key("Comma", 188, 1.0f, false, "<", ","));
        shiftRow.add(key("Period", 190, 1.0f, false, ">", "."));
        shiftRow.add(key("Slash", 191, 1.0f, false, "?", "/"));
        shiftRow.add(key("ShiftRight", 16, 2.75f, true, "Shift"));

        // Right Alt uses the left code 18, like every modifier here.
        List<Object> spaceRow = new ArrayList<>();
        spaceRow.add(key("Ctrl", 17, 1.5f, true, "Ctrl"));
        spaceRow.add(key("Win", 91, 1.25f, true, "Win"));
        spaceRow.add(key("AltLeft", 18, 1.25f, true, "Alt"));
        spaceRow.add(key("Space", 32, 7.25f, false, "Space"));
        spaceRow.add(key("AltRight", 18, 1.25f, true, "Alt"));
        spaceRow.add(key("Ins", 45, 1.25f, false, "Ins"));
        spaceRow.add(key("Del", 46, 1.25f, false, "Del"));

        return Arrays.asList(
                new RowSpec(0.8f, functionRow),
                new RowSpec(1.0f, digitRow),
                new RowSpec(1.0f, tabRow),
                new RowSpec(1.0f, capsRow),
                new RowSpec(1.0f, shiftRow),
                new RowSpec(1.0f, spaceRow));
    }

    /** Letter keys use their upper-case character as key code, e.g. 'C' is 67. */
    private static void addLetters(List<Object> items, String letters) {
        for (int i = 0; i < letters.length(); i++) {
            char letter = letters.charAt(i);
            items.add(key(String.valueOf(letter), letter, 1.0f, false, String.valueOf(letter)));
        }
    }

    /** Bit 0x10 lets KeySpec pick the label mode: STACKED for two labels, CENTER for one. */
    private static KeyItem key(String id, int keyCode, float widthUnits, boolean isModifier, String... labels) {
        return new KeyItem(new KeySpec(id, keyCode, widthUnits, Arrays.asList(labels), isModifier, 0x10));
    }
}
