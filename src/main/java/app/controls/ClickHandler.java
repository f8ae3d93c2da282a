/*
 * Shared click listener whose kind picks the action. Kinds 0 and 1 cast owner to ToggleView and
 * target to ToggleablePanel, then flip the panel's checked state. Every other kind casts owner to
 * ModeSelectorView and target to InputMode, makes that mode active and then reports it.
 * ModeSelectorView builds its mode items with kind 2. The casts throw ClassCastException when
 * owner or target does not match the kind.
 */
package app.controls;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final ViewGroup owner;
    public final Object target;

    public ClickHandler(ViewGroup owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        Object target = this.target;
        ViewGroup owner = this.owner;
        switch (kind) {
            case 0:
                ToggleView toggleView = (ToggleView) owner;
                ToggleablePanel switchView = (ToggleablePanel) target;
                Intrinsics.checkNotNullParameter(toggleView, "this$0");
                Intrinsics.checkNotNullParameter(switchView, "$switchView");
                // While the ToggleView reports updating, the click is ignored and the panel keeps
                // its current state.
                if (toggleView.updating) {
                    return;
                }
                switchView.setChecked(!switchView.checked, true, true);
                return;
            case 1:
                ToggleView toggleView2 = (ToggleView) owner;
                ToggleablePanel switchView2 = (ToggleablePanel) target;
                Intrinsics.checkNotNullParameter(toggleView2, "this$0");
                if (toggleView2.updating) return;
                switchView2.setChecked(!switchView2.checked, true, true);
                return;
            default:
                ModeSelectorView selector = (ModeSelectorView) owner;
                InputMode mode = (InputMode) target;
                Intrinsics.checkNotNullParameter(selector, "this$0");
                Intrinsics.checkNotNullParameter(mode, "$mode");
                // The mode is applied before the listener runs, so a listener reading
                // getActiveMode sees the new mode; with no listener set, the highlight still
                // moves.
                selector.setActiveMode(mode);
                Function1 f = selector.onModeSelectedListener;
                if (f == null) return;
                f.invoke(mode);
                return;
        }
    }
}
