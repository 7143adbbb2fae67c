/*
 * Defines one lock request: a subclass names the lock events that must all be reported first,
 * starts the request in execute, and may override the response and error hooks, which otherwise do
 * nothing.
 */
package app.ble.step

import app.ui3.BleLockEvent

/**
 * One request to a helmet lock. The dispatcher runs it once all of [requiredStates] have been
 * reported; [execute] starts it and returns false when it could not be sent.
 */
abstract class BleStep {

    abstract fun requiredStates(): List<BleLockEvent>

    abstract fun execute(): Boolean

    /** The lock's answer to this step. */
    open fun onResponse(response: ByteArray) {}

    /** The lock refused this step with the given error code. */
    open fun onError(error: Int) {}
}
