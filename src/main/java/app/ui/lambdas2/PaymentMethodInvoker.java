/*
 * Repeats one ComposableScreens.paymentMethodRow call using a stored model and modifier, passing
 * the composer it is given.
 */
package app.ui.lambdas2;

public final class PaymentMethodInvoker implements functions.Function2 {
    public final com.stripe.android.model.a_2 model;
    public final androidx.compose.ui.d_2 modifier;

    public PaymentMethodInvoker(com.stripe.android.model.a_2 model, androidx.compose.ui.d_2 modifier, int mask) {
        this.model = model;
        this.modifier = modifier;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        runtime.Composer composer = (runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        // No flags are stored, so the constant 1 is used for every call.
        ComposableScreens.paymentMethodRow(this.model, this.modifier, composer, recompose.ComposeUpdateScope.updateChangedFlags(1));
        return core.Unit.INSTANCE;
    }
}
