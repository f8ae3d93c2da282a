/*
 * Pairs a key's spec with its on-screen rectangle. Equality compares both, with RectF.equals
 * checking all four edges.
 */
package app.controls;

import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

public final class KeyLayout {
    public final RectF rect;
    public final KeySpec spec;

    public KeyLayout(KeySpec keySpec, RectF rectF) {
        Intrinsics.checkNotNullParameter(keySpec, "spec");
        this.spec = keySpec;
        this.rect = rectF;
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof KeyLayout) && Intrinsics.areEqual(this.spec, ((KeyLayout) obj).spec) && Intrinsics.areEqual(this.rect, ((KeyLayout) obj).rect));
    }

    public final int hashCode() {
        // Dereferences rect, so a null rect, which the constructor does not check, throws
        // NullPointerException here.
        return this.rect.hashCode() + (this.spec.hashCode() * 31);
    }

    public final String toString() {
        return "KeyLayout(spec=" + this.spec + ", rect=" + this.rect + ")";
    }
}
