/*
 * Holds the label and the underline indicator that ModeSelectorView creates for one input mode, so
 * setActiveMode can recolour the label and show or hide the indicator together. Equality and
 * hashing combine both views. hashCode dereferences both fields, so it relies on the non-null
 * views the selector passes in.
 */
package app.controls;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class ModeItemViews {
    public final TextView label;

    public final View indicator;

    public ModeItemViews(TextView label, View indicator) {
        this.label = label;
        this.indicator = indicator;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ModeItemViews)) {
            return false;
        }
        ModeItemViews that = (ModeItemViews) obj;
        if (!Intrinsics.areEqual(this.label, that.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.indicator, that.indicator)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return (this.label.hashCode() * 31) + this.indicator.hashCode();
    }

    @Override
    public final String toString() {
        return "ModeItemViews(label=" + this.label + ", indicator=" + this.indicator + ")";
    }
}
