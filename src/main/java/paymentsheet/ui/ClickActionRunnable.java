package paymentsheet.ui;

import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.model.PaymentSelection;
import app.ids.SavedPaymentMethodUi;

import kotlin.jvm.functions.Function1;

/**
 * Kind 0 passes the saved payment method to the callback; any other kind reports the
 * current selection to the event reporter and then calls w() on the sheet component.
 */
public final class ClickActionRunnable implements Tf.a_2 {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ClickActionRunnable(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // Every kind other than 0 takes the default branch. Each kind expects different owner and
        // payload types, and a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                {
                    Function1 callback = (Function1) this.owner;
                    callback.invoke((SavedPaymentMethodUi) this.payload);
                    return Ff.G_2.a;
                }
            default:
                {
                    com.stripe.android.paymentsheet.i_2 viewModel = (com.stripe.android.paymentsheet.i_2) this.payload;
                    // The selection is read and reported before w() runs, so the event carries the
                    // value held before that call.
                    PaymentSelection selection = (PaymentSelection) viewModel.z.a.getValue();
                    ((EventReporter) this.owner).m(selection);
                    viewModel.w();
                    return Ff.G_2.a;
                }
        }
    }
}
