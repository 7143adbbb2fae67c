package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import network.fetch.BaseViewModel
import network.fetch.FetchingManager

/**
 * Factory that delegates to [factory] and injects the [FetchingManager] found in the
 * CreationExtras into any [BaseViewModel] it creates.
 */
class FetchingManagerViewModelFactory(
    val factory: ViewModelProvider.Factory
) : ViewModelProvider.Factory {

    class FetchingManagerKey : CreationExtras.Key<FetchingManager> {
        /**
         * All FetchingManagerKey instances are equal and share one hash, so a new instance finds a
         * value stored under FETCHING_MANAGER_KEY.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is FetchingManagerKey
        }

        // hash of the key name "nm"
        override fun hashCode(): Int = 3519

        override fun toString(): String = "FetchingManagerKey(key=nm)"
    }

    /**
     * A model that is not a BaseViewModel, or extras with no manager, come back exactly as the
     * delegate built them.
     */
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // delegate to the standard factory
        val vm = factory.create(modelClass, extras)

        // attempt to inject from extras
        extras.get(FETCHING_MANAGER_KEY)?.let { fm ->
            (vm as? BaseViewModel)?.setFetchingManager(fm)
        }

        return vm
    }

    companion object {
        @JvmField
        val FETCHING_MANAGER_KEY = FetchingManagerKey()
    }
}
