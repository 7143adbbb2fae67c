/*
 * Holds the full argument list for PaymentMethodRowComposables.PaymentMethodRowButton, from
 * enabled and selected states and an index through four strings, a checked flag and a click
 * callback to a modifier and floating-button style, and replays it on each invoke. Two ints are
 * kept and each passes through L0_2.v before the call; the first invoke argument is cast to P0.j_2
 * and placed just before them. Ff.G_2.a is returned.
 */
package paymentsheet.ui;

import A1.L0_2;
import com.stripe.android.paymentsheet.PaymentSheet;
import image.ImageLoader;

/** Recomposition callback that re-invokes PaymentMethodRowButton. */
public final class PaymentMethodRowButtonUpdater implements Tf.o_2 {
    public final boolean enabled;
    public final boolean selected;
    /**
     * Passed through as given; nothing here checks its sign or any bound.
     */
    public final int index;
    public final String title;
    public final ImageLoader colors;
    public final String subtitle;
    public final String label;
    public final String description;
    public final boolean checked;
    public final Tf.a_2 onClick;
    public final androidx.compose.ui.d_2 modifier;
    public final PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style;
    public final int flags;
    public final int extraFlags;

    public PaymentMethodRowButtonUpdater(boolean enabled, boolean selected, int index,
            String title, ImageLoader colors, String subtitle, String label,
            String description, boolean checked, Tf.a_2 onClick,
            androidx.compose.ui.d_2 modifier, PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style,
            int flags, int extraFlags) {
        this.enabled = enabled;
        this.selected = selected;
        this.index = index;
        this.title = title;
        this.colors = colors;
        this.subtitle = subtitle;
        this.label = label;
        this.description = description;
        this.checked = checked;
        this.onClick = onClick;
        this.modifier = modifier;
        this.style = style;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        P0.j_2 composer = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).getClass();
        // Only the first int gets bit 1 forced on: flags 0 and extraFlags 0 become L0_2.v(1) and
        // L0_2.v(0).
        int flags = L0_2.v(this.flags | 1);
        int changed = L0_2.v(this.extraFlags);
        androidx.compose.ui.d_2 modifier = this.modifier;

        PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style = this.style;
        paymentsheet.ui.PaymentMethodRowComposables.PaymentMethodRowButton(
                enabled, selected, index, title, colors, subtitle, label, description,
                checked, onClick, modifier, style, composer, flags, changed);
        return Ff.G_2.a;
    }
}
