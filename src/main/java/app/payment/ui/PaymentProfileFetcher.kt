/*
 * Adds nothing to ApiResourceFetcher; it is a distinct type for payment profile fetching.
 */
package app.payment.ui

import network.fetch.ApiResourceFetcher

class PaymentProfileFetcher : ApiResourceFetcher()
