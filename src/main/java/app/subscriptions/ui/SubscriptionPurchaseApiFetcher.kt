/*
 * Adds nothing to ApiResourceFetcher; it is a separate type for the plain subscription purchase
 * request.
 */
package app.subscriptions.ui

import network.fetch.ApiResourceFetcher

class SubscriptionPurchaseApiFetcher: ApiResourceFetcher()
