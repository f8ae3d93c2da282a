/*
 * A one-argument Kotlin function with two behaviours picked by mode. COMMAND (0) renders a
 * KeyCommand as a short object string. KEY (1, or any other non-zero mode) turns a numeric key
 * code into a short label: named keys get words, digits and capitals get their characters, and
 * punctuation codes get symbols.
 */
package app.controls;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class KeyLabelFormatter extends Lambda<String> implements Function1<Object, String> {
    public static final KeyLabelFormatter COMMAND = new KeyLabelFormatter(0);
    public static final KeyLabelFormatter KEY = new KeyLabelFormatter(1);
    public final int mode;

    public KeyLabelFormatter(int mode) {
        // The 1 passed to Lambda is the function's arity.
        super(1);
        this.mode = mode;
    }

    @Override
    public final String invoke(Object obj) {
        String label;
        switch (mode) {
            case 0:
                KeyCommand command = (KeyCommand) obj;
                Intrinsics.checkNotNull(command, "command");
                // Keys are unquoted, so the output, e.g. {keyCode:65,isDown:true}, is a JavaScript
                // object literal rather than strict JSON.
                return "{keyCode:" + command.keyCode + ",isDown:" + command.isDown + "}";

            default:
                // Any argument that is not a Number throws ClassCastException here.
                int i = ((Number) obj).intValue();
                if (i == 8) {
                    label = "Back";
                } else if (i == 9) {
                    label = "TAB";
                } else if (i == 13) {
                    label = "Enter";
                } else if (i == 16) {
                    label = "Shift";
                } else if (i == 17) {
                    label = "Ctrl";
                } else if (i == 18) {
                    label = "ALT";
                } else if (i == 20) {
                    label = "Caps";
                } else if (i == 27) {
                    label = "Esc";
                } else if (i == 32) {
                    label = "Space";
                } else if (i == 45) {
                    label = "Ins";
                } else if (i == 46) {
                    label = "Del";
                } else if (i == 91) {
                    label = "Win";
                } else {
                    // Digit and capital-letter codes are their own ASCII characters: 48 gives "0"
                    // and 65 gives "A". Lower-case codes are not matched, so 97 gives "Key97".
                    if ((48 <= i && i < 58) || (65 <= i && i < 91)) {
                        label = String.valueOf((char) i);
                    } else {
                        if (112 <= i && i < 124) {
                            // Covers twelve function keys: 112 gives F1 and 123 gives F12.
                            return "F" + (i - 111);
                        }
                        if (i == 186) {
                            return ";";
                        } else if (i == 187) {
                            return "=";
                        } else if (i == 188) {
                            return ",";
                        } else if (i == 189) {
                            return "-";
                        } else if (i == 190) {
                            return ".";
                        } else if (i == 191) {
                            return "/";
                        } else if (i == 192) {
                            return "`";
                        } else if (i == 219) {
                            return "[";
                        } else if (i == 220) {
                            return "\\";
                        } else if (i == 221) {
                            return "]";
                        } else if (i == 222) {
                            return "'";
                        } else {
                            // Any code not matched above, including negatives, gets a generic
                            // label; 300 gives "Key300".
                            return "Key" + i;
                        }
                    }
                }
                return label;
        }
    }
}
