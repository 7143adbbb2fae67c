// Stand-in for Stripe's DefaultPaymentSheetLauncher, which opens PaymentSheetActivity and pays through
// Stripe's servers, neither of which can be reached here. The real PaymentSheet(fragment, callback)
// and PaymentSheet(activity, callback) build this class; its outcome comes from BillingStandIn.
package com.stripe.android.paymentsheet;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.Fragment;

public final class DefaultPaymentSheetLauncher implements PaymentSheetLauncher {

    private final PaymentSheetResultCallback callback;

    /**
     * The host and registry are ignored, so this can be built at any point in the host's
     * lifecycle. The real launcher registers for an activity result, which AndroidX allows only
     * early in that lifecycle.
     */
    public DefaultPaymentSheetLauncher(ComponentActivity activity, PaymentSheetResultCallback callback) {
        this.callback = callback;
    }

    public DefaultPaymentSheetLauncher(Fragment fragment, PaymentSheetResultCallback callback) {
        this.callback = callback;
    }

    public DefaultPaymentSheetLauncher(Fragment fragment, ActivityResultRegistry registry, PaymentSheetResultCallback callback) {
        this.callback = callback;
    }

    /** The result comes back later on the main thread, as the sheet's activity result would. */
    @Override
    public void present(PaymentSheet.InitializationMode mode, PaymentSheet.Configuration configuration) {
        BillingStandIn.present(mode, callback);
    }
}
