/*
 * Keeps enabled and selected states, icon content, title, subtitle and label strings and a
 * floating-button style, and on each invoke passes them in that order to
 * PaymentMethodButton.RadioRow, followed by the cast first argument and flags. No flags are
 * stored, so every call uses the same constant-derived flags.
 */
package paymentsheet.ui;

import A1.L0_2;
import com.stripe.android.paymentsheet.PaymentSheet;

/**
 * Recomposition callback that re-invokes {@link PaymentMethodButton#RadioRow}.
 */
public final class RadioRowContent implements Tf.o_2 {
    public final boolean enabled;
    public final boolean selected;
    public final X0.a_2 icon;
    public final String title;
    public final String subtitle;
    public final String label;
    public final PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style;

    public RadioRowContent(boolean enabled, boolean selected, X0.a_2 icon,
                                      String title, String subtitle, String label,
                                      PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style, int flags) {
        this.enabled = enabled;
        this.selected = selected;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.style = style;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        // A first argument that is not a P0.j_2 throws ClassCastException here.
        P0.j_2 realForwardedArgs = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).getClass();
        // The constant 1 is used because there is no flags field to draw from.
        int flags = L0_2.v(1);
        X0.a_2 icon = this.icon;
        String label = this.label;

        PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style = this.style;
        PaymentMethodButton.RadioRow(enabled, selected, icon, title, subtitle, label, style,
                realForwardedArgs, flags);
        return Ff.G_2.a;
    }
}
