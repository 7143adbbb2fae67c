/*
 * Captures a list of items, the selected index, an enabled flag, an image loader, a modifier and a
 * floating-button style, and on each invoke forwards them to
 * PaymentMethodVerticalLayout.VerticalPaymentMethodList with the first argument cast to P0.j_2 and
 * derived flags. The constructor keeps the list reference itself, so changes made to that list
 * after construction are seen by later invokes.
 */
package paymentsheet.ui;

import A1.L0_2;
import com.stripe.android.paymentsheet.PaymentSheet;
import image.ImageLoader;

import java.util.List;

/** Recomposition callback that re-invokes VerticalPaymentMethodList. */
public final class PaymentMethodVerticalLayoutUpdater implements Tf.o_2 {
    public final List items;
    /**
     * Not checked against items.size() here.
     */
    public final int selectedIndex;
    public final boolean enabled;
    public final ImageLoader colors;
    public final androidx.compose.ui.d_2 modifier;
    public final PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style;
    public final int flags;

    public PaymentMethodVerticalLayoutUpdater(List items, int selectedIndex, boolean enabled,
                                              ImageLoader colors, androidx.compose.ui.d_2 modifier,
                                              PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style,
                                              int flags) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.enabled = enabled;
        this.colors = colors;
        this.modifier = modifier;
        this.style = style;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        P0.j_2 composer = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).getClass();
        // Bit 1 is ORed in first, so stored 2 becomes L0_2.v(3).
        int flags = L0_2.v(this.flags | 1);
        androidx.compose.ui.d_2 modifier = this.modifier;

        PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style = this.style;
        paymentsheet.ui.PaymentMethodVerticalLayout.VerticalPaymentMethodList(
                items, selectedIndex, enabled, colors, modifier, style, composer, flags);
        return Ff.G_2.a;
    }
}
