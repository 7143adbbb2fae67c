/*
 * A child thread gets a new HashMap copied from the parent's map, or null when the parent has
 * none.
 */
package app.logging;

import java.util.HashMap;
import java.util.Map;

public final class MdcInheritableThreadLocal extends InheritableThreadLocal {
    @Override
    public final Object childValue(Object parentValue) {
        Map map = (Map)parentValue;
        if (map == null)
            return null;
        else
            return new HashMap(map);
    }
}
