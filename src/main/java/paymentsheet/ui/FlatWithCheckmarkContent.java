/*
 * Captures selection state, icon, click target, trailing content, modifier, checkmark row style
 * and label, and replays them into PaymentMethodButton.FlatWithCheckmark on each invoke. It holds
 * no enabled flag, unlike FlatWithRadioContent. The first invoke argument is forwarded as P0.j_2
 * just before the flags, and Ff.G_2.a is returned.
 */
package paymentsheet.ui;

import A1.L0_2;
import com.stripe.android.paymentsheet.PaymentSheet;

/**
 * Recomposition callback that re-invokes {@link PaymentMethodButton#FlatWithCheckmark}.
 */
public final class FlatWithCheckmarkContent implements Tf.o_2 {
    public final boolean selected;
    public final z0.O_2 icon;
    public final z0.b_2.f_2 onClick;
    public final X0.a_2 trailing;
    public final androidx.compose.ui.d_2 modifier;
    /**
     * This is the FlatWithCheckmark row style, not FloatingButton, so it cannot take the style
     * value used by the floating-row wrappers.
     */
    public final PaymentSheet.Appearance.Embedded.RowStyle.FlatWithCheckmark style;
    public final X0.a_2 label;
    public final int flags;

    public FlatWithCheckmarkContent(boolean selected, z0.O_2 icon,
                                               z0.b_2.f_2 onClick,
                                               X0.a_2 trailing, androidx.compose.ui.d_2 modifier,
                                               PaymentSheet.Appearance.Embedded.RowStyle.FlatWithCheckmark style,
                                               X0.a_2 label, int flags) {
        this.selected = selected;
        this.icon = icon;
        this.onClick = onClick;
        this.trailing = trailing;
        this.modifier = modifier;
        this.style = style;
        this.label = label;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        P0.j_2 realForwardedArgs = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).getClass();
        // Bit 1 is set on the stored flags before L0_2.v, so 8 becomes 9.
        int flags = L0_2.v(this.flags | 1);
        z0.O_2 icon = this.icon;
        X0.a_2 label = this.label;

        PaymentMethodButton.FlatWithCheckmark(selected, icon, onClick, trailing, modifier,
                style, label, realForwardedArgs, flags);
        return Ff.G_2.a;
    }
}
