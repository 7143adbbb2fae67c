package app.payment.ui

import network.fetch.ApiResourceFetcher

/**
 * Adds no members to ApiResourceFetcher; VerifyPaymentIntentAction requires this type.
 */
internal class VerifyPaymentIntentApiFetcher : ApiResourceFetcher()
