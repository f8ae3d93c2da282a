/*
 * Tests the shortcut panel reached from the keyboard button's mode bar: the twelve default
 * shortcuts, remembered combinations listed after them, and the key sequences a tap sends to the
 * page. Sent scripts are scanned with SEQUENCE, and cell tags are read as KeyShortcut values.
 */
package com.example.wuwuchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.controls.InputMode;
import app.controls.KeyShortcut;
import app.controls.ShortcutKeysView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {
    /**
     * Captures the array argument of window.sendRemoteKeySequence. The lazy match stops at the
     * first ], which ends the array because its objects hold no brackets.
     */
    private static final Pattern SEQUENCE = Pattern.compile("window\\.sendRemoteKeySequence\\((\\[.*?\\])\\)");

    /** The panel shows the twelve defaults; a tap on Ctrl C presses and releases its keys and remembers nothing. */
    @Test
    public void defaultShortcutTapSendsItsKeysAndRemembersNothing() {
        AppHarness app = AppHarness.connected();
        ShortcutKeysView panel = openShortcuts(app);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(MainActivity.controlKeysDefaults(), tags(panel));

        app.sent();
        // Ctrl C goes out as one sequence: both keys down in order, then both up in reverse.
        cell(panel, "Ctrl C").performClick();
        assertEquals(List.of("[{keyCode:17,isDown:true},{keyCode:67,isDown:true},{keyCode:67,isDown:false},{keyCode:17,isDown:false}]"),
                sequences(app.sent()));
        // Tapping a default shortcut adds no memory slot.
        assertTrue(app.activity.loadMemorySlots().isEmpty());
    }

    /** A remembered combination shows after the defaults; a tap presses it in order, releases in reverse and counts a use. */
    @Test
    public void rememberedCombinationShowsAfterTheDefaultsAndCountsItsUses() {
        AppHarness app = AppHarness.connected();
        // The combination is stored before the panel opens, so the panel lists it as its
        // thirteenth cell.
        MainActivity.updateMemorySlots(app.activity, List.of(17, 16, 75));
        ShortcutKeysView panel = openShortcuts(app);
        assertEquals(13, panel.cells.size());
        assertEquals(MainActivity.controlKeysDefaults(), tags(panel).subList(0, 12));
        KeyShortcut remembered = (KeyShortcut) panel.cells.get(12).getTag();
        assertEquals(List.of(17, 16, 75), remembered.keyCodes);
        assertEquals("Ctrl Shift K", remembered.keyLabel);
        assertEquals("记忆", remembered.actionLabel);
        // remember is false on the remembered cell. The tap below leaves one slot with useCount
        // raised from 1 to 2, and the panel stays at 13 cells.
        assertFalse(remembered.remember);

        app.sent();
        panel.cells.get(12).performClick();
        assertEquals(List.of("[{keyCode:17,isDown:true},{keyCode:16,isDown:true},{keyCode:75,isDown:true},"
                + "{keyCode:75,isDown:false},{keyCode:16,isDown:false},{keyCode:17,isDown:false}]"), sequences(app.sent()));
        assertEquals(1, app.activity.loadMemorySlots().size());
        assertEquals(2, app.activity.loadMemorySlots().get(0).useCount);
        assertEquals(13, panel.cells.size());
    }

    private static ShortcutKeysView openShortcuts(AppHarness app) {
        // A tap on the keyboard button shows the mode bar. The SHORTCUTS item is then clicked
        // through its label's parent view.
        app.tap(app.activity.keyboardButtonView, app.activity.keyboardButtonView.centerX, app.activity.keyboardButtonView.centerY);
        ((View) app.activity.keyboardModeBarView.itemViews.get(InputMode.SHORTCUTS).label.getParent()).performClick();
        app.idle(0);
        return app.activity.shortcutKeysView;
    }

    /**
     * Casts each cell's tag, so a tag of any other type fails the test.
     */
    private static List<KeyShortcut> tags(ShortcutKeysView panel) {
        List<KeyShortcut> tags = new ArrayList<>();
        for (View cell : panel.cells) {
            tags.add((KeyShortcut) cell.getTag());
        }
        return tags;
    }

    /**
     * Finds the first cell with the given key label. If none matches, the AssertionError names the
     * label.
     */
    private static View cell(ShortcutKeysView panel, String keyLabel) {
        for (View cell : panel.cells) {
            if (((KeyShortcut) cell.getTag()).keyLabel.equals(keyLabel)) {
                return cell;
            }
        }
        throw new AssertionError("no cell " + keyLabel);
    }

    /**
     * Collects every sequence in the order it was sent, so the tests can assert the exact list.
     */
    private static List<String> sequences(String scripts) {
        List<String> found = new ArrayList<>();
        Matcher m = SEQUENCE.matcher(scripts);
        while (m.find()) {
            found.add(m.group(1));
        }
        return found;
    }
}
