/*
 * Layout item for an empty gap whose size is its width. Equality uses Float.compare, so NaN equals
 * NaN and 0.0 differs from -0.0, which matches Float.hashCode.
 */
package app.controls;

public final class GapItem extends SizedSpec {
    public final float width;

    public GapItem(float width) {
        super(width);
        this.width = width;
    }

    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof GapItem && Float.compare(this.width, ((GapItem) obj).width) == 0);
    }

    @Override // app.controls.SizedSpec
    public final float getSize() {
        return this.width;
    }

    public final int hashCode() {
        return Float.hashCode(this.width);
    }

    public final String toString() {
        return "GapItem(widthUnits=" + this.width + ")";
    }
}
