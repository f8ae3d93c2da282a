package app.controls;

import android.view.View;
import android.view.ViewGroup;

import functions.ActionListener;
import util.Checks;

/**
 * One click listener for three view kinds. action decides how target is cast, so it must match the
 * target's actual type.
 */
public final class ActionClickListener implements View.OnClickListener {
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
            // 0: ActionButtonView. Forwards to its click listener when one is set.
            case 0:
                ActionButtonView actionButtonView = (ActionButtonView) viewGroup;
                Checks.checkNotNull(actionButtonView, "this$0");
                ActionListener listener = actionButtonView.clickListener;
                if (listener != null) {
                    ((ActionCallback) listener).invoke();
                }
                return;

            // 1: ToggleView. Forwards to its click listener the same way.
            case 1:
                ToggleView toggleView = (ToggleView) viewGroup;
                int toggleInit = ToggleView.classInitTrigger;
                Checks.checkNotNull(toggleView, "this$0");
                ActionListener toggleListener = toggleView.clickListener;
                if (toggleListener != null) {
                    ((ActionCallback) toggleListener).invoke();
                }
                return;

            // Any other value: ToggleablePanel. Each click flips its expanded state.
            default:
                ToggleablePanel toggleablePanel = (ToggleablePanel) viewGroup;
                int panelInit = ToggleablePanel.classInitTrigger;
                Checks.checkNotNull(toggleablePanel, "this$0");
                toggleablePanel.setExpanded(!toggleablePanel.expanded, true, true);
                return;
        }

    }
}
