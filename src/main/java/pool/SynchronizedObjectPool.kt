/*
 * The same pool, except that acquire and release each run under one private lock, so the size and
 * slots change together for concurrent callers.
 */
package pool

class SynchronizedObjectPool <T: Any>(maxSize: Int): ObjectPool <T>
    (maxSize = maxSize) {

    private val lock =
        Any()

    override fun acquire() =
        synchronized (this.lock) {
            super.acquire()
        }

    override fun release(instance: T) =
        synchronized (this.lock) {
            super.release(instance)
        }

}
