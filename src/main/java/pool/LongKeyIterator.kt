/*
 * Walks the keys of a LongSparseArray by index, in its ascending key order. The size is read again
 * on every hasNext call.
 */
package pool

import android.util.LongSparseArray

class LongKeyIterator (private val keys: LongSparseArray<Any?>) : LongIterator() {

    private var index = 0

    override fun hasNext() =
        index < this.keys.size()

    override fun nextLong() =
        this.keys.keyAt(
            this.index ++
        )

}
