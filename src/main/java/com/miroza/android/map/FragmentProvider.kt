/*
 * Returns the same map fragment on every call.
 */
package com.miroza.android.map

class FragmentProvider(private val fragment: MapFragment) : () -> MapFragment {
    override fun invoke(): MapFragment = fragment
}
