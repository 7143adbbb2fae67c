/*
 * Abstraction for creating an implementation of a given API interface class.
 */
package app.service

/** Builds the Retrofit implementation of an API interface. */
interface ServiceFactory {
    fun <T> create(serviceClazz: Class<T>): T
}
