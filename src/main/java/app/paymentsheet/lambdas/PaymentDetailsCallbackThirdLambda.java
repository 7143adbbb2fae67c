/*
 * When invoked, first calls onDismiss and only afterwards hands the stored payment details to the
 * one-argument callback, then returns Unit. An exception thrown by onDismiss stops the call before
 * the callback runs.
 */
package app.paymentsheet.lambdas;

import com.stripe.android.model.ConsumerPaymentDetails;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class PaymentDetailsCallbackThirdLambda implements Function0 {
    public final Function0 onDismiss;
    public final Function1 callback;
    public final ConsumerPaymentDetails.PaymentDetails paymentDetails;

    public PaymentDetailsCallbackThirdLambda(Function0 onDismiss, Function1 callback,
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
