/*
 * Runs a stored callback with one of two fixed selection values, picked by kind.
 */
package app.ui.lambdas2;

import com.stripe.android.paymentsheet.model.PaymentSelection;

import kotlin.jvm.functions.Function1;

public final class SelectionCallback implements functions.Function0 {
    public final int kind;
    public final Function1 callback;

    public SelectionCallback(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A new PaymentSelection.Link with false is created on each invoke, so the
                // callback never gets the same instance twice.
                PaymentSelection.Link selection = new PaymentSelection.Link(false);
                this.callback.invoke(selection);
                return core.Unit.INSTANCE;
            default:
                // Any kind other than 0, for example 1, passes the shared value n_2.a instead.
                com.stripe.android.customersheet.d_2.n_2 selection2 = com.stripe.android.customersheet.d_2.n_2.a;
                this.callback.invoke(selection2);
                return core.Unit.INSTANCE;
        }
    }
}
