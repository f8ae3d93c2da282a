/*
 * Drives the running activity through AppHarness to test the keyboard controls: the floating 键
 * button opens a mode bar, the bar switches between the phone keyboard, the on-screen computer
 * keyboard and the shortcut panel, and key taps become scripts sent to the page. Most checks read
 * the scripts recorded through sent() or js(), so tests and helpers clear that record just before
 * the step under test. The helpers at the end find views by mode or key code and tap them at their
 * centres.
 */
package com.example.wuwuchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.controls.ComputerKeyboardView;
import app.controls.FloatingKeyView;
import app.controls.InputMode;
import app.controls.KeyLayout;
import app.controls.ModeSelectorView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    /**
     * Expected text for a latched 17 followed by 67: the modifier goes down first, the key goes
     * down and up, and the modifier is released last.
     */
    private static final String CTRL_C = "[{keyCode:17,isDown:true},{keyCode:67,isDown:true},"
            + "{keyCode:67,isDown:false},{keyCode:17,isDown:false}]";

    /** A tap on 键 opens the phone keyboard with the mode bar; a drag only moves the button. */
    @Test
    public void keyButtonTapOpensKeyboardWithModeBarAndDragMovesIt() {
        AppHarness app = AppHarness.connected();
        FloatingKeyView button = app.activity.keyboardButtonView;
        assertEquals(View.VISIBLE, button.getVisibility());
        float x = button.centerX;
        float y = button.centerY;
        // Clears the scripts from start-up and connection, so the check after the drag sees only
        // what the drag sent.
        app.sent();

        // Moves the centre by -100 and +60 in four equal steps of 25 px and 15 px, ending with a
        // lift; the checks allow 1 px either way.
        app.drag(button, x, y, x - 100, y + 60);
        assertEquals(x - 100, button.centerX, 1);
        assertEquals(y + 60, button.centerY, 1);
        assertEquals(View.GONE, app.activity.keyboardModeBarView.getVisibility());
        assertFalse(app.activity.phoneKeyboardActive);
        assertFalse(app.sent().contains("focusKeyboardInputBridge"));

        // Taps at the new centre, so this also shows the hit area moved with the drag.
        app.tap(button, button.centerX, button.centerY);
        assertEquals(View.VISIBLE, app.activity.keyboardModeBarView.getVisibility());
        assertEquals(InputMode.PHONE_KEYBOARD, app.activity.keyboardModeBarView.getActiveMode());
        assertTrue(app.activity.phoneKeyboardActive);
        assertTrue(app.sent().contains("focusKeyboardInputBridge"));
    }

    /** The bar switches panels, its close button hides them all, 键 reopens the last mode. */
    @Test
    public void modeBarSwitchesPanelsAndCloseHidesThemAll() {
        AppHarness app = AppHarness.connected();
        ModeSelectorView bar = app.activity.keyboardModeBarView;
        openBar(app);

        pick(app, InputMode.COMPUTER_KEYBOARD);
        assertEquals(View.VISIBLE, app.activity.computerKeyboardView.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(app.activity.phoneKeyboardActive);

        pick(app, InputMode.SHORTCUTS);
        assertEquals(View.VISIBLE, app.activity.shortcutKeysView.getVisibility());
        assertEquals(View.GONE, app.activity.computerKeyboardView.getVisibility());

        // The bar's last child serves as the close button; performClick returns true only when a
        // click listener ran.
        assertTrue(bar.getChildAt(bar.getChildCount() - 1).performClick());
        app.idle(0);
        assertEquals(View.GONE, app.activity.shortcutKeysView.getVisibility());
        assertEquals(View.GONE, app.activity.computerKeyboardView.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());

        // Reopening brings back the shortcut panel, the mode picked last, rather than the phone
        // keyboard the first tap opened.
        openBar(app);
        assertEquals(View.VISIBLE, app.activity.shortcutKeysView.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    /** The page's focus answer decides the soft keyboard; the mode ends only once a shown IME goes. */
    @Test
    public void phoneKeyboardFollowsThePageAnswerAndEndsWhenTheImeGoes() {
        AppHarness app = AppHarness.connected();
        InputMethodManager imm = (InputMethodManager) app.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        openBar(app);
        pick(app, InputMode.COMPUTER_KEYBOARD);
        app.sent();

        pick(app, InputMode.PHONE_KEYBOARD);
        assertEquals(View.GONE, app.activity.computerKeyboardView.getVisibility());
        assertTrue(app.js().contains("focusKeyboardInputBridge"));
        // The page's answer arrives JSON-encoded, hence the quotes; "0" leaves the soft keyboard
        // hidden and "1" shows it.
        app.web().getLastEvaluatedJavascriptCallback().onReceiveValue("\"0\"");
        assertFalse(shadowOf(imm).isSoftInputVisible());
        app.web().getLastEvaluatedJavascriptCallback().onReceiveValue("\"1\"");
        assertTrue(shadowOf(imm).isSoftInputVisible());
        app.sent();

        // A hidden-IME inset before the IME was ever shown keeps the mode; only shown followed by
        // hidden ends it and sends the dismiss script.
        insets(app, false);
        assertTrue(app.activity.phoneKeyboardActive);
        insets(app, true);
        assertTrue(app.activity.phoneKeyboardActive);
        assertFalse(app.sent().contains("dismissKeyboardInputBridge"));
        insets(app, false);
        assertFalse(app.activity.phoneKeyboardActive);
        assertTrue(app.sent().contains("dismissKeyboardInputBridge"));
    }

    /** A latched Ctrl wraps the next key, a lone key goes down and up, a new combination becomes a memory slot. */
    @Test
    public void computerKeyboardSendsKeySequencesAndRemembersCombinations() {
        AppHarness app = AppHarness.connected();
        openComputerKeyboard(app);

        // A lone modifier tap only latches it, so no script goes out.
        tapKey(app, 17);
        assertEquals("", app.sent());
        tapKey(app, 67);
        assertTrue(app.sent().contains("window.sendRemoteKeySequence(" + CTRL_C + ");"));

        tapKey(app, 65);
        assertTrue(app.sent().contains("window.sendRemoteKeySequence([{keyCode:65,isDown:true},{keyCode:65,isDown:false}]);"));
        // Neither 17 with 67 nor the lone 65 has stored a memory slot.
        assertTrue(app.activity.loadMemorySlots().isEmpty());

        tapKey(app, 17);
        tapKey(app, 16);
        tapKey(app, 75);
        assertEquals(1, app.activity.loadMemorySlots().size());
        // The slot keeps the latched modifiers in the fixed order, then the key.
        assertEquals(Arrays.asList(17, 16, 75), app.activity.loadMemorySlots().get(0).keyCodes);
    }

    /** Rule: latched modifiers go down Ctrl, Shift, Alt, Win whatever the tap order, up in reverse; a second tap unlatches. */
    @Test
    public void latchedModifiersGoDownInFixedOrderAndUpInReverse() {
        AppHarness app = AppHarness.connected();
        openComputerKeyboard(app);

        // Latched in the reverse of the fixed order, to show the tap order is ignored.
        for (int code : new int[] {91, 18, 16, 17}) {
            tapKey(app, code);
        }
        tapKey(app, 90);
        assertTrue(app.sent().contains("(["
                + "{keyCode:17,isDown:true},{keyCode:16,isDown:true},{keyCode:18,isDown:true},{keyCode:91,isDown:true},"
                + "{keyCode:90,isDown:true},{keyCode:90,isDown:false},"
                + "{keyCode:91,isDown:false},{keyCode:18,isDown:false},{keyCode:16,isDown:false},{keyCode:17,isDown:false}"
                + "])"));

        // The second tap unlatches 17, so 88 is sent with no modifier around it.
        tapKey(app, 17);
        tapKey(app, 17);
        tapKey(app, 88);
        assertTrue(app.sent().contains("([{keyCode:88,isDown:true},{keyCode:88,isDown:false}])"));
    }

    /**
     * A tap at the 键 button's centre, which opens the mode bar.
     */
    private static void openBar(AppHarness app) {
        FloatingKeyView button = app.activity.keyboardButtonView;
        app.tap(button, button.centerX, button.centerY);
    }

    private static void pick(AppHarness app, InputMode mode) {
        // The clickable item is the parent of the label registered for the mode; the 100 ms idle
        // lets work posted by the click run.
        View item = (View) app.activity.keyboardModeBarView.itemViews.get(mode).label.getParent();
        assertTrue(item.performClick());
        app.idle(100);
    }

    private static void openComputerKeyboard(AppHarness app) {
        openBar(app);
        pick(app, InputMode.COMPUTER_KEYBOARD);
        // Non-empty layouts mean the keyboard has been laid out, so tapKey can find key
        // rectangles.
        assertFalse(app.activity.computerKeyboardView.keyLayouts.isEmpty());
        app.sent();
    }

    /**
     * Taps the centre of the first key with that code and fails the test when the layout has none.
     */
    private static void tapKey(AppHarness app, int keyCode) {
        ComputerKeyboardView keyboard = app.activity.computerKeyboardView;
        for (KeyLayout layout : keyboard.keyLayouts) {
            if (layout.spec.keyCode == keyCode) {
                app.tap(keyboard, layout.rect.centerX(), layout.rect.centerY());
                return;
            }
        }
        throw new AssertionError("no key " + keyCode);
    }

    private static void insets(AppHarness app, boolean imeVisible) {
        // Builds insets whose IME part is 300 px at the bottom when visible and zero otherwise,
        // with the matching visibility flag.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, imeVisible ? 300 : 0))
                .setVisible(WindowInsetsCompat.Type.ime(), imeVisible)
                .build();
        // Dispatches to the root layout, then runs anything the inset handling posted.
        ViewCompat.dispatchApplyWindowInsets(app.activity.rootLayout, insets);
        app.idle(0);
    }
}
