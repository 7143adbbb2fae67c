/*
 * Routes by kind between two content calls built from three untyped slots. Kind 0 passes first as
 * a BacsContent, second as a Function1 and third as a modifier to f_2.b from the bacs package. Any
 * other kind calls x on a ManageActivity held in first, with second and third cast to the manage
 * package's g_2 and g_2.b_2 types. Each branch passes a fixed constant to L0_2.v instead of a
 * stored mask.
 */
package app.ui2;

import A1.L0_2;

import P0.j_2;

import Ff.G_2;

import Tf.o_2;

import com.stripe.android.paymentelement.embedded.manage.ManageActivity;

import kotlin.jvm.functions.Function1;

public final class ManageScreenLambda implements o_2 {
    // Selects which content this shared lambda renders.
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ManageScreenLambda(final Object first, final Object second, final Object third, final int n, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Object first = this.first;
        final Object third = this.third;
        final Object second = this.second;
        final int kind = this.kind;
        final j_2 composer = (j_2)o;
        ((Integer)o2).getClass();
        switch (kind) {
            case 0: {
                final int n = L0_2.v(1);
                final Function1 function1 = (Function1)second;
                final androidx.compose.ui.d_2.a_2 modifier = (androidx.compose.ui.d_2.a_2)third;
                com.stripe.android.paymentsheet.paymentdatacollection.bacs.f_2.b((BacsContent)first, function1, modifier, composer, n);
                return G_2.a;
            }
            default: {
                final int ignored = ManageActivity.U;
                // Kind 1 passes 9 to L0_2.v, while kind 0 passes 1.
                final int n2 = L0_2.v(9);
                ((ManageActivity)first).x((com.stripe.android.paymentelement.embedded.manage.g_2) second, (com.stripe.android.paymentelement.embedded.manage.g_2.b_2) third, composer, n2);
                return G_2.a;
            }
        }
    }
}
