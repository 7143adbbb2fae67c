/*
 * Counts processed frames and, once more than the one-second interval has passed since the current
 * window mark, starts a new window and clears the pending count. The mutex makes checking and
 * replacing the window mark one step. The first call only records the start mark and never rolls
 * the window.
 */
package framerate

import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FrameRateTracker (
    tag: String
) {

    private val interval =
        1.seconds

    private var lastMark =
        null as TimeMark?

    private var frameMark =
        TimeSource.Monotonic.markNow()

    /**
     * Starts at -1, so the first call gets count 0 and skips the window check.
     */
    private val frameCounter =
        AtomicLong(-1)

    private val pendingCount =
        AtomicLong()

    private val mutex =
        Mutex()

    suspend fun trackFrameProcessed() {
        val count =
            this.frameCounter.incrementAndGet()
        this.pendingCount.incrementAndGet()
        // The mark is read before locking, and the elapsed check under the lock uses this copy.
        val frameMark =
            this.frameMark
        var reset =
            false
        if (count > 0) mutex.withLock {
            if (frameMark.elapsedNow() > interval) {
                this.frameMark =
                    TimeSource.Monotonic.markNow()
                reset =
                    true
            }
        }
        // Set once, on the first call, and never replaced afterwards.
        val lastMark =
            this.lastMark ?: TimeSource.Monotonic.markNow().also {
                this.lastMark = it
            }
        if (reset) {
            lastMark.elapsedNow().takeIf { it != Duration.ZERO }?.inWholeSeconds
                .also {
                    frameMark.elapsedNow().takeIf { it != Duration.ZERO }?.inWholeSeconds
                }
                .also {
                    // Frames counted in the expired window are dropped once a new window starts.
                    this.pendingCount.set(0)
                }
        }
    }

}
