/*
 * Stores the inputs of one call to com.stripe.android.paymentsheet.ui.a_2.a, namely a style,
 * enabled and processing flags, a sheet config, billing address parameters, a click handler, a
 * modifier and a card brand filter. On each invoke it makes that call again with the given
 * composer, in the same order as the fields.
 */
package app.ui.lambdas2;

import com.stripe.android.GooglePayJsonFactory;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentSheetCardBrandFilter;
import com.stripe.android.paymentsheet.ui.PrimaryButton;

public final class PrimaryButtonInvoker implements functions.Function2 {
    public final PrimaryButton.a_2.b_2 style;
    public final boolean isEnabled;
    public final settings.SheetConfig config;
    public final GooglePayJsonFactory.BillingAddressParameters billingAddress;
    /**
     * isProcessing sits between billingAddress and onClick in the call, not next to isEnabled, and
     * callers must keep that order.
     */
    public final boolean isProcessing;
    public final functions.Function0 onClick;
    public final androidx.compose.ui.d_2.a_2 modifier;
    public final PaymentSheetCardBrandFilter cardBrandFilter;
    public final int flags;

    public PrimaryButtonInvoker(PrimaryButton.a_2.b_2 style, boolean isEnabled, settings.SheetConfig config, GooglePayJsonFactory.BillingAddressParameters billingAddressParameters, boolean isProcessing, functions.Function0 onClick, androidx.compose.ui.d_2.a_2 modifier, PaymentSheetCardBrandFilter paymentSheetCardBrandFilter, int flags) {
        this.style = style;
        this.isEnabled = isEnabled;
        this.config = config;
        this.billingAddress = billingAddressParameters;
        this.isProcessing = isProcessing;
        this.onClick = onClick;
        this.modifier = modifier;
        this.cardBrandFilter = paymentSheetCardBrandFilter;
        // Captured flags, which are ORed with 1 on each call, so 0 is sent as 1 and 1 stays 1.
        this.flags = flags;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        runtime.Composer composer = (runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        // All eight stored values are passed as they are, followed by the composer and the
        // adjusted flags.
        com.stripe.android.paymentsheet.ui.a_2.a(this.style, this.isEnabled, this.config, this.billingAddress, this.isProcessing, this.onClick, this.modifier, this.cardBrandFilter, composer, recompose.ComposeUpdateScope.updateChangedFlags(this.flags | 1));
        return core.Unit.INSTANCE;
    }
}
