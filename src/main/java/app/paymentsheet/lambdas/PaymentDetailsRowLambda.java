/*
 * Stores every argument of PaymentSheetContent.PaymentDetailsRow and forwards them, unchanged and
 * in the same order, together with the composer each time it is invoked. The arguments are two
 * strings, a float, an enabled flag, a PaymentDetails, a modifier, two content values and a
 * changed mask. The two content values are X0.a_2, not the Tf.a_2 action type used by the sibling
 * classes.
 */
package app.paymentsheet.lambdas;

import A1.L0_2;

import P0.j_2;

import Ff.G_2;

import com.stripe.android.model.ConsumerPaymentDetails;

import Tf.o_2;

import X0.a_2;

public final class PaymentDetailsRowLambda implements o_2 {
    public final String label;
    public final String description;
    public final float size;
    public final boolean enabled;
    public final ConsumerPaymentDetails.PaymentDetails paymentDetails;
    public final androidx.compose.ui.d_2.a_2 modifier;
    public final a_2 startContent;
    public final a_2 endContent;
    public final int changed;

    public PaymentDetailsRowLambda(final String label, final String description, final float size, final boolean enabled, final ConsumerPaymentDetails.PaymentDetails paymentDetails, final androidx.compose.ui.d_2.a_2 modifier, final a_2 startContent, final a_2 endContent, final int changed) {
        this.label = label;
        this.description = description;
        this.size = size;
        this.enabled = enabled;
        this.paymentDetails = paymentDetails;
        this.modifier = modifier;
        this.startContent = startContent;
        this.endContent = endContent;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final j_2 composer = (j_2) o;
        ((Integer) o2).getClass();
        // L0_2.v receives changed with bit 0 forced on; a stored 6 is passed as 7, and a stored 7
        // stays 7.
        final int n = L0_2.v(this.changed | 0x1);
        final a_2 startContent = this.startContent;
        final a_2 endContent = this.endContent;
        PaymentSheetContent.PaymentDetailsRow(this.label, this.description, this.size, this.enabled, this.paymentDetails, this.modifier, startContent, endContent, composer, n);
        return G_2.a;
    }
}
