/*
 * Replays a call to PaymentSheetContent.PaymentMethodContent with a stored PaymentDetails, enabled
 * flag, label, size and action, using the composer from the first argument. The second argument
 * must be an Integer; it is read with intValue and the result is discarded.
 */
package app.paymentsheet.lambdas;

import A1.L0_2;

import P0.j_2;

import Ff.G_2;

import com.stripe.android.model.ConsumerPaymentDetails;

import Tf.a_2;

import Tf.o_2;

public final class PaymentMethodLambda implements o_2 {
    public final ConsumerPaymentDetails.PaymentDetails paymentDetails;
    public final boolean enabled;
    public final String label;
    public final float size;
    public final a_2 action;
    public final int changed;

    public PaymentMethodLambda(final ConsumerPaymentDetails.PaymentDetails paymentDetails, final boolean enabled, final String label, final float size, final a_2 action, final int changed) {
        this.paymentDetails = paymentDetails;
        this.enabled = enabled;
        this.label = label;
        this.size = size;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final j_2 composer = (j_2) o;
        ((Integer) o2).intValue();
        // OR-ing 1 into changed leaves odd masks as they are and raises even ones by one, so 0
        // becomes 1 and 8 becomes 9.
        final int n = L0_2.v(this.changed | 0x1);
        PaymentSheetContent.PaymentMethodContent(this.paymentDetails, this.enabled, this.label, this.size, this.action, composer, n);
        return G_2.a;
    }
}
