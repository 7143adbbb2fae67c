/*
 * Keeps a modifier, one PaymentDetails and four actions, and replays them into
 * PaymentDetailsContent.PaymentDetailsActions when invoked with a composer and an Integer. The
 * four actions keep their constructor order, so swapping two constructor arguments swaps which
 * slot of PaymentDetailsActions each action fills.
 */
package app.paymentsheet.lambdas;

import A1.L0_2;

import P0.j_2;

import Ff.G_2;

import com.stripe.android.model.ConsumerPaymentDetails;

import Tf.a_2;

import Tf.o_2;

public final class PaymentDetailsActionsLambda implements o_2 {
    public final androidx.compose.ui.d_2 modifier;
    public final ConsumerPaymentDetails.PaymentDetails paymentDetails;
    public final a_2 firstAction;
    public final a_2 secondAction;
    public final a_2 thirdAction;
    public final a_2 fourthAction;

    public PaymentDetailsActionsLambda(final androidx.compose.ui.d_2 modifier, final ConsumerPaymentDetails.PaymentDetails paymentDetails, final a_2 firstAction, final a_2 secondAction, final a_2 thirdAction, final a_2 fourthAction, final int n) {
        this.modifier = modifier;
        this.paymentDetails = paymentDetails;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The line below casts the second argument to Integer and calls getClass on it, so null or
        // a non-Integer throws; the number itself is never used.
        final j_2 composer = (j_2) o;
        ((Integer) o2).getClass();
        // The constant 7 is passed to L0_2.v, since no changed mask is stored.
        final int n = L0_2.v(7);
        final a_2 fourthAction = this.fourthAction;
        PaymentDetailsContent.PaymentDetailsActions(this.modifier, this.paymentDetails, this.firstAction, this.secondAction, this.thirdAction, fourthAction, composer, n);
        return G_2.a;
    }
}
