/*
 * Holds one keyboard row: its height in layout units and its list of items, with equals, hashCode
 * and toString over both fields.
 */
package app.controls;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RowSpec {
    public final float heightUnits;
    public final List items;

    public RowSpec(float heightUnits, List items) {
        this.heightUnits = heightUnits;
        this.items = items;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RowSpec)) {
            return false;
        }
        RowSpec rowSpec = (RowSpec) object;
        if (Float.compare(this.heightUnits, rowSpec.heightUnits) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.items, rowSpec.items)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equals 31 times the height hash plus the items hash; a null items list makes this throw.
        return this.items.hashCode() + Float.hashCode(this.heightUnits) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RowSpec(heightUnits=");
        sb.append(this.heightUnits);
        sb.append(", items=");
        sb.append(this.items);
        sb.append(')');
        return sb.toString();
    }
}
