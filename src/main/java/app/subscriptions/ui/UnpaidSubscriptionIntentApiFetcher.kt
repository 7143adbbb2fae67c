/*
 * Adds nothing to ApiResourceFetcher; it is a separate type for the unpaid subscription's
 * payment-intent request.
 */
package app.subscriptions.ui

import network.fetch.ApiResourceFetcher

class UnpaidSubscriptionIntentApiFetcher: ApiResourceFetcher()
