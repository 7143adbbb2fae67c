/*
 * Yields four new empty HashMaps and counts the calls in index. hasMoreElements turns false once
 * index reaches 4, and nextElement does not check it.
 */
package camera.compat;

import java.util.Enumeration;
import java.util.HashMap;

public final class MapSlotEnumerator implements Enumeration {
    public int index;

    @Override // java.util.Enumeration
    public final boolean hasMoreElements() {
        int current = this.index;
        SlotKind[] slotTypes = MapSlots.slotTypes;
        return current < 4;
    }

    @Override // java.util.Enumeration
    public final Object nextElement() {
        this.index++;
        return new HashMap();
    }
}
