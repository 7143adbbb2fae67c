/*
 * Handles a corruption exception by throwing it back unchanged, so the caller sees the original
 * failure.
 */
package app.data.corruption

import datastore.CorruptionException
import datastore.CorruptionHandler

/**
 * Throws the exception.
 */
class RethrowCorruptionHandler<T> : CorruptionHandler<T> {
    @Throws(CorruptionException::class)
    override fun handleCorruption(ex: CorruptionException): T {
        throw ex
    }
}
