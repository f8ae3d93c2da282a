/*
 * How a key's labels are shown: one centred line, or several stacked lines.
 */
package app.controls;

public enum LabelMode {
    CENTER,
    STACKED;
}
