/*
 * Holds enabled and selected states, icon, click target, a Tf.a_2 content callback, modifier,
 * radio row style and trailing content, and passes them in that order to
 * PaymentMethodButton.FlatWithRadio on each invoke. The first invoke argument goes in as P0.j_2,
 * followed by flags derived from the stored value, and the result is Ff.G_2.a.
 */
package paymentsheet.ui;

import A1.L0_2;
import com.stripe.android.paymentsheet.PaymentSheet;

/**
 * Recomposition callback that re-invokes {@link PaymentMethodButton#FlatWithRadio}.
 */
public final class FlatWithRadioContent implements Tf.o_2 {
    public final boolean enabled;
    public final boolean selected;
    public final z0.O_2 icon;
    public final z0.b_2.f_2 onClick;
    /**
     * Carried alongside the z0.b_2.f_2 click target rather than replacing it; both reach
     * FlatWithRadio unchanged.
     */
    public final Tf.a_2 content;
    public final androidx.compose.ui.d_2 modifier;
    public final PaymentSheet.Appearance.Embedded.RowStyle.FlatWithRadio style;
    public final X0.a_2 trailing;
    public final int flags;

    public FlatWithRadioContent(boolean enabled, boolean selected, z0.O_2 icon,
                                           z0.b_2.f_2 onClick, Tf.a_2 content,
                                           androidx.compose.ui.d_2 modifier,
                                           PaymentSheet.Appearance.Embedded.RowStyle.FlatWithRadio style,
                                           X0.a_2 trailing, int flags) {
        this.enabled = enabled;
        this.selected = selected;
        this.icon = icon;
        this.onClick = onClick;
        this.content = content;
        this.modifier = modifier;
        this.style = style;
        this.trailing = trailing;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        P0.j_2 realForwardedArgs = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).getClass();
        // Stored flags 0 become L0_2.v(1).
        int flags = L0_2.v(this.flags | 1);
        z0.O_2 icon = this.icon;
        X0.a_2 trailing = this.trailing;

        PaymentMethodButton.FlatWithRadio(enabled, selected, icon, onClick, content,
                modifier, style, trailing, realForwardedArgs, flags);
        return Ff.G_2.a;
    }
}
