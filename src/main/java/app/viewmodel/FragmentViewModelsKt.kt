/*
 * Runs the block with a scoped provider and manager only when the activity is non-null, implements
 * FetchingManagerProvider and returns a manager; the result is discarded.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import network.fetch.FetchingManager

fun <R> FragmentActivity?.withViewModel(observer: ScopedViewModelProvider.(FetchingManager) -> R) {
    this?.let {
        val provider = ViewModelProvider(it)
        (it as? FetchingManager.FetchingManagerProvider)?.getManager()?.apply { observer(ScopedViewModelProvider(provider, this), this) }
    }
}
