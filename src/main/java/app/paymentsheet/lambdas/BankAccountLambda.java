/*
 * Holds two stored values and a mode, and re-runs one of two composable calls with them each time
 * it is invoked with a Composer as the first argument; the second argument is ignored and Unit is
 * returned. Both Object fields serve both branches under different casts. The mode given at
 * construction therefore decides which types the creator must have passed, and a mismatch only
 * shows up on invoke as a ClassCastException.
 */
package app.paymentsheet.lambdas;

import compose.ComposeUpdateScope;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import com.stripe.android.model.ConsumerPaymentDetails;

import com.stripe.android.paymentsheet.analytics.EventReporter;

import content.ContentState;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import reporting.EventReportingContent;

// Mode 0 renders the bank account content, any other mode the event reporter content.
public final class BankAccountLambda implements Function2 {
    public final Object modifier;
    public final Object bankAccount;
    public final int flags;
    public final int mode;

    /**
     * Parameter order (modifier, flags, mode, payload) differs from the field order, so the mode
     * is the third argument.
     */
    public BankAccountLambda(Object modifier, int flags, int mode, Object bankAccount) {
        this.mode = mode;
        this.flags = flags;
        this.modifier = modifier;
        this.bankAccount = bankAccount;
    }

    @Override
    public Object invoke(Object first, Object second) {
        switch (this.mode) {
            // bankAccountContent(modifier, bankAccount, composer, changed)
            case 0: {
                Composer composer = (Composer) first;
                // Bit 0 of the stored flags is forced on before they are normalized, e.g. 6
                // becomes 7 and 7 stays 7.
                int changed = ComposeUpdateScope.updateChangedFlags(this.flags | 1);
                Modifier.Companion modifier = (Modifier.Companion) this.modifier;
                ConsumerPaymentDetails.BankAccount bank = (ConsumerPaymentDetails.BankAccount) this.bankAccount;
                PaymentFormContent.bankAccountContent(modifier, bank, composer, changed);
                return Unit.INSTANCE;
            }
            // EventReporter-based content (reporter, state, composer, changed)
            case 1:
            default: {
                Composer composer = (Composer) first;
                int changed = ComposeUpdateScope.updateChangedFlags(this.flags | 1);
                // The field that holds the modifier in mode 0 holds the reporter here, and the
                // bank account field holds the content state.
                EventReporter reporter = (EventReporter) this.modifier;
                ContentState content = (ContentState) this.bankAccount;
                EventReportingContent.render(reporter, content, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
