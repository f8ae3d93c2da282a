package app.controls;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import java.util.List;

/**
 * Mode 0 orders key codes by their position in the order list. Any other mode treats the values as
 * indices into a list of SortableKey and orders them by useCount.
 */
public final class KeyOrderComparator implements Comparator {
    public final int mode;
    public final List order;

    public KeyOrderComparator(List list, int mode) {
        this.mode = mode;
        this.order = list;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int currentMode = this.mode;
        List list = this.order;
        switch (currentMode) {
            case 0:
                // Codes missing from the order list sort last
                int first = ((Number) obj).intValue();
                int second = ((Number) obj2).intValue();
                Integer firstIndex = Integer.valueOf(list.indexOf(Integer.valueOf(first)));
                // Two missing codes compare equal. indexOf scans the list on every comparison.
                if (firstIndex.intValue() < 0) {
                    firstIndex = Integer.MAX_VALUE;
                }
                Integer secondIndex = Integer.valueOf(list.indexOf(Integer.valueOf(second)));
                int secondPosition = secondIndex.intValue() >= 0 ? secondIndex.intValue() : Integer.MAX_VALUE;
                return Intrinsics.compare(firstIndex, secondPosition);
            default:
                // An index outside the list throws IndexOutOfBoundsException.
                int left = ((Number) obj).intValue();
                int right = ((Number) obj2).intValue();
                return Intrinsics.compare(((SortableKey) list.get(left)).useCount, ((SortableKey) list.get(right)).useCount);
        }
    }
}
