/*
 * Stores a title, a value, an enabled flag, a hint, a floating-button style and flags, then on
 * each invoke passes them to PaymentMethodButton.TextFieldRow, followed by the first argument cast
 * to P0.j_2 and adjusted flags. The strings go out exactly as stored, with no null or empty
 * handling here.
 */
package paymentsheet.ui;

import A1.L0_2;
import com.stripe.android.paymentsheet.PaymentSheet;

/**
 * Recomposition callback that re-invokes {@link PaymentMethodButton#TextFieldRow}.
 */
public final class TextFieldContent implements Tf.o_2 {
    public final String title;
    public final String value;
    public final boolean enabled;
    public final String hint;
    public final PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style;
    public final int flags;

    public TextFieldContent(String title, String value, boolean enabled,
                                       String hint,
                                       PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style,
                                       int flags) {
        this.title = title;
        this.value = value;
        this.enabled = enabled;
        this.hint = hint;
        this.style = style;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        P0.j_2 realForwardedArgs = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).getClass();
        // Bit 1 is forced on before L0_2.v: stored 4 becomes 5, and stored 5 stays 5.
        int flags = L0_2.v(this.flags | 1);
        String hint = this.hint;

        PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style = this.style;

        PaymentMethodButton.TextFieldRow(title, value, enabled, hint, style, realForwardedArgs, flags);
        return Ff.G_2.a;
    }
}
