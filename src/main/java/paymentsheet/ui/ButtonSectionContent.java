/*
 * Holds the saved payment method, enabled and loading states, modifier, floating-button style,
 * click callback and label content, and replays them into ButtonSectionComposables.ButtonSection
 * on each invoke. The first invoke argument is cast to P0.j_2 and passed just before the flags;
 * all fields are final, so only that argument varies between calls.
 */
package paymentsheet.ui;

import A1.L0_2;
import com.stripe.android.paymentsheet.PaymentSheet;
import app.ids.SavedPaymentMethodUi;

/**
 * Recomposition callback that re-invokes {@link ButtonSectionComposables#ButtonSection}.
 */
public final class ButtonSectionContent implements Tf.o_2 {
    public final SavedPaymentMethodUi eventHandler;
    public final boolean enabled;
    public final boolean loading;
    public final androidx.compose.ui.d_2 modifier;
    public final PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style;
    public final Tf.a_2 onClick;
    public final X0.a_2 label;
    public final int flags;

    public ButtonSectionContent(SavedPaymentMethodUi eventHandler, boolean enabled, boolean loading,
                                            androidx.compose.ui.d_2 modifier,
                                            PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style,
                                            Tf.a_2 onClick, X0.a_2 label, int flags) {
        this.eventHandler = eventHandler;
        this.enabled = enabled;
        this.loading = loading;
        this.modifier = modifier;
        this.style = style;
        this.onClick = onClick;
        this.label = label;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        // A first argument that is not a P0.j_2, or a second that is not an Integer, throws
        // ClassCastException before the call is made.
        P0.j_2 realForwardedArgs = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).getClass();
        // Flags are the stored value with bit 1 forced on, run through L0_2.v; stored 0 gives
        // L0_2.v(1).
        int flags = L0_2.v(this.flags | 1);
        Tf.a_2 onClick = this.onClick;
        X0.a_2 label = this.label;

        ButtonSectionComposables.ButtonSection(eventHandler, enabled, loading, modifier, style, onClick, label,
                realForwardedArgs, flags);
        return Ff.G_2.a;
    }
}
