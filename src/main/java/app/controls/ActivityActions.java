package app.controls;

import android.util.Log;
import android.webkit.WebView;

import com.example.wuwuchu.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/** One callback class shared by several activity actions; {@code actionId} selects the action. */
public final class ActivityActions extends p0.b_2 implements o0.b_2 {
    public final int actionId;
    public final MainActivity activity;

    public ActivityActions(MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    /**
     * Handles the boolean actions. Ids 7 and 10 switch touch mode and 9 sets sensor rotation. Id 8
     * sets several control flags at once. Ids 11 to 15 and the default each own one settings flag.
     * A flag is saved only when its value changes, but the state is pushed every time.
     */
    public final void applyToggle(boolean enabled) {
        int id = this.actionId;
        MainActivity mainActivity = this.activity;
        switch (id) {
            // Ids 7 and 10 do the same work; only 7 logs the change.
            case 7:
                Log.d("MainActivity", "触摸状态切换: " + enabled);
                MainActivity.applyTouchMode(mainActivity, enabled);
                return;
            case 8: {
                // The mask keeps a field wherever its bit is set. 7 is 0b00000111, so the first
                // three fields stay as they are. The last five (keyboard button, panels, landscape
                // button, touch toggle, help hints) all take enabled.
                SettingsState updated = SettingsState.copy$default(mainActivity.controlSettings, false, false, false, enabled, enabled, enabled, enabled, enabled, 7);
                if (!j0.a_2.d(mainActivity.controlSettings, updated)) {
                    mainActivity.controlSettings = updated;
                    mainActivity.saveControlSettings();
                }
                // Turning the group off also closes any keyboard panels that are already open.
                if (!enabled) {
                    mainActivity.hideKeyboardPanels();
                }
                TouchToggleButton touchToggleButton = mainActivity.touchToggleButtonView;
                if (touchToggleButton != null) {
                    // The button shows the stored touchEnabled flag rather than enabled.
                    touchToggleButton.setTouchEnabled(mainActivity.controlSettings.touchEnabled);
                }
                // This is pushed even when nothing was saved, so the page receives the current
                // state on every toggle.
                mainActivity.pushSettingsState();
                mainActivity.updateControlVisibility();
                // Hints follow enabled directly, matching the help-hints field written above.
                mainActivity.setHelpHintsEnabled(enabled);
                return;
            }
            case 9:
                mainActivity.setSensorRotation(enabled);
                return;
            case 10:
                MainActivity.applyTouchMode(mainActivity, enabled);
                return;
            case 11: {
                SettingsState settingsState = mainActivity.controlSettings;
                if (settingsState.doubleClickEnabled != enabled) {
                    // 251 is 0b11111011. Only bit 2 is clear, so only the third field,
                    // doubleClickEnabled, takes enabled.
                    mainActivity.controlSettings = SettingsState.copy$default(settingsState, false, false, enabled, false, false, false, false, false, 251);
                    mainActivity.saveControlSettings();
                }
                mainActivity.pushSettingsState();
                mainActivity.setDoubleClickEnabled(enabled);
                return;
            }
            case 12: {
                SettingsState settingsState = mainActivity.controlSettings;
                if (settingsState.keyboardButtonVisible != enabled) {
                    // 247 clears only bit 3, the keyboard-button field.
                    mainActivity.controlSettings = SettingsState.copy$default(settingsState, false, false, false, enabled, false, false, false, false, 247);
                    mainActivity.saveControlSettings();
                }
                mainActivity.pushSettingsState();
                mainActivity.updateControlVisibility();
                return;
            }
            case 13: {
                SettingsState settingsState = mainActivity.controlSettings;
                if (settingsState.panelsEnabled != enabled) {
                    // 239 clears only bit 4, the panels field.
                    mainActivity.controlSettings = SettingsState.copy$default(settingsState, false, false, false, false, enabled, false, false, false, 239);
                    mainActivity.saveControlSettings();
                }
                // As with id 8, disabling also closes any open panels.
                if (!enabled) {
                    mainActivity.hideKeyboardPanels();
                }
                mainActivity.pushSettingsState();
                mainActivity.updateControlVisibility();
                return;
            }
            case 14: {
                SettingsState settingsState = mainActivity.controlSettings;
                if (settingsState.landscapeButtonVisible != enabled) {
                    // 223 clears only bit 5, the landscape-button field.
                    mainActivity.controlSettings = SettingsState.copy$default(settingsState, false, false, false, false, false, enabled, false, false, 223);
                    mainActivity.saveControlSettings();
                }
                mainActivity.pushSettingsState();
                mainActivity.updateControlVisibility();
                return;
            }
            case 15: {
                SettingsState settingsState = mainActivity.controlSettings;
                if (settingsState.touchToggleVisible != enabled) {
                    // 191 clears only bit 6, the touch-toggle field.
                    mainActivity.controlSettings = SettingsState.copy$default(settingsState, false, false, false, false, false, false, enabled, false, 191);
                    mainActivity.saveControlSettings();
                }
                // The button is refreshed from touchEnabled, which this branch leaves as it was.
                TouchToggleButton touchToggleButton = mainActivity.touchToggleButtonView;
                if (touchToggleButton != null) {
                    touchToggleButton.setTouchEnabled(mainActivity.controlSettings.touchEnabled);
                }
                mainActivity.pushSettingsState();
                mainActivity.updateControlVisibility();
                return;
            }
            // Any id not listed, including 16, toggles help hints.
            default: {
                SettingsState settingsState = mainActivity.controlSettings;
                if (settingsState.helpHintsEnabled != enabled) {
                    // 127 is 0b01111111. Only bit 7 is clear, so only the eighth field,
                    // helpHintsEnabled, changes.
                    mainActivity.controlSettings = SettingsState.copy$default(settingsState, false, false, false, false, false, false, false, enabled, 127);
                    mainActivity.saveControlSettings();
                }
                mainActivity.pushSettingsState();
                mainActivity.setHelpHintsEnabled(enabled);
                return;
            }
        }
    }

    /**
     * The type of value depends on actionId: a List for 0 and 1, a Number for 2 to 4, a
     * KeyShortcut for 5, an InputMode for 6 and a Boolean otherwise. Any other type ends in a
     * ClassCastException.
     */
    @Override // o0.b_2
    public final Object b(Object value) {
        g0.e_2 unit = g0.e_2.a;
        int id = this.actionId;
        MainActivity mainActivity = this.activity;
        switch (id) {
            case 0: {
                List list = (List) value;
                // Here id is already 0, so the default arm never runs.
                switch (id) {
                    case 0:
                        j0.a_2.j(list, "commands");
                        mainActivity.sendRemoteKeySequence(list);
                        break;
                    default:
                        j0.a_2.j(list, "keyCodes");
                        MainActivity.updateMemorySlots(mainActivity, list);
                        break;
                }
                return unit;
            }
            case 1: {
                List list = (List) value;
                // Here id is 1, so this always takes the default arm and only updates the memory
                // slots.
                switch (id) {
                    case 0:
                        j0.a_2.j(list, "commands");
                        mainActivity.sendRemoteKeySequence(list);
                        break;
                    default:
                        j0.a_2.j(list, "keyCodes");
                        MainActivity.updateMemorySlots(mainActivity, list);
                        break;
                }
                return unit;
            }
            case 2:
                // Id 2 presses a navigation key, 3 repeats it and 4 releases it.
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
                j0.a_2.j(keyShortcut, "shortcut");
                mainActivity.getClass();
                List keyCodes = keyShortcut.keyCodes;
                // An empty shortcut sends no events, but it can still reach the memory-slot update
                // below.
                if (!keyCodes.isEmpty()) {
                    // Press every key in order, then release them in reverse order
                    ArrayList arrayList = new ArrayList();
                    Iterator it = keyCodes.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            Iterator reversed = new h0.q_2(keyCodes).iterator();
                            while (true) {
                                ListIterator listIterator = ((h0.p_2) reversed).a;
                                if (!listIterator.hasPrevious()) {
                                    break;
                                }
                                arrayList.add(new KeyCommand(((Number) listIterator.previous()).intValue(), false));
                            }
                            // For keys a, b, c this sends one list: a down, b down, c down, c up,
                            // b up, a up.
                            mainActivity.sendRemoteKeySequence(arrayList);
                            break;
                        } else {
                            arrayList.add(new KeyCommand(((Number) it.next()).intValue(), true));
                        }
                    }
                }
                // The slots are updated only when remember is false.
                if (!keyShortcut.remember) {
                    MainActivity.updateMemorySlots(mainActivity, keyCodes);
                }
                return unit;
            }
            case 6: {
                InputMode inputMode = (InputMode) value;
                j0.a_2.j(inputMode, "mode");
                // The branches follow the declaration order of InputMode, so reordering its
                // constants changes behavior. Ordinals 0 and 2 store the mode. Ordinal 1 opens
                // shortcuts and leaves inputMode as it was. Any other ordinal does nothing.
                int ordinal = inputMode.ordinal();
                if (ordinal == 0) {
                    mainActivity.inputMode = inputMode;
                    MainActivity.switchToPhoneKeyboard(mainActivity);
                } else if (ordinal != 1) {
                    if (ordinal == 2) {
                        mainActivity.inputMode = inputMode;
                        MainActivity.switchToComputerKeyboard(mainActivity);
                    }
                } else {
                    MainActivity.switchToShortcuts(mainActivity);
                }
                return unit;
            }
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
     * Forwards a navigation key to the page: id 2 sends the press, 3 a repeat and any other id the
     * release. Each script first checks that its function exists, so a page without it ignores the
     * call. A null webView ends in an exception before any script runs.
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
                    // keyCode is an int, so only digits and an optional minus sign enter the
                    // script. The result callback is null because no reply is used.
                    webView.evaluateJavascript("\n            (function() {\n                if (typeof sendNavigationKey === 'function') {\n                    sendNavigationKey(" + keyCode + ");\n                }\n            })();\n        ", null);
                    return;
                } else {
                    j0.a_2.W("webView");
                    throw null;
                }
            case 3:
                Log.d("MainActivity", "导航键重复: keyCode=" + keyCode);
                webView = mainActivity.webView;
                if (webView != null) {
                    webView.evaluateJavascript("\n            (function() {\n                if (typeof sendNavigationKeyRepeat === 'function') {\n                    sendNavigationKeyRepeat(" + keyCode + ");\n                }\n            })();\n        ", null);
                    return;
                } else {
                    j0.a_2.W("webView");
                    throw null;
                }
            default:
                Log.d("MainActivity", "导航键松开: keyCode=" + keyCode);
                webView = mainActivity.webView;
                if (webView != null) {
                    webView.evaluateJavascript("\n            (function() {\n                if (typeof sendNavigationKeyUp === 'function') {\n                    sendNavigationKeyUp(" + keyCode + ");\n                }\n            })();\n        ", null);
                    return;
                } else {
                    j0.a_2.W("webView");
                    throw null;
                }
        }
    }
}
