/*
 * Base ViewModel that holds a default service factory and a fetching manager supplied after
 * construction. Subclasses override setFetchingManager to pass the manager on, and attach goes
 * through that override.
 */
package network.fetch

import androidx.lifecycle.ViewModel
import app.service.DefaultServiceFactory

/**
 * Base viewModel holding the [FetchingManager] and the Retrofit service factory
 */
open class BaseViewModel : ViewModel() {

    @JvmField
    var fetchingManager: FetchingManager? = null

    val serviceFactory = DefaultServiceFactory()

    open fun setFetchingManager(fetchingManager: FetchingManager) {
        this.fetchingManager = fetchingManager
    }

    fun attach(fetchingManager: FetchingManager) = setFetchingManager(fetchingManager)

}
