/*
 * Holds a saved payment method and an enabled flag, and on each invoke passes them with the first
 * argument cast to P0.j_2 to SavedPaymentMethodsContent.SavedPaymentMethodRow.
 */
package paymentsheet.ui;

import A1.L0_2;
import app.ids.SavedPaymentMethodUi;

/** Recomposition callback that re-invokes SavedPaymentMethodRow. */
public final class SavedPaymentMethodRowUpdater implements Tf.o_2 {
    public final SavedPaymentMethodUi eventHandler;
    public final boolean enabled;

    public SavedPaymentMethodRowUpdater(SavedPaymentMethodUi eventHandler, boolean enabled, int pad) {
        this.eventHandler = eventHandler;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        P0.j_2 composer = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).getClass();
        // Flags come from the constant 1, since no flags value is stored.
        int flags = L0_2.v(1);
        SavedPaymentMethodsContent.SavedPaymentMethodRow(eventHandler, enabled, composer, flags);
        return Ff.G_2.a;
    }
}
