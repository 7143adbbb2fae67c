/*
 * Supplies a T on demand. Because T is out, a Provider of a subtype can be used where a Provider
 * of its supertype is expected.
 */
package pool

interface Provider <out T> {

    fun get(): T

}
