/*
 * Tests two key rules without a device: KeyOrderComparator sorts codes by their place in a given
 * list, and the KeySpec constructor derives labelMode and isModifier from its labels and the flag
 * bits in its last argument.
 */
package com.example.wuwuchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.controls.KeyOrderComparator;
import app.controls.KeySpec;
import app.controls.LabelMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class KeySpecRulesTest {
    /** Mode 0 orders codes by the modifier order, codes missing from it last. */
    @Test
    @SuppressWarnings("unchecked")
    public void keyOrderSortsByListPositionAndMissingCodesLast() {
        // Trace: 17, 16, 18 and 91 take places 0 to 3 in the order list, and 65, absent from it,
        // ends up after them although it was first.
        List<Integer> codes = new ArrayList<>(Arrays.asList(65, 91, 18, 16, 17));
        Collections.sort(codes, new KeyOrderComparator(Arrays.asList(17, 16, 18, 91), 0));
        assertEquals(Arrays.asList(17, 16, 18, 91, 65), codes);
    }

    /** With 0x10 two labels stack and one centres; without 0x10 it throws; 0x20 clears isModifier. */
    @Test
    public void labelModeFollowsTheLabelsAndDefaultBits() {
        assertEquals(LabelMode.STACKED, new KeySpec("Digit1", 49, 1f, Arrays.asList("!", "1"), false, 0x10).labelMode);
        KeySpec ctrl = new KeySpec("Ctrl", 17, 1.5f, Arrays.asList("Ctrl"), true, 0x10);
        assertEquals(LabelMode.CENTER, ctrl.labelMode);
        assertTrue(ctrl.isModifier);
        // 0x30 holds both 0x10 and 0x20, so the labels still resolve while isModifier comes out
        // false even though true is passed.
        assertFalse(new KeySpec("Ctrl", 17, 1.5f, Arrays.asList("Ctrl"), true, 0x30).isModifier);
        assertThrows(NullPointerException.class,
                () -> new KeySpec("A", 65, 1f, Arrays.asList("A"), false, 0));
    }
}
