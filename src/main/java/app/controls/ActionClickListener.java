/*
 * Sends a click to one of three control views, chosen by the integer given at construction. On
 * each click, target is cast to the type that integer selects, so a mismatched pair throws
 * ClassCastException at click time rather than at construction.
 */
package app.controls;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick and must match the concrete type of target.
     */
    public final int action;
    public final ViewGroup target;

    public ActionClickListener(ViewGroup viewGroup, int action) {
        this.action = action;
        this.target = viewGroup;
    }

    @Override
    public final void onClick(View view) {
        int index = this.action;
        ViewGroup viewGroup = this.target;
        switch (index) {
            // 0: ModeSelectorView. Forwards to its close listener when one is set.
            case 0:
                ModeSelectorView modeSelectorView = (ModeSelectorView) viewGroup;
                Intrinsics.checkNotNull(modeSelectorView, "this$0");
                Function0 listener = modeSelectorView.onCloseListener;
                if (listener != null) {
                    listener.invoke();
                }
                return;

            // 1: ToggleView. Forwards to its click listener when one is set; a null listener makes
            // the click do nothing.
            case 1:
                ToggleView toggleView = (ToggleView) viewGroup;
                Intrinsics.checkNotNull(toggleView, "this$0");
                Function0 toggleListener = toggleView.clickListener;
                if (toggleListener != null) {
                    toggleListener.invoke();
                }
                return;

            // Any other value: ToggleablePanel. Each click flips its checked state.
            default:
                ToggleablePanel toggleablePanel = (ToggleablePanel) viewGroup;
                Intrinsics.checkNotNull(toggleablePanel, "this$0");
                toggleablePanel.setChecked(!toggleablePanel.checked, true, true);
                return;
        }

    }
}
