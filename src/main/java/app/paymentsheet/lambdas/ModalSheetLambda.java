/*
 * Captures a ModalSheetState, two Function1 callbacks and two actions, and on each invoke passes
 * them to PaymentSheetContent.ModalSheet along with the composer from the first argument. The
 * second argument is only checked: it must be a non-null Integer, and its value is ignored.
 */
package app.paymentsheet.lambdas;

import A1.L0_2;

import P0.j_2;

import Ff.G_2;

import Tf.a_2;

import Tf.o_2;

import kotlin.jvm.functions.Function1;

public final class ModalSheetLambda implements o_2 {
    public final ModalSheetState state;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final a_2 firstAction;
    public final a_2 secondAction;

    public ModalSheetLambda(final ModalSheetState state, final Function1 firstCallback, final Function1 secondCallback, final a_2 firstAction, final a_2 secondAction, final int n) {
        this.state = state;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final j_2 composer = (j_2) o;
        ((Integer) o2).getClass();
        // A fixed 1 goes to L0_2.v here, because the class stores no changed mask to combine with.
        final int n = L0_2.v(1);
        final a_2 firstAction = this.firstAction;
        final a_2 secondAction = this.secondAction;
        PaymentSheetContent.ModalSheet(this.state, this.firstCallback, this.secondCallback, firstAction, secondAction, composer, n);
        return G_2.a;
    }
}
