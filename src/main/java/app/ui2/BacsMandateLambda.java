package app.ui2;

import A1.L0_2;

import P0.j_2;

import Ff.G_2;

import Tf.a_2;

import Tf.o_2;

/**
 * The constructor's int is discarded, and a constant 7 is used for the flags.
 */
public final class BacsMandateLambda implements o_2 {
    public final BacsState state;
    public final String text;
    public final a_2 action;

    public BacsMandateLambda(final BacsState state, final String text, final a_2 action, final int n) {
        this.state = state;
        this.text = text;
        this.action = action;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final j_2 composer = (j_2) o;
        ((Integer) o2).getClass();
        final int n = L0_2.v(7);
        ActionButtons.ActionButton(this.state, this.text, this.action, composer, n);
        return G_2.a;
    }
}
