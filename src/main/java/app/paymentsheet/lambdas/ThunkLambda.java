/*
 * Provides a no-argument action whose effect depends on kind. Kind 0 passes argument as a
 * PaymentDetails to the Function1 held in target and returns G_2.a. Any other kind calls a on the
 * bg.i_2 held in target with argument as a CharSequence and returns whatever that call returns.
 */
package app.paymentsheet.lambdas;

import com.stripe.android.model.ConsumerPaymentDetails;

import Ff.G_2;

import Tf.a_2;

import kotlin.jvm.functions.Function1;

public final class ThunkLambda implements a_2 {
    // Selects which action this shared lambda performs.
    public final int kind;
    public final Object target;
    public final Object argument;

    public ThunkLambda(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ((Function1)this.target).invoke((ConsumerPaymentDetails.PaymentDetails)this.argument);
                return G_2.a;
            }
            default: {
                return ((bg.i_2)this.target).a((CharSequence)this.argument);
            }
        }
    }
}
