/*
 * Enumerates the maps in a MapSlots.Slots instance and returns each one as a fresh HashMap copy,
 * so callers can change it without altering the stored map.
 */
package camera.compat;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class MapCopyEnumeration implements Enumeration {
    public final Enumeration<Map<String, Slot>> mapEnumeration;

    public MapCopyEnumeration(MapSlots.Slots slots) {
        this.mapEnumeration = Collections.enumeration(slots.maps);
    }

    @Override
    public boolean hasMoreElements() {
        return this.mapEnumeration.hasMoreElements();
    }

    @Override
    public Object nextElement() {
        return new HashMap(this.mapEnumeration.nextElement());
    }
}
