/*
 * Wraps a one-argument function so that its first result is cached and returned on every later
 * call, whatever the argument. Because invoke is synchronized, the computation runs at most once
 * per successful result.
 */
package framerate

class Memoized <Input, Result> (
    private val computation: (Input) -> Result
) : (Input) -> Result {

    @Volatile
    private var cachedValue: Any? = Uninitialized

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    override fun invoke(arg: Input): Result =
        if (cachedValue === Uninitialized) {
            computation(arg).also {
                cachedValue = it
            }
        } else {
            cachedValue as Result
        }

    /**
     * This marker tells "not computed yet" apart from a cached null result.
     */
    private object Uninitialized

}
