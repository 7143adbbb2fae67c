/*
 * Captures enabled and selected states, the displayable payment method, an image loader, a
 * modifier and a floating-button style, then on each invoke passes them unchanged to
 * PaymentMethodRowComposables.NewPaymentMethodRow with the first argument cast to P0.j_2 and flags
 * derived from the stored value. All fields are final, so only the forwarded argument differs
 * between calls.
 */
package paymentsheet.ui;

import A1.L0_2;
import com.stripe.android.paymentsheet.PaymentSheet;
import image.ImageLoader;

/** Recomposition callback that re-invokes NewPaymentMethodRow. */
public final class NewPaymentMethodRowUpdater implements Tf.o_2 {
    public final boolean enabled;
    public final boolean selected;
    public final DisplayablePaymentMethod item;
    public final ImageLoader colors;
    public final androidx.compose.ui.d_2 modifier;
    public final PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style;
    public final int flags;

    public NewPaymentMethodRowUpdater(boolean enabled, boolean selected, DisplayablePaymentMethod item,
                                      ImageLoader colors, androidx.compose.ui.d_2 modifier,
                                      PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style, int flags) {
        this.enabled = enabled;
        this.selected = selected;
        this.item = item;
        this.colors = colors;
        this.modifier = modifier;
        this.style = style;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        // The second argument must be a non-null Integer, otherwise a ClassCastException or
        // NullPointerException is thrown; its value is not used.
        P0.j_2 composer = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).getClass();
        // Stored flags 4 give L0_2.v(5).
        int flags = L0_2.v(this.flags | 1);
        androidx.compose.ui.d_2 modifier = this.modifier;

        PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style = this.style;
        paymentsheet.ui.PaymentMethodRowComposables.NewPaymentMethodRow(
                enabled, selected, item, colors, modifier, style, composer, flags);
        return Ff.G_2.a;
    }
}
