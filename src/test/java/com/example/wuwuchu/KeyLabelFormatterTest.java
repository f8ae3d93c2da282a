/*
 * Checks the two formatters against fixed inputs: KEY turns key codes into the short labels shown
 * for remembered combinations, and COMMAND turns one KeyCommand into the object text used in the
 * key sequences sent to the page.
 */
package com.example.wuwuchu;

import static org.junit.Assert.assertEquals;

import app.controls.KeyCommand;
import app.controls.KeyLabelFormatter;

import org.junit.Test;

public class KeyLabelFormatterTest {
    /** The labels of remembered combinations and the key commands sent to the page. */
    @Test
    public void labelsAndCommands() {
        KeyLabelFormatter key = KeyLabelFormatter.KEY;
        assertEquals("Ctrl", key.invoke(17));
        assertEquals("ALT", key.invoke(18));
        assertEquals("Win", key.invoke(91));
        assertEquals("A", key.invoke(65));
        assertEquals("7", key.invoke(55));
        assertEquals("F1", key.invoke(112));
        assertEquals("F12", key.invoke(123));
        assertEquals(";", key.invoke(186));
        assertEquals("'", key.invoke(222));
        // A code with no name of its own falls back to Key followed by the number.
        assertEquals("Key124", key.invoke(124));
        assertEquals("{keyCode:67,isDown:false}", KeyLabelFormatter.COMMAND.invoke(new KeyCommand(67, false)));
    }
}
