/*
 * Caches the first non-null view the factory returns. A null result is not cached, so the factory
 * runs again on the next get.
 */
package com.miroza.android.tool

/**
 * Holds a map view that is only made when first asked for, e.g. by inflating a ViewStub, which
 * can be inflated once only; later calls return the same view. Null while the factory gives none.
 */
class MapViewHolder<T : Any>(private val factory: () -> Any?) {

    private var view: T? = null

    @Suppress("UNCHECKED_CAST")
    fun get(): T? = view ?: (factory() as T?)?.also { view = it }
}
