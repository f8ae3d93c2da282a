/*
 * Adapts a boolean switch change into one of ToggleView's setting callbacks, chosen by the index
 * given when the listener is built. invoke unboxes the argument and hands it to notifyChanged for
 * every index. notifyChanged drops the change while the ToggleView reports updating, and skips any
 * callback that is unset.
 */
package app.controls;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Boolean callback for one of ten ToggleView settings, picked by index. Always returns Unit.INSTANCE.
 */
public final class SettingChangeListener extends Lambda implements Function1 {
    public final int index;
    public final ToggleView settings;

    public SettingChangeListener(ToggleView settings, int index) {
        super(1);
        this.index = index;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be a non-null Boolean; anything else throws on the cast or the
        // unboxing.
        boolean v = ((Boolean) p1).booleanValue();
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            default:
                this.notifyChanged(v);
                break;
        }
        return unit;
    }

    public final void notifyChanged(boolean v) {
        int kind = this.index;
        ToggleView settings = this.settings;
        // Indices 1 and 3 both reach the touch-mode callback: 1 passes the inverted value and 3
        // passes it as given. Any index above 8 or below 0 falls through to the help-hints
        // callback.
        switch (kind) {
            case 0:
                // Each case repeats the updating check, so a change made while ToggleView is
                // updating does not reach a callback.
                if (!settings.updating) {
                    Function1 f = settings.getOnAutoRotateChanged();
                    if (f != null) f.invoke(v);
                }
                break;
            case 1:
                if (!settings.updating) {
                    Function1 f = settings.getOnTouchModeChanged();
                    // At index 1, a switch turned on reports false and a switch turned off reports
                    // true.
                    if (f != null) f.invoke(!v);
                }
                break;
            case 2:
                if (!settings.updating) {
                    Function1 f = settings.getOnDoubleClickChanged();
                    if (f != null) f.invoke(v);
                }
                break;
            case 3:
                if (!settings.updating) {
                    Function1 f = settings.getOnTouchModeChanged();
                    if (f != null) f.invoke(v);
                }
                break;
            case 4:
                if (!settings.updating) {
                    Function1 f = settings.getOnShowAllControlsChanged();
                    if (f != null) f.invoke(v);
                }
                break;
            case 5:
                if (!settings.updating) {
                    Function1 f = settings.getOnShowMouseControlChanged();
                    if (f != null) f.invoke(v);
                }
                break;
            case 6:
                if (!settings.updating) {
                    Function1 f = settings.getOnShowKeyboardControlChanged();
                    if (f != null) f.invoke(v);
                }
                break;
            case 7:
                if (!settings.updating) {
                    Function1 f = settings.getOnShowQuickControlChanged();
                    if (f != null) f.invoke(v);
                }
                break;
            case 8:
                if (!settings.updating) {
                    Function1 f = settings.getOnShowTouchToggleControlChanged();
                    if (f != null) f.invoke(v);
                }
                break;
            default:
                if (!settings.updating) {
                    Function1 f = settings.getOnShowHelpHintsChanged();
                    if (f != null) f.invoke(v);
                }
                break;
        }
    }
}
