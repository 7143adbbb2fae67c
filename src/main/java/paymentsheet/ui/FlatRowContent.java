/*
 * Stores enabled and selected states, a z0.O_2 icon, a z0.b_2.f_2 click target, a modifier and
 * trailing content, then hands them to PaymentMethodButton.FlatRow on each invoke along with the
 * first argument cast to P0.j_2.
 */
package paymentsheet.ui;

import A1.L0_2;

/**
 * Recomposition callback that re-invokes {@link PaymentMethodButton#FlatRow}.
 */
public final class FlatRowContent implements Tf.o_2 {
    public final boolean enabled;
    public final boolean selected;
    public final z0.O_2 icon;
    public final z0.b_2.f_2 onClick;
    public final androidx.compose.ui.d_2 modifier;
    public final X0.a_2 trailing;
    public final int flags;

    public FlatRowContent(boolean enabled, boolean selected, z0.O_2 icon,
                                     z0.b_2.f_2 onClick, androidx.compose.ui.d_2 modifier,
                                     X0.a_2 trailing, int flags) {
        this.enabled = enabled;
        this.selected = selected;
        this.icon = icon;
        this.onClick = onClick;
        this.modifier = modifier;
        this.trailing = trailing;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        // Casting throws ClassCastException if the first argument is not a P0.j_2 or the second is
        // not an Integer.
        P0.j_2 realForwardedArgs = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).getClass();
        // Stored flags 6 become L0_2.v(7).
        int flags = L0_2.v(this.flags | 1);
        z0.O_2 icon = this.icon;
        X0.a_2 trailing = this.trailing;

        PaymentMethodButton.FlatRow(enabled, selected, icon, onClick, modifier, trailing,
                realForwardedArgs, flags);
        return Ff.G_2.a;
    }
}
