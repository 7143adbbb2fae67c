/*
 * Replays BacsMandateButtonKt.BacsMandateButton with a stored button type, text and Function0
 * action whenever Compose invokes it with a Composer and an Integer. No changed mask is stored, so
 * the flags come from updateChangedFlags on the constant 7.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateButtonKt;

import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateButtonType;

import kotlin.jvm.functions.Function2;

public final class BacsMandateLambda implements Function2 {
    public final BacsMandateButtonType state;
    public final String text;
    public final Function0 action;

    public BacsMandateLambda(final BacsMandateButtonType state, final String text, final Function0 action, final int n) {
        this.state = state;
        this.text = text;
        this.action = action;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        // The cast above only requires a non-null Integer; the number never reaches the button
        // call.
        final int n = RecomposeScopeImplKt.updateChangedFlags(7);
        BacsMandateButtonKt.BacsMandateButton(this.state, this.text, this.action, composer, n);
        return Unit.INSTANCE;
    }
}
