/*
 * Captures the floating-button style, enabled and selected states, elevation, modifier, icon and
 * trailing content and a click callback, then on each invoke replays them in that order into
 * PaymentMethodButton.EmbeddedRow with the cast first argument and adjusted flags. Fields are
 * final, so every invoke repeats the same call apart from the forwarded argument.
 */
package paymentsheet.ui;

import A1.L0_2;
import com.stripe.android.paymentsheet.PaymentSheet;

/**
 * Recomposition callback that re-invokes {@link PaymentMethodButton#EmbeddedRow}.
 */
public final class EmbeddedRowContent implements Tf.o_2 {
    public final PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style;
    public final boolean enabled;
    public final boolean selected;
    /**
     * Elevation is passed on as a raw float with no range check here.
     */
    public final float elevation;
    public final androidx.compose.ui.d_2 modifier;
    public final X0.a_2 icon;
    public final Tf.a_2 onClick;
    public final X0.a_2 trailing;
    public final int flags;

    public EmbeddedRowContent(PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style, boolean enabled,
                                          boolean selected, float elevation, androidx.compose.ui.d_2 modifier,
                                          X0.a_2 icon, Tf.a_2 onClick,
                                          X0.a_2 trailing, int flags) {
        this.style = style;
        this.enabled = enabled;
        this.selected = selected;
        this.elevation = elevation;
        this.modifier = modifier;
        this.icon = icon;
        this.onClick = onClick;
        this.trailing = trailing;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        P0.j_2 realForwardedArgs = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).getClass();
        // Bit 1 is ORed into the stored flags before L0_2.v, so stored 2 becomes 3 and stored 3
        // stays 3.
        int flags = L0_2.v(this.flags | 1);
        X0.a_2 trailing = this.trailing;

        PaymentMethodButton.EmbeddedRow(style, enabled, selected, elevation, modifier, icon,
                onClick, trailing, realForwardedArgs, flags);
        return Ff.G_2.a;
    }
}
