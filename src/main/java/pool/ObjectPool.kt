/*
 * Keeps released instances in a fixed-capacity stack for reuse. acquire pops the most recently
 * released instance, or returns null when the pool is empty. release pushes an instance unless the
 * pool is full, in which case it returns false. Releasing an instance that is already pooled
 * throws, since each release scans the pooled slots by identity.
 */
package pool

open class ObjectPool <T: Any>(maxSize: Int) {

    private var size: Int =
        0

    private val pool: Array<Any?> =
        if (maxSize > 0)
            arrayOfNulls(maxSize)
        else
            throw IllegalArgumentException("The max pool size must be > 0")

    open fun acquire(): T? =
        if (this.size > 0) {
            val lastPooledIndex = this.size - 1
            val instance = this.pool[lastPooledIndex]
            // The slot is cleared so the pool keeps no reference to an instance it has handed out.
            this.pool[lastPooledIndex] = null
            this.size--
            instance as T
        } else null

    open fun release(instance: T): Boolean {
        for (i in 0 until this.size)
            if (this.pool[i] === instance)
                throw IllegalStateException("Already in the pool!")
        return if (this.size < this.pool.size) {
            this.pool[this.size] = instance
            this.size++
            true
        } else false
    }

}
