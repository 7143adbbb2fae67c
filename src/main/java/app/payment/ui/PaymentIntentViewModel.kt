package app.payment.ui

import app.subscriptions.ui.UnpaidSubscriptionStatusApiFetcher

class PaymentIntentViewModel(
    val intentStore: UnpaidSubscriptionStatusApiFetcher,
    val intentRepository: PaymentIntentRepository,
    ) : ServiceViewModel(intentStore, intentRepository) {

    /**
     * No-argument constructor builds its own status fetcher and intent repository.
     */
    constructor() : this(UnpaidSubscriptionStatusApiFetcher(), PaymentIntentRepository())
}
