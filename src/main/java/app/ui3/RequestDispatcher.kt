/*
 * Runs queued BLE steps one at a time. A step starts only once every state it requires has been
 * reported through onRequestFinished. A step stays at the head of pendingRequests while it runs
 * and is removed only when it finishes, after which the next step is tried.
 */
package app.ui3

import app.ble.step.BleStep
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

class RequestDispatcher {

    var currentRequest: BleStep? = null
        private set
    val pendingRequests = ConcurrentLinkedQueue<BleStep>()
    private val listeners = CopyOnWriteArrayList<BleLockEvent>()

    fun processQueue() {
        if (currentRequest != null) {
            return
        }
        // peek leaves the step in the queue. If execute() returns false, currentRequest stays
        // null, so the same step is tried again on the next call.
        val nextRequest = pendingRequests.peek() ?: return

        val listenerStates = listeners
        if (listenerStates.containsAll(nextRequest.requiredStates())) {
            if (nextRequest.execute()) {
                currentRequest = nextRequest
            }
        } else {
            // sort so that smaller requests get to go first.
            val sortedRequests = pendingRequests.sortedWith(RequestSizeComparator())
            pendingRequests.clear()
            pendingRequests.addAll(sortedRequests)
            // The sort is stable, so the method recurses only when a step needing fewer states
            // moves ahead. For example, [A needing 2 states, B needing 0] becomes [B, A], and B is
            // tried.
            if (pendingRequests.peek() !== nextRequest) {
                processQueue()
            }
        }
    }

    fun onRequestFinished(newState: BleLockEvent) {
        listeners.addIfAbsent(newState)
        pendingRequests.remove(currentRequest)
        currentRequest = null
        processQueue()
    }

    private class RequestSizeComparator : Comparator<BleStep> {
        override fun compare(o1: BleStep, o2: BleStep): Int {
            // orders requests by the number of states they require
            return compareValues(o1.requiredStates().size, o2.requiredStates().size)
        }
    }
}
