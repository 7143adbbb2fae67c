/*
 * Keeps a click callback and flags; each invoke passes them, with the first argument cast to
 * P0.j_2, to SectionComposables.Button.
 */
package paymentsheet.ui;

import A1.L0_2;

/** Recomposition callback that re-invokes SectionComposables.Button. */
public final class ButtonContentWrapperInt implements Tf.o_2 {
    public final Tf.a_2 onClick;
    public final int flags;

    public ButtonContentWrapperInt(Tf.a_2 onClick, int flags) {
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        // The following intValue() only forces the second argument to be a non-null Integer; its
        // value is dropped.
        P0.j_2 realForwardedArgs = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).intValue();
        int flags = L0_2.v(this.flags | 1);
        paymentsheet.ui.SectionComposables.Button(this.onClick, realForwardedArgs, flags);
        return Ff.G_2.a;
    }
}
