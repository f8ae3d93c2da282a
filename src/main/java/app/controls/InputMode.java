/*
 * Three input modes, each carrying the label shown for it in the mode bar.
 */
package app.controls;

public enum InputMode {
    PHONE_KEYBOARD("手机键盘"),
    SHORTCUTS("快捷方式"),
    COMPUTER_KEYBOARD("电脑键盘");

    public final String label;

    InputMode(String label) {
        this.label = label;
    }
}
