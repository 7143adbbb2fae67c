/*
 * Holds two booleans, an action and a changed mask so that a two-argument callback can call
 * PaymentFormContent.FlagsContent again with the same values and the composer it is given.
 */
package app.paymentsheet.lambdas;

import A1.L0_2;

import P0.j_2;

import Ff.G_2;

import Tf.a_2;

import Tf.o_2;

public final class FlagsContentLambda implements o_2 {
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final a_2 action;
    public final int changed;

    public FlagsContentLambda(final boolean firstFlag, final boolean secondFlag, final a_2 action, final int changed) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        final j_2 composer = (j_2) o;
        ((Integer) o2).intValue();
        // The stored mask gets its lowest bit set before it goes to L0_2.v, so a stored 4 becomes
        // 5 and a stored 5 stays 5.
        final int n = L0_2.v(this.changed | 0x1);
        PaymentFormContent.FlagsContent(this.firstFlag, this.secondFlag, this.action, composer, n);
        return G_2.a;
    }
}
