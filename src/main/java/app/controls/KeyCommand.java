/*
 * One key press or release, with value equality over both the code and the direction.
 */
package app.controls;

public final class KeyCommand {
    public final boolean isDown;
    public final int keyCode;

    public KeyCommand(int keyCode, boolean isDown) {
        this.keyCode = keyCode;
        this.isDown = isDown;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyCommand)) {
            return false;
        }
        KeyCommand keyCommand = (KeyCommand) obj;
        return this.keyCode == keyCommand.keyCode && this.isDown == keyCommand.isDown;
    }

    /**
     * The hash is keyCode times 31, plus 1 when down. For example, code 66 down gives 2047 and up
     * gives 2046. Very large codes wrap on overflow.
     */
    public final int hashCode() {
        int result = this.keyCode * 31;
        int downHash = this.isDown ? 1 : 0;
        return result + downHash;
    }

    public final String toString() {
        return "KeyCommand(keyCode=" + this.keyCode + ", isDown=" + this.isDown + ")";
    }
}
