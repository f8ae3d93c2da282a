/*
 * Pairs a key's label and key code with a mutable RectF for its bounds on screen. equals, hashCode
 * and toString all include the rect, so moving or resizing a button changes its equality and hash.
 * A button stored in a hash set, or used as a map key, can then no longer be found.
 */
package app.controls;

import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

public final class KeyButton {
    public final String text;
    public final int keyCode;
    public final RectF rect;

    public KeyButton(String text, int keyCode) {
        this.text = text;
        this.keyCode = keyCode;
        // Starts as an empty RectF of all zeros; the field is final, so bounds are changed in
        // place.
        this.rect = new RectF();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof KeyButton)) {
            return false;
        }
        KeyButton keyButton = (KeyButton) object;
        if (!Intrinsics.areEqual(this.text, keyButton.text)) {
            return false;
        }
        if (this.keyCode != keyButton.keyCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rect, keyButton.rect)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.rect.hashCode() + ((Integer.hashCode(this.keyCode) + this.text.hashCode() * 31) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("KeyButton(text=");
        sb.append(this.text);
        sb.append(", keyCode=");
        sb.append(this.keyCode);
        sb.append(", rect=");
        sb.append(this.rect);
        sb.append(')');
        return sb.toString();
    }
}
