/*
 * Stores a click callback and a flags int, then on each invoke forwards the callback, the first
 * argument cast to P0.j_2 and adjusted flags to SectionComposables.ButtonContent, returning
 * Ff.G_2.a.
 */
package paymentsheet.ui;

import A1.L0_2;

/** Recomposition callback that re-invokes SectionComposables.ButtonContent. */
public final class ButtonContentWrapper implements Tf.o_2 {
    public final Tf.a_2 onClick;
    public final int flags;

    public ButtonContentWrapper(Tf.a_2 onClick, int flags) {
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        P0.j_2 realForwardedArgs = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).getClass();
        // Bit 1 is set before L0_2.v, so stored 4 becomes L0_2.v(5).
        int flags = L0_2.v(this.flags | 1);

        paymentsheet.ui.SectionComposables.ButtonContent(this.onClick, realForwardedArgs, flags);
        return Ff.G_2.a;
    }
}
