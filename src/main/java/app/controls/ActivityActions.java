/*
 * Turns UI callbacks into actions on the main activity. invoke receives one argument, casts it
 * according to actionId, and then does one of three things: sends key events, switches the input
 * mode, or hands a boolean to applyToggle. applyToggle changes one or more fields of the
 * activity's controlSettings, saves them only when something changed, and then pushes the state
 * and refreshes the affected controls. sendNavigationKeyEvent forwards a key code to the page by
 * running a short script in the activity's WebView. Each instance is bound to one activity and one
 * actionId, so an argument of the wrong type for that id fails with a ClassCastException.
 */
package app.controls;

import android.util.Log;
import android.webkit.WebView;

import com.example.wuwuchu.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/** One callback class shared by several activity actions; {@code actionId} selects the action. */
public final class ActivityActions extends Lambda implements Function1 {
    /**
     * Fixed at construction and read by all three methods. Ids 0 and 1 handle key lists, 2 to 4
     * navigation keys, 5 shortcuts and 6 the input mode; 7 and every other value go to
     * applyToggle.
     */
    public final int actionId;
    public final MainActivity activity;

    public ActivityActions(MainActivity activity, int actionId) {
        // The arity 1 passed to Lambda matches the single argument of Function1.invoke.
        super(1);
        this.actionId = actionId;
        this.activity = activity;
    }

    /**
     * Called from invoke with the unboxed Boolean. Every branch that edits controlSettings follows
     * one pattern: build a copy with the new value, then assign and save it only if it differs.
     * pushSettingsState and the view refreshes still run even when nothing changed. Ids outside 7
     * to 15 fall to the default branch, which edits showHelpHints.
     */
    public final void applyToggle(boolean enabled) {
        int id = this.actionId;
        MainActivity mainActivity = this.activity;
        switch (id) {
            case 7:
                // Id 7 logs the value before applying it; id 10 below makes the same
                // applyTouchMode call without the log.
                Log.d("MainActivity", "触摸状态切换: " + enabled);
                mainActivity.applyTouchMode(enabled);
                return;
            case 8: {
                // The first three fields stay as they are. The last five (mouse, keyboard button,
                // navigation keys, touch toggle, help hints) all take enabled.
                SettingsState updated = mainActivity.controlSettings.copy(mainActivity.controlSettings.sensorRotationEnabled, mainActivity.controlSettings.touchModeEnabled, mainActivity.controlSettings.doubleClickEnabled, enabled, enabled, enabled, enabled, enabled);
                // The comparison goes through Intrinsics.areEqual, so equals decides. For example,
                // turning everything off when all five flags are already false skips
                // saveControlSettings, but the calls below still run.
                if (!Intrinsics.areEqual(mainActivity.controlSettings, updated)) {
                    mainActivity.controlSettings = updated;
                    mainActivity.saveControlSettings();
                }
                // Panels are hidden only on disable; enabling does not open them.
                if (!enabled) {
                    mainActivity.hideKeyboardPanels();
                }
                TouchToggleButton touchToggleButton = mainActivity.touchToggleButtonView;
                if (touchToggleButton != null) {
                    // The button shows the stored touchModeEnabled flag rather than enabled.
                    touchToggleButton.setTouchEnabled(mainActivity.controlSettings.touchModeEnabled);
                }
                // Runs after controlSettings has been reassigned, so anything these calls read
                // from it sees the new copy.
                mainActivity.pushSettingsState();
                mainActivity.updateControlVisibility();
                mainActivity.setHelpHintsEnabled(enabled);
                return;
            }
            case 9:
                // Ids 9 and 10 hand the whole change to the activity; this class leaves
                // controlSettings alone for them.
                mainActivity.setSensorRotation(enabled);
                return;
            case 10:
                mainActivity.applyTouchMode(enabled);
                return;
            case 11: {
                SettingsState settingsState = mainActivity.controlSettings;
                // The field check stops repeated calls with the same value from rewriting storage;
                // pushSettingsState and setDoubleClickEnabled still run every time.
                if (settingsState.doubleClickEnabled != enabled) {
                    // Only the third field, doubleClickEnabled, takes enabled.
                    mainActivity.controlSettings = settingsState.copy(settingsState.sensorRotationEnabled, settingsState.touchModeEnabled, enabled, settingsState.showMouseControl, settingsState.showKeyboardControl, settingsState.showQuickControl, settingsState.showTouchToggleControl, settingsState.showHelpHints);
                    mainActivity.saveControlSettings();
                }
                mainActivity.pushSettingsState();
                mainActivity.setDoubleClickEnabled(enabled);
                return;
            }
            case 12: {
                SettingsState settingsState = mainActivity.controlSettings;
                if (settingsState.showMouseControl != enabled) {
                    // Only the fourth field, showMouseControl, takes enabled.
                    mainActivity.controlSettings = settingsState.copy(settingsState.sensorRotationEnabled, settingsState.touchModeEnabled, settingsState.doubleClickEnabled, enabled, settingsState.showKeyboardControl, settingsState.showQuickControl, settingsState.showTouchToggleControl, settingsState.showHelpHints);
                    mainActivity.saveControlSettings();
                }
                mainActivity.pushSettingsState();
                mainActivity.updateControlVisibility();
                return;
            }
            case 13: {
                SettingsState settingsState = mainActivity.controlSettings;
                if (settingsState.showKeyboardControl != enabled) {
                    // Only the fifth field, showKeyboardControl, takes enabled.
                    mainActivity.controlSettings = settingsState.copy(settingsState.sensorRotationEnabled, settingsState.touchModeEnabled, settingsState.doubleClickEnabled, settingsState.showMouseControl, enabled, settingsState.showQuickControl, settingsState.showTouchToggleControl, settingsState.showHelpHints);
                    mainActivity.saveControlSettings();
                }
                // Closes the keyboard panels before the visibility refresh, so they are shut when
                // the keyboard control is turned off.
                if (!enabled) {
                    mainActivity.hideKeyboardPanels();
                }
                mainActivity.pushSettingsState();
                mainActivity.updateControlVisibility();
                return;
            }
            case 14: {
                SettingsState settingsState = mainActivity.controlSettings;
                if (settingsState.showQuickControl != enabled) {
                    // Only the sixth field, showQuickControl, takes enabled.
                    mainActivity.controlSettings = settingsState.copy(settingsState.sensorRotationEnabled, settingsState.touchModeEnabled, settingsState.doubleClickEnabled, settingsState.showMouseControl, settingsState.showKeyboardControl, enabled, settingsState.showTouchToggleControl, settingsState.showHelpHints);
                    mainActivity.saveControlSettings();
                }
                mainActivity.pushSettingsState();
                mainActivity.updateControlVisibility();
                return;
            }
            case 15: {
                SettingsState settingsState = mainActivity.controlSettings;
                if (settingsState.showTouchToggleControl != enabled) {
                    // Only the seventh field, showTouchToggleControl, takes enabled.
                    mainActivity.controlSettings = settingsState.copy(settingsState.sensorRotationEnabled, settingsState.touchModeEnabled, settingsState.doubleClickEnabled, settingsState.showMouseControl, settingsState.showKeyboardControl, settingsState.showQuickControl, enabled, settingsState.showHelpHints);
                    mainActivity.saveControlSettings();
                }
                // The button is refreshed from touchModeEnabled, which this branch leaves as it was.
                TouchToggleButton touchToggleButton = mainActivity.touchToggleButtonView;
                if (touchToggleButton != null) {
                    touchToggleButton.setTouchEnabled(mainActivity.controlSettings.touchModeEnabled);
                }
                mainActivity.pushSettingsState();
                mainActivity.updateControlVisibility();
                return;
            }
            default: {
                // Reached for id 16 and for any id outside 7 to 15, negative ones included.
                SettingsState settingsState = mainActivity.controlSettings;
                if (settingsState.showHelpHints != enabled) {
                    // Only the eighth field, showHelpHints, takes enabled.
                    mainActivity.controlSettings = settingsState.copy(settingsState.sensorRotationEnabled, settingsState.touchModeEnabled, settingsState.doubleClickEnabled, settingsState.showMouseControl, settingsState.showKeyboardControl, settingsState.showQuickControl, settingsState.showTouchToggleControl, enabled);
                    mainActivity.saveControlSettings();
                }
                mainActivity.pushSettingsState();
                mainActivity.setHelpHintsEnabled(enabled);
                return;
            }
        }
    }

    /**
     * Returns Unit for every id. The argument type depends on actionId: a List for 0 and 1, a
     * Number for 2 to 4, a KeyShortcut for 5, an InputMode for 6 and a Boolean otherwise. A
     * mismatch throws ClassCastException at the cast.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        int id = this.actionId;
        MainActivity mainActivity = this.activity;
        switch (id) {
            // The inner switch repeats the outer id, so id 0 always sends the list as key commands
            // and never reaches the inner default.
            case 0: {
                List list = (List) value;
                switch (id) {
                    case 0:
                        // A null list fails here, and the error names the parameter.
                        Intrinsics.checkNotNullParameter(list, "commands");
                        mainActivity.sendRemoteKeySequence(list);
                        break;
                    default:
                        Intrinsics.checkNotNullParameter(list, "keyCodes");
                        MainActivity.updateMemorySlots(mainActivity, list);
                        break;
                }
                return unit;
            }
            // For id 1 the inner switch takes its default, so the list is treated as key codes and
            // stored through updateMemorySlots instead of being sent.
            case 1: {
                List list = (List) value;
                switch (id) {
                    case 0:
                        Intrinsics.checkNotNullParameter(list, "commands");
                        mainActivity.sendRemoteKeySequence(list);
                        break;
                    default:
                        Intrinsics.checkNotNullParameter(list, "keyCodes");
                        MainActivity.updateMemorySlots(mainActivity, list);
                        break;
                }
                return unit;
            }
            // Ids 2, 3 and 4 unbox the Number to an int key code; sendNavigationKeyEvent then
            // picks the script by the same id.
            case 2:
                sendNavigationKeyEvent(((Number) value).intValue());
                return unit;
            case 3:
                sendNavigationKeyEvent(((Number) value).intValue());
                return unit;
            case 4:
                sendNavigationKeyEvent(((Number) value).intValue());
                return unit;
            case 5: {
                KeyShortcut keyShortcut = (KeyShortcut) value;
                Intrinsics.checkNotNullParameter(keyShortcut, "shortcut");
                List keyCodes = keyShortcut.keyCodes;
                // An empty key list sends nothing; the press and release sequence is built only
                // when there is at least one code.
                if (!keyCodes.isEmpty()) {
                    // Press every key in order, then release them in reverse order
                    ArrayList arrayList = new ArrayList();
                    Iterator it = keyCodes.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            // listIterator(size) starts past the last element, so hasPrevious and
                            // previous walk backward. For example, codes [17, 67] give down 17,
                            // down 67, up 67, up 17, all sent in a single call.
                            ListIterator reversed = keyCodes.listIterator(keyCodes.size());
                            while (true) {
                                if (!reversed.hasPrevious()) {
                                    break;
                                }
                                arrayList.add(new KeyCommand(((Number) reversed.previous()).intValue(), false));
                            }
                            mainActivity.sendRemoteKeySequence(arrayList);
                            break;
                        } else {
                            arrayList.add(new KeyCommand(((Number) it.next()).intValue(), true));
                        }
                    }
                }
                // The memory slots take the codes only when remember is false, and this also runs
                // for an empty list.
                if (!keyShortcut.remember) {
                    MainActivity.updateMemorySlots(mainActivity, keyCodes);
                }
                return unit;
            }
            case 6: {
                InputMode inputMode = (InputMode) value;
                Intrinsics.checkNotNullParameter(inputMode, "mode");
                // Branching is by ordinal, so reordering the InputMode constants changes which
                // action runs.
                int ordinal = inputMode.ordinal();
                if (ordinal == 0) {
                    // Ordinals 0 and 2 store the mode before switching. Ordinal 1 switches to
                    // shortcuts and leaves inputMode as it was. Any higher ordinal does nothing.
                    mainActivity.inputMode = inputMode;
                    mainActivity.switchToPhoneKeyboard();
                } else if (ordinal != 1) {
                    if (ordinal == 2) {
                        mainActivity.inputMode = inputMode;
                        mainActivity.switchToComputerKeyboard();
                    }
                } else {
                    mainActivity.switchToShortcuts();
                }
                return unit;
            }
            // Every remaining id unboxes a Boolean for applyToggle; a null argument throws
            // NullPointerException on unboxing.
            case 7:
                applyToggle(((Boolean) value).booleanValue());
                return unit;
            case 8:
                applyToggle(((Boolean) value).booleanValue());
                return unit;
            case 9:
                applyToggle(((Boolean) value).booleanValue());
                return unit;
            case 10:
                applyToggle(((Boolean) value).booleanValue());
                return unit;
            case 11:
                applyToggle(((Boolean) value).booleanValue());
                return unit;
            case 12:
                applyToggle(((Boolean) value).booleanValue());
                return unit;
            case 13:
                applyToggle(((Boolean) value).booleanValue());
                return unit;
            case 14:
                applyToggle(((Boolean) value).booleanValue());
                return unit;
            case 15:
                applyToggle(((Boolean) value).booleanValue());
                return unit;
            default:
                applyToggle(((Boolean) value).booleanValue());
                return unit;
        }
    }

    /**
     * Picks the page function by actionId: 2 calls sendNavigationKey, 3 calls
     * sendNavigationKeyRepeat, and any other id calls sendNavigationKeyUp. The int is spliced into
     * the script text, and the typeof guard makes the call do nothing when the page lacks that
     * function.
     */
    public final void sendNavigationKeyEvent(int keyCode) {
        int id = this.actionId;
        MainActivity mainActivity = this.activity;
        WebView webView = null;
        switch (id) {
            case 2:
                Log.d("MainActivity", "导航键: keyCode=" + keyCode);
                webView = mainActivity.webView;
                if (webView != null) {
                    // evaluateJavascript gets no result callback, so neither the script's return
                    // value nor any page error comes back. WebView calls must be made on the
                    // thread that owns the view.
                    webView.evaluateJavascript("\n            (function() {\n                if (typeof sendNavigationKey === 'function') {\n                    sendNavigationKey(" + keyCode + ");\n                }\n            })();\n        ", null);
                    return;
                } else {
                    // A null webView raises UninitializedPropertyAccessException; the throw null
                    // after it is never reached because that call always throws.
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
            case 3:
                Log.d("MainActivity", "导航键重复: keyCode=" + keyCode);
                webView = mainActivity.webView;
                if (webView != null) {
                    webView.evaluateJavascript("\n            (function() {\n                if (typeof sendNavigationKeyRepeat === 'function') {\n                    sendNavigationKeyRepeat(" + keyCode + ");\n                }\n            })();\n        ", null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
            default:
                Log.d("MainActivity", "导航键松开: keyCode=" + keyCode);
                webView = mainActivity.webView;
                if (webView != null) {
                    webView.evaluateJavascript("\n            (function() {\n                if (typeof sendNavigationKeyUp === 'function') {\n                    sendNavigationKeyUp(" + keyCode + ");\n                }\n            })();\n        ", null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
        }
    }
}
