/*
 * Single-method interface with a no-argument onDone, so it can be implemented as a lambda.
 */
package app.cardbrand

fun interface Callback {
    fun onDone()
}
