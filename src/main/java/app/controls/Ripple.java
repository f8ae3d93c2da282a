package app.controls;

/**
 * One click ripple at (x, y): a ring in color around a halo in haloColor, started at startTime.
 */
public final class Ripple {
    public final float x;
    public final float y;
    public final int color;
    public final int haloColor;
    public final long startTime;

    public Ripple(float x, float y, int color, int haloColor, long startTime) {
        this.x = x;
        this.y = y;
        this.color = color;
        this.haloColor = haloColor;
        this.startTime = startTime;
    }
}
