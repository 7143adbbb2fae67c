/*
 * Adds nothing to ApiResourceFetcher; it is a distinct type for payment methods fetching.
 */
package app.payment.ui

import network.fetch.ApiResourceFetcher

class PaymentMethodsFetcher : ApiResourceFetcher()
