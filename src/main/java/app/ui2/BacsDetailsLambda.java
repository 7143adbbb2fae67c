package app.ui2;

import A1.L0_2;

import P0.j_2;

import Ff.G_2;

import Tf.o_2;

/**
 * The leading int is dropped; the four strings go to f_2.c in the order they are stored.
 */
public final class BacsDetailsLambda implements o_2 {
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;

    public BacsDetailsLambda(final int n, final String firstText, final String secondText, final String thirdText, final String fourthText) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final j_2 composer = (j_2) o;
        ((Integer) o2).getClass();
        // The value is constant because no changed flags are stored.
        final int n = L0_2.v(1);
        final String thirdText = this.thirdText;
        final String fourthText = this.fourthText;
        com.stripe.android.paymentsheet.paymentdatacollection.bacs.f_2.c(this.firstText, this.secondText, thirdText, fourthText, composer, n);
        return G_2.a;
    }
}
