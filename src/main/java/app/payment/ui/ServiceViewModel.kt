/*
 * Base view model that gives its service factory and fetching manager to each ApiResourceFetcher
 * passed in, so every fetcher uses the same network setup.
 */
package app.payment.ui

import network.fetch.ApiResourceFetcher
import network.fetch.BaseViewModel
import network.fetch.FetchingManager

open class ServiceViewModel(vararg val services:ApiResourceFetcher) : BaseViewModel() {

    constructor() : this(*emptyArray<ApiResourceFetcher>())

    init {
        services.forEach {
            it.serviceFactory = serviceFactory
        }
    }

    /**
     * Being final, this always forwards a newly set manager to every fetcher as well.
     */
    final override fun setFetchingManager(fetchingManager: FetchingManager) {
        this.fetchingManager = fetchingManager
        services.forEach {
            it.fetchingManager = fetchingManager
        }
    }

}
