/*
 * Dispatches by kind to one of two renderers that take the same value and modifier. Kind 0 sends
 * value as a String to PaymentFormContent.ValueContent; any other kind sends it to
 * CustomerSheetContent.Content. Both branches give L0_2.v the constant 1, since 0 | 1 is 1, rather
 * than a stored mask.
 */
package app.paymentsheet.lambdas;

import A1.L0_2;

import P0.j_2;

import Ff.G_2;

import Tf.o_2;

import customerui.CustomerSheetContent;

public final class ValueContentLambda implements o_2 {
    // Selects which content this shared lambda renders.
    public final int kind;
    public final Object value;
    public final androidx.compose.ui.d_2 modifier;

    public ValueContentLambda(final Object value, final androidx.compose.ui.d_2 modifier, final int n, final int kind) {
        this.kind = kind;
        this.value = value;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        final j_2 composer = (j_2) o;
        ((Integer) o2).getClass();
        switch (kind) {
            case 0: {
                final int n = L0_2.v(0 | 0x1);
                // Kind 0 also narrows modifier to androidx.compose.ui.d_2.a_2, so a modifier of
                // any other d_2 type throws ClassCastException here.
                PaymentFormContent.ValueContent((String) this.value, (androidx.compose.ui.d_2.a_2) this.modifier, composer, n);
                return G_2.a;
            }
            default: {
                final int n2 = L0_2.v(0 | 0x1);
                CustomerSheetContent.Content((com.stripe.android.customersheet.p_2.d_2) this.value, this.modifier, composer, n2);
                return G_2.a;
            }
        }
    }
}
