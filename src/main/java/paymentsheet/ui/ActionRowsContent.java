/*
 * Captures an enabled flag, row state and two callbacks when built, and on each invoke hands them
 * unchanged to SectionComposables.ActionRows with the first invoke argument, so repeated calls
 * redraw with the same captured values.
 */
package paymentsheet.ui;

import A1.L0_2;

/**
 * Recomposition callback that re-invokes {@link paymentsheet.ui.SectionComposables#ActionRows}.
 */
public final class ActionRowsContent implements Tf.o_2 {
    public final boolean enabled;
    public final SectionState rows;
    public final Tf.a_2 onPrimary;
    public final Tf.a_2 onSecondary;

    public ActionRowsContent(boolean enabled, SectionState rows,
                                         Tf.a_2 onPrimary, Tf.a_2 onSecondary, int flags) {
        this.enabled = enabled;
        this.rows = rows;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        // The first argument must be a P0.j_2 and the second a non-null Integer, or a
        // ClassCastException or NullPointerException is thrown; the Integer's value itself is
        // never read.
        P0.j_2 realForwardedArgs = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).getClass();
        // Flags come from the constant 1 alone, not from any field.
        int flags = L0_2.v(1);
        Tf.a_2 onPrimary = this.onPrimary;
        Tf.a_2 onSecondary = this.onSecondary;

        paymentsheet.ui.SectionComposables.ActionRows(enabled, rows, onPrimary, onSecondary,
                realForwardedArgs, flags);
        return Ff.G_2.a;
    }
}
