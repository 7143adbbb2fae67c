/*
 * Gives payment intent verification its own ApiResourceFetcher type, adding no members.
 */
package app.payment.ui

import network.fetch.ApiResourceFetcher

class VerifyPaymentIntentApiFetcher : ApiResourceFetcher()
