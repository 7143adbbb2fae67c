/*
 * Uses one int to pick among four unrelated behaviours that share the two-argument function shape.
 * Values 0 and 1 replay a composable, payment method content or settings content, with the
 * Composer from the first argument and return Unit. Value 2 returns its Integer argument plus one,
 * and any other value returns a customer id String or null. The return type thus depends on the
 * value, so callers must know which value they built.
 */
package app.paymentsheet.lambdas;

import compose.ComposeUpdateScope;

import androidx.compose.runtime.Composer;

import app.ui.lambdas2.SettingsContent;

import com.stripe.android.lpmfoundations.paymentmethod.CustomerMetadata;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;

import com.stripe.android.paymentsheet.state.CustomerState;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class IntLambda implements Function2 {
    public final int value;

    public IntLambda(int value) {
        this.value = value;
    }

    @Override
    public Object invoke(Object first, Object second) {
        switch (this.value) {
            case 0: {
                Composer composer = (Composer) first;
                int flags = ComposeUpdateScope.updateChangedFlags(1);
                PaymentSheetContent.paymentMethodContent(flags, composer);
                return Unit.INSTANCE;
            }
            case 1: {

                Composer composer = (Composer) first;
                int flags = ComposeUpdateScope.updateChangedFlags(1);
                SettingsContent.render(flags, composer);

                return Unit.INSTANCE;
            }
            case 2: {
                // Counts the folded elements one by one
                int count = (Integer) first;
                // Unboxing means a null first argument throws NullPointerException; for example, 4
                // returns 5.
                return count + 1;
            }
            default:   {
                // The customer's id, only when the metadata has a customer configuration
                CustomerState customerState = (CustomerState) first;
                PaymentMethodMetadata paymentMethodMetadata = (PaymentMethodMetadata) second;
                // Stays null when the metadata, its customer metadata or the customer state is
                // null, or when hasCustomerConfiguration is false.
                String result = null;
                if (paymentMethodMetadata != null) {
                    CustomerMetadata customerMetadata = paymentMethodMetadata.customerMetadata;
                    if (customerMetadata != null) {
                        boolean hasCustomerConfiguration = customerMetadata.hasCustomerConfiguration;
                        if (hasCustomerConfiguration && customerState != null) {
                            result = customerState.id;
                        }
                    }
                }
                return result;
            }
        }
    }

    /**
     * The first int is discarded; only the second selects the behaviour, so new IntLambda(9, 2)
     * acts like new IntLambda(2).
     */
    public IntLambda(int unused, int value) {
        this.value = value;
    }
}
