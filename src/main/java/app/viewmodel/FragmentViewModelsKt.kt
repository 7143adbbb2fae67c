package app.viewmodel

import androidx.fragment.app.p_2
import androidx.lifecycle.ViewModelProvider
import network.fetch.FetchingManager

/**
 * Does nothing when the receiver is null, does not provide a fetching manager, or its manager is
 * null.
 */
fun p_2?.withViewModel(block: ScopedViewModelProvider.(FetchingManager) -> Unit) {
    this?.let {
        val provider = ViewModelProvider(it)
        (it as? FetchingManager.FetchingManagerProvider)?.fetchingManager?.apply { block(ScopedViewModelProvider(provider, this), this) }
    }
}
