package app.payment.fetch

import network.fetch.ApiResourceFetcher

/**
 * Fetcher of the payment intents created for outstanding trips, so their results and statuses
 * stay apart from other fetches.
 */
class PaymentIntentApiFetcher : ApiResourceFetcher()
