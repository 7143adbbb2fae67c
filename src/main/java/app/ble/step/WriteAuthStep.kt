/*
 * Turns three callbacks into a BleStep that waits only for READY: execute runs the supplied
 * command and returns its result, and the lock's answers and error codes pass unchanged to the two
 * handlers.
 */
package app.ble.step

import app.ui3.BleLockEvent

/**
 * Asks the lock for a session token once notifications are on; the answer goes to [onResult],
 * a refusal to [onFailure].
 */
class WriteAuthStep(
    private val command: () -> Boolean,
    private val onResult: (ByteArray) -> Unit,
    private val onFailure: (Int) -> Unit
) : BleStep() {

    override fun requiredStates(): List<BleLockEvent> = listOf(BleLockEvent.READY)

    override fun execute(): Boolean = command()

    override fun onResponse(response: ByteArray) = onResult(response)

    override fun onError(error: Int) = onFailure(error)
}
