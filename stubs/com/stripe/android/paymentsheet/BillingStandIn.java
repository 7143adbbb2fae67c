// Stand-in for Stripe's billing service: PaymentSheet's own activity and the Stripe servers it pays
// through, which can't be reached here. The app builds Stripe's own PaymentSheet, whose launcher
// (DefaultPaymentSheetLauncher, stood in for beside this file) hands each presentation here; it answers
// unpaid (Failed, since the servers are out of reach) unless a test has called answerNextPaid().
// The intents paid that way are remembered, so the backend stand-in can ask whether one was paid.
package com.stripe.android.paymentsheet;

import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public final class BillingStandIn {

    private static int paidAnswers = 0;
    private static final Set<String> paidSecrets = new HashSet<>();

    private BillingStandIn() {
    }

    /** For tests: the next presentation of any sheet answers Completed, as if the user had paid. */
    public static synchronized void answerNextPaid() {
        paidAnswers++;
    }

    /** Whether the payment or setup intent with this client secret was paid through a sheet. */
    public static synchronized boolean isPaid(String clientSecret) {
        return paidSecrets.contains(clientSecret);
    }

    /** Forgets the answers asked for and the intents paid. */
    public static synchronized void reset() {
        paidAnswers = 0;
        paidSecrets.clear();
    }

    private static synchronized PaymentSheetResult nextResult(PaymentSheet.InitializationMode mode) {
        if (paidAnswers > 0) {
            paidAnswers--;
            if (mode instanceof PaymentSheet.InitializationMode.PaymentIntent) {
                paidSecrets.add(((PaymentSheet.InitializationMode.PaymentIntent) mode).getClientSecret());
            } else if (mode instanceof PaymentSheet.InitializationMode.SetupIntent) {
                paidSecrets.add(((PaymentSheet.InitializationMode.SetupIntent) mode).getClientSecret());
            }
            return PaymentSheetResult.Completed.INSTANCE;
        }
        return new PaymentSheetResult.Failed(new IOException("Stripe's servers can't be reached"));
    }

    /** Answers a presented sheet later on the main thread, as the sheet's activity result would. */
    static void present(PaymentSheet.InitializationMode mode, PaymentSheetResultCallback callback) {
        PaymentSheetResult result = nextResult(mode);
        new Handler(Looper.getMainLooper()).post(() -> callback.onPaymentSheetResult(result));
    }
}
