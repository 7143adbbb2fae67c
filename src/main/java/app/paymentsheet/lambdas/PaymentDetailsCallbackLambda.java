/*
 * Each invoke runs onDismiss, then delivers the captured payment details to the one-argument
 * callback, and returns Unit. The order is fixed: if onDismiss throws, the details are never
 * delivered.
 */
package app.paymentsheet.lambdas;

import com.stripe.android.model.ConsumerPaymentDetails;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class PaymentDetailsCallbackLambda implements Function0 {
    public final Function0 onDismiss;
    public final Function1 callback;
    public final ConsumerPaymentDetails.PaymentDetails paymentDetails;

    public PaymentDetailsCallbackLambda(Function0 onDismiss, Function1 callback,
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
