/*
 * Creates an empty PriorityQueue ordered by the given comparator.
 */
package system.devices;

import java.util.Comparator;
import java.util.PriorityQueue;

public final class PriorityQueues {
    public static PriorityQueue newPriorityQueue(Comparator comparator) {
        return new PriorityQueue(comparator);
    }
}
