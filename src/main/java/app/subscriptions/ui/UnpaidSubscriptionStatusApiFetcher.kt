/*
 * Adds nothing to ApiResourceFetcher; it is a separate type for the unpaid subscription's status
 * request.
 */
package app.subscriptions.ui

import network.fetch.ApiResourceFetcher

class UnpaidSubscriptionStatusApiFetcher: ApiResourceFetcher()
