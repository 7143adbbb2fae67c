/*
 * Wraps a ViewModelProvider so that each NetworkViewModel it returns is given the same
 * FetchingManager before use. The manager is set on every lookup, including repeated lookups of
 * one instance.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import network.fetch.FetchingManager
import network.fetch.NetworkViewModel

class ScopedViewModelProvider(private val provider: ViewModelProvider, private val scope: FetchingManager) {

    fun <V : ViewModel> getViewModel(c: Class<V>): V {
        return (provider.get(c) as V?).also { vm -> (vm as? NetworkViewModel<*>)?.setFetchingManager(scope) }!!
    }

    /**
     * Alias for getViewModel.
     */
    fun <V : ViewModel> get(c: Class<V>): V = getViewModel(c)
}
