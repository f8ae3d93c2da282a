/*
 * Holds one keyboard key: its id, key code, width in layout units, label lines, label mode and
 * modifier flag, with value equality over all six. The last constructor argument is a bit mask.
 * Bit 0x10 picks the label mode from the number of labels, and bit 0x20 forces isModifier to
 * false.
 */
package app.controls;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class KeySpec {
    public final String id;
    public final int keyCode;
    public final float widthUnits;
    public final List labels;
    public final LabelMode labelMode;
    public final boolean isModifier;

    public KeySpec(String id, int keyCode, float widthUnits, List labels, boolean isModifier, int defaults) {
        LabelMode labelMode;
        // Bits of the mask select the default label mode and modifier flag
        if ((defaults & 0x10) != 0) {
            // Two or more labels give STACKED; zero or one gives CENTER.
            if (labels.size() > 1) {
                labelMode = LabelMode.STACKED;
            } else {
                labelMode = LabelMode.CENTER;
            }
        } else {
            labelMode = null;
        }
        // Without bit 0x10 the mode stays null and this check throws, so every successful
        // construction has that bit set.
        Intrinsics.checkNotNull(labelMode, "labelMode");
        // Bit 0x20 overrides the isModifier argument; defaults 0x30 yields a non-modifier key
        // whose mode depends on the label count.
        boolean flag = (defaults & 0x20) != 0 ? false : isModifier;
        this.id = id;
        this.keyCode = keyCode;
        this.widthUnits = widthUnits;
        this.labels = labels;
        this.labelMode = labelMode;
        this.isModifier = flag;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof KeySpec)) {
            return false;
        }
        KeySpec keySpec = (KeySpec) object;
        if (!Intrinsics.areEqual(this.id, keySpec.id)) {
            return false;
        }
        if (this.keyCode != keySpec.keyCode) {
            return false;
        }
        if (Float.compare(this.widthUnits, keySpec.widthUnits) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.labels, keySpec.labels)) {
            return false;
        }
        if (this.labelMode != keySpec.labelMode) {
            return false;
        }
        return this.isModifier == keySpec.isModifier;
    }

    @Override
    public final int hashCode() {
        int idHash = this.id.hashCode();
        int keyCodeHash = Integer.hashCode(this.keyCode);
        int widthHash = Float.hashCode(this.widthUnits);
        int labelsHash = this.labels.hashCode();
        int labelModeHash = this.labelMode.hashCode();
        int modifierHash = this.isModifier ? 1 : 0;
        // Neither labels nor labelMode can be null here. The constructor calls labels.size() and
        // rejects a null mode.
        return ((((idHash * 31 + keyCodeHash) * 31 + widthHash) * 31 + labelsHash) * 31 + labelModeHash) * 31 + modifierHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("KeySpec(id=");
        sb.append(this.id);
        sb.append(", keyCode=");
        sb.append(this.keyCode);
        sb.append(", widthUnits=");
        sb.append(this.widthUnits);
        sb.append(", labels=");
        sb.append(this.labels);
        sb.append(", labelMode=");
        sb.append(this.labelMode);
        sb.append(", isModifier=");
        sb.append(this.isModifier);
        sb.append(')');
        return sb.toString();
    }
}
