package com.example.wuwuchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.controls.SortableKey;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemorySlotsTest {
    /** Right Win counts as Win, modifiers come first in a fixed order, plain keys keep first-seen order, duplicates go. */
    @Test
    public void combinationIsNormalizedBeforeItIsStored() {
        AppHarness app = AppHarness.start();
        MainActivity.updateMemorySlots(app.activity, List.of(65, 92, 17, 65));
        MainActivity.updateMemorySlots(app.activity, List.of(66, 91, 18, 65, 16, 17, 66));
        List<SortableKey> slots = app.activity.loadMemorySlots();
        assertEquals(2, slots.size());
        assertEquals(List.of(17, 91, 65), slots.get(0).keyCodes);
        assertEquals("17+91+65", slots.get(0).signature);
        assertEquals("Ctrl Win A", slots.get(0).keyLabel);
        assertEquals("记忆", slots.get(0).actionLabel);
        assertEquals(1, slots.get(0).useCount);
        assertEquals(List.of(17, 16, 18, 91, 66, 65), slots.get(1).keyCodes);
        assertEquals("Ctrl Shift ALT Win B A", slots.get(1).keyLabel);
    }

    /** A single key, a key repeated alone, plain keys without a modifier and a default shortcut are not remembered. */
    @Test
    public void combinationsThatDoNotQualifyAddNoSlot() {
        AppHarness app = AppHarness.start();
        for (List<Integer> keys : List.of(List.of(65), List.of(17, 17), List.of(92, 91), List.of(65, 66), List.of(67, 17))) {
            MainActivity.updateMemorySlots(app.activity, keys);
        }
        assertTrue(app.activity.loadMemorySlots().isEmpty());
    }

    /** The same combination again, in any order, bumps its useCount and keeps its createdAt. */
    @Test
    public void repeatedCombinationCountsAUseAndKeepsItsAge() {
        seed("[" + slot("17+16+75", 2, 10) + "]");
        AppHarness app = AppHarness.start();
        MainActivity.updateMemorySlots(app.activity, List.of(75, 16, 17));
        List<SortableKey> slots = app.activity.loadMemorySlots();
        assertEquals(1, slots.size());
        assertEquals(3, slots.get(0).useCount);
        assertEquals(10, slots.get(0).createdAt);
    }

    /** Past four slots the least used, then the oldest, is dropped. */
    @Test
    public void fifthSlotDropsTheLeastUsedThenOldest() {
        seed("[" + String.join(",", slot("17+65+49", 3, 10), slot("17+65+50", 1, 40),
                slot("17+65+51", 1, 20), slot("17+65+52", 5, 5)) + "]");
        AppHarness app = AppHarness.start();
        MainActivity.updateMemorySlots(app.activity, List.of(17, 70));
        List<String> signatures = new ArrayList<>();
        for (SortableKey slot : app.activity.loadMemorySlots()) {
            signatures.add(slot.signature);
        }
        assertEquals(List.of("17+65+49", "17+65+50", "17+65+52", "17+70"), signatures);
    }

    /** Stored slots that are malformed, too short or without key codes load as nothing, and useCount is at least 1. */
    @Test
    public void loadingToleratesDamagedSlots() {
        seed("not json");
        AppHarness app = AppHarness.start();
        assertTrue(app.activity.loadMemorySlots().isEmpty());

        seed("[\"text\", {\"signature\":\"17+65\"}, {\"keyCodes\":[17]}, {\"keyCodes\":[17,65],\"useCount\":0}]");
        List<SortableKey> slots = app.activity.loadMemorySlots();
        assertEquals(1, slots.size());
        assertEquals(List.of(17, 65), slots.get(0).keyCodes);
        assertEquals("17+65", slots.get(0).signature);
        assertEquals("Ctrl A", slots.get(0).keyLabel);
        assertEquals(1, slots.get(0).useCount);
    }

    private static String slot(String signature, int useCount, long createdAt) {
        return "{\"signature\":\"" + signature + "\",\"keyCodes\":[" + signature.replace('+', ',') + "],\"keyLabel\":\"" + signature
                + "\",\"actionLabel\":\"记忆\",\"useCount\":" + useCount + ",\"createdAt\":" + createdAt + "}";
    }

    private static void seed(String json) {
        RuntimeEnvironment.getApplication().getSharedPreferences("memory_slots", 0).edit().putString("memory_slots", json).commit();
    }
}
