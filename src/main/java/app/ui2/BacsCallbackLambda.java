/*
 * Calls f_2.f from the bacs package with the stored Function1, the composer from the first
 * argument, and the stored changed mask with bit 0 set, after checking that the second argument is
 * an Integer.
 */
package app.ui2;

import A1.L0_2;

import P0.j_2;

import Ff.G_2;

import Tf.o_2;

import kotlin.jvm.functions.Function1;

public final class BacsCallbackLambda implements o_2 {
    public final Function1 callback;
    public final int changed;

    public BacsCallbackLambda(final int changed, final Function1 callback) {
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final j_2 composer = (j_2) o;
        ((Integer) o2).intValue();
        final int n = L0_2.v(this.changed | 0x1);
        com.stripe.android.paymentsheet.paymentdatacollection.bacs.f_2.f(this.callback, composer, n);
        return G_2.a;
    }
}
