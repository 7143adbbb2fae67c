/*
 * Wraps two different content calls behind one invoke, with the constructor picking the branch.
 * The String constructor sets kind 0 and leads to PaymentFormContent.TextPairContent; the i1.A_2
 * constructor sets kind 1 and leads to PaymentMethodRowLayout.RowContent. first and second are
 * stored as Object, so each branch casts them back to the types its constructor took. value,
 * modifier and changed are shared by both branches.
 */
package app.paymentsheet.lambdas;

import A1.L0_2;

import P0.j_2;

import Ff.G_2;

import app.ui.lambdas2.PaymentMethodRowLayout;

import Tf.o_2;

public final class SwitchableContentLambda implements o_2 {
    public final int value;
    public final int changed;
    // Selects which content this shared lambda renders.
    public final int kind;
    public final androidx.compose.ui.d_2 modifier;
    public final Object first;
    public final Object second;

    public SwitchableContentLambda(final int value, final int changed, final androidx.compose.ui.d_2 modifier, final String first, final String second) {
        this.kind = 0;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                final j_2 composer = (j_2) o;
                ((Integer) o2).getClass();
                final int n = L0_2.v(this.changed | 0x1);
                final String secondText = (String) this.second;
                // TextPairContent takes value and the adjusted mask before the composer, then the
                // modifier and the two strings; RowContent puts the composer and mask last.
                PaymentFormContent.TextPairContent(this.value, n, composer, this.modifier, (String) this.first, secondText);
                return G_2.a;
            }
            default: {
                final j_2 composer2 = (j_2)o;
                ((Integer)o2).getClass();
                final int n2 = L0_2.v(this.changed | 0x1);
                // In kind 1, second holds the b1.d_2 alignment and first holds the i1.A_2 value,
                // as the second constructor stored them.
                final b1.d_2 alignment = (b1.d_2)this.second;
                final androidx.compose.ui.d_2 modifier = this.modifier;
                PaymentMethodRowLayout.RowContent(this.value, (i1.A_2) this.first, alignment, modifier, composer2, n2);
                return G_2.a;
            }
        }
    }

    public SwitchableContentLambda(final int value, final i1.A_2 first, final b1.d_2 second, final androidx.compose.ui.d_2 modifier, final int changed) {
        this.kind = 1;
        this.value = value;
        this.first = first;
        this.second = second;
        this.modifier = modifier;
        this.changed = changed;
    }
}
