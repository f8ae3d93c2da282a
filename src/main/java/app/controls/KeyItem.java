/*
 * Wraps a KeySpec as a sized layout item whose size is the spec's widthUnits. Equality and hash
 * follow the spec, and a null spec throws NullPointerException in the constructor.
 */
package app.controls;

import kotlin.jvm.internal.Intrinsics;

public final class KeyItem extends SizedSpec {
    public final KeySpec key;

    public KeyItem(KeySpec keySpec) {
        super(keySpec.widthUnits);
        this.key = keySpec;
    }

    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof KeyItem && Intrinsics.areEqual(this.key, ((KeyItem) obj).key));
    }

    public final int hashCode() {
        return this.key.hashCode();
    }

    public final String toString() {
        return "KeyItem(key=" + this.key + ")";
    }
}
