/*
 * Defines a closed set of payment form events. Every case except Reset carries the payment method
 * type string it concerns, so an exhaustive `when` over the sealed class must handle all eight
 * cases.
 */
package app.payment.form

sealed class PaymentFormEvent {

    data class CompletedPaymentMethodForm(
        val paymentMethodType: String
    ) : PaymentFormEvent()

    data class DisplayedPaymentMethodForm(
        val paymentMethodType: String
    ) : PaymentFormEvent()

    /**
     * Reset has no fields, so its single instance stands for every reset.
     */
    data object Reset : PaymentFormEvent()

    data class RemovedSavedPaymentMethod(val paymentMethodType: String) : PaymentFormEvent()

    data class SelectedPaymentMethodType(
        val paymentMethodType: String
    ) : PaymentFormEvent()

    data class SelectedSavedPaymentMethod(val paymentMethodType: String) : PaymentFormEvent()

    data class StartedInteractionWithPaymentMethodForm(
        val paymentMethodType: String
    ) : PaymentFormEvent()

    data class TappedConfirmButton(
        val paymentMethodType: String
    ) : PaymentFormEvent()
}
