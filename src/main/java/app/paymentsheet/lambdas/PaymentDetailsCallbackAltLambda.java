/*
 * On invoke, calls the stored dismiss callback first and then passes the stored payment details to
 * the one-argument callback, returning Unit. Because dismissal runs first, an exception from
 * onDismiss means the callback is never invoked.
 */
package app.paymentsheet.lambdas;

import com.stripe.android.model.ConsumerPaymentDetails;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class PaymentDetailsCallbackAltLambda implements Function0 {
    public final Function0 onDismiss;
    public final Function1 callback;
    public final ConsumerPaymentDetails.PaymentDetails paymentDetails;

    public PaymentDetailsCallbackAltLambda(Function0 onDismiss, Function1 callback,
                                           ConsumerPaymentDetails.PaymentDetails paymentDetails) {
        this.onDismiss = onDismiss;
        this.callback = callback;
        this.paymentDetails = paymentDetails;
    }

    @Override
    public Object invoke() {
        onDismiss.invoke();
        callback.invoke(this.paymentDetails);
        return Unit.INSTANCE;
    }
}
