/*
 * Wraps another factory: the delegate builds the view model, and when that model is a
 * BaseViewModel and the creation extras hold a fetching manager under FACTORY_KEY, the manager is
 * set on it. Any other model, or a missing extra, is returned unchanged.
 */
package tool

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import network.fetch.BaseViewModel
import network.keys.ViewModelKeys

/**
 * Builds the login view models through [delegate] and hands each one the fetching manager the
 * activity put in the extras under [FACTORY_KEY].
 */
class LoginViewModelFactory(private val delegate: ViewModelProvider.Factory) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        delegate.create(modelClass, extras).also { viewModel ->
            val fetchingManager = extras[FACTORY_KEY]
            if (viewModel is BaseViewModel && fetchingManager != null) {
                viewModel.setFetchingManager(fetchingManager)
            }
        }

    companion object {
        @JvmField
        val FACTORY_KEY = ViewModelKeys.fetchingManagerKey
    }
}
