package app.controls;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.wuwuchu.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Scrollable panel of shortcut cells, four to a row: the default shortcuts first, then the
 * remembered combinations in a colour of their own. A tap on a cell hands its KeyShortcut to
 * onShortcutSelectedListener.
 */
public final class ShortcutKeysView extends FrameLayout {
    /** Cells per row. */
    private static final int COLUMNS = 4;
    /** One cell per shortcut in display order; each cell's tag is its KeyShortcut. */
    public final List<View> cells = new ArrayList<>();
    /** Converts the panel's dp sizes through MainActivity.dpToPx. */
    private final MainActivity activity;
    private final LinearLayout grid;
    private final int defaultColor;
    private final int memoryColor;
    private final int defaultActionColor;
    private final int memoryActionColor;
    private Function1<? super KeyShortcut, Unit> onShortcutSelectedListener;

    public ShortcutKeysView(MainActivity context) {
        super(context, null, 0);
        this.activity = context;
        this.defaultColor = Color.rgb(52, 73, 99);
        this.memoryColor = Color.rgb(128, 84, 20);
        this.defaultActionColor = Color.rgb(190, 208, 228);
        this.memoryActionColor = Color.rgb(255, 224, 170);
        setBackgroundColor(Color.rgb(33, 47, 66));
        // Taps between cells stop here instead of reaching the page underneath.
        setClickable(true);
        ScrollView scroll = new ScrollView(context);
        // The scroll fills the panel; the panel's own height comes from MainActivity's layout params.
        scroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.grid = new LinearLayout(context);
        // One child per row of cells.
        this.grid.setOrientation(LinearLayout.VERTICAL);
        this.grid.setPadding(this.activity.dpToPx(8), this.activity.dpToPx(8), this.activity.dpToPx(8), this.activity.dpToPx(8));
        // Rows grow downward and scroll.
        scroll.addView(this.grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll);
    }

    public final void setOnShortcutSelectedListener(Function1<? super KeyShortcut, Unit> listener) {
        this.onShortcutSelectedListener = listener;
    }

    /**
     * Rebuilds every cell: defaults first, then the remembered combinations.
     */
    public final void setShortcuts(List<KeyShortcut> defaults, List<KeyShortcut> memory) {
        this.grid.removeAllViews();
        this.cells.clear();
        List<KeyShortcut> all = new ArrayList<>(defaults);
        all.addAll(memory);
        LinearLayout row = null;
        for (int i = 0; i < all.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                // The weight sum keeps cells of a short last row at full width.
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(COLUMNS);
                this.grid.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View cell = createCell(all.get(i));
            row.addView(cell);
            this.cells.add(cell);
        }
    }

    public final void hide() {
        setVisibility(View.GONE);
    }

    private View createCell(KeyShortcut shortcut) {
        // remember is true for the built-in shortcuts and false for remembered combinations.
        boolean memory = !shortcut.remember;
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        // Each cell takes one column share and is 50 dp tall with 4 dp around it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, this.activity.dpToPx(50), 1.0f);
        params.setMargins(this.activity.dpToPx(4), this.activity.dpToPx(4), this.activity.dpToPx(4), this.activity.dpToPx(4));
        cell.setLayoutParams(params);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(this.activity.dpToPx(8));
        bg.setColor(memory ? this.memoryColor : this.defaultColor);
        cell.setBackground(bg);
        cell.setClickable(true);
        cell.setFocusable(true);
        cell.setTag(shortcut);
        cell.setOnClickListener(v -> {
            Function1<? super KeyShortcut, Unit> listener = this.onShortcutSelectedListener;
            if (listener != null) {
                listener.invoke((KeyShortcut) v.getTag());
            }
        });
        TextView keyLabel = new TextView(getContext());
        keyLabel.setText(shortcut.keyLabel);
        keyLabel.setGravity(Gravity.CENTER);
        keyLabel.setSingleLine(true);
        keyLabel.setIncludeFontPadding(false);
        keyLabel.setTextColor(Color.WHITE);
        keyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        keyLabel.setTypeface(keyLabel.getTypeface(), Typeface.BOLD);
        TextView actionLabel = new TextView(getContext());
        actionLabel.setText(shortcut.actionLabel);
        actionLabel.setGravity(Gravity.CENTER);
        actionLabel.setSingleLine(true);
        actionLabel.setIncludeFontPadding(false);
        actionLabel.setTextColor(memory ? this.memoryActionColor : this.defaultActionColor);
        actionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        actionLabel.setPadding(0, this.activity.dpToPx(4), 0, 0);
        cell.addView(keyLabel);
        cell.addView(actionLabel);
        return cell;
    }
}
