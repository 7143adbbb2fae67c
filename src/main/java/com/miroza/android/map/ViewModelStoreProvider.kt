package com.miroza.android.map

import androidx.lifecycle.ViewModelStoreOwner

/**
 * The fragment itself serves as the ViewModelStoreOwner.
 */
class ViewModelStoreProvider(private val provider: FragmentProvider) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}
