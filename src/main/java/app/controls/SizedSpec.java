/*
 * Abstract base that gives subclasses a fixed size, read through getSize.
 */
package app.controls;

public abstract class SizedSpec {
    public final float size;

    public SizedSpec(float size) {
        this.size = size;
    }

    public float getSize() {
        return this.size;
    }
}
