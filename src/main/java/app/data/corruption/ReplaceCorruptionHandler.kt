package app.data.corruption

import datastore.CorruptionException
import datastore.CorruptionHandler
import java.io.IOException

/**
 * Replaces the corrupted data with the value returned by [produceNewData].
 */
class ReplaceCorruptionHandler<T>(
    val produceNewData: (CorruptionException) -> T,
) : CorruptionHandler<T> {
    /**
     * A failure inside produceNewData surfaces to the caller rather than being treated as
     * corruption again.
     */
    @Throws(IOException::class)
    override fun handleCorruption(ex: CorruptionException): T {
        return produceNewData(ex)
    }
}
