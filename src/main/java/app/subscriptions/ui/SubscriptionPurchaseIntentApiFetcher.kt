/*
 * Adds nothing to ApiResourceFetcher; it is a separate type for the purchase payment-intent
 * request.
 */
package app.subscriptions.ui

import network.fetch.ApiResourceFetcher

class SubscriptionPurchaseIntentApiFetcher: ApiResourceFetcher()
