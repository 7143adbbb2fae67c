/*
 * Captures the arguments of one composable call (text, enabled flag, state and change callback)
 * plus a changed mask, so that each invoke with a Composer repeats that call through f_2.d and
 * returns Unit. The Integer given to invoke is only checked, never read.
 */
package cvc.recollection.lambdas;

import A1.L0_2;

import androidx.compose.runtime.Composer;

import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.f_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CvcRecollectionLambdaA implements Function2 {
    public final String text;
    public final boolean enabled;
    public final CvcRecollectionState state;
    public final Function1 onValueChange;
    /**
     * Read again on every invoke, so repeated invocations derive the same flags from it.
     */
    public final int changed;

    public CvcRecollectionLambdaA(String text, boolean enabled, CvcRecollectionState state, Function1 onValueChange, int changed) {
        this.text = text;
        this.enabled = enabled;
        this.state = state;
        this.onValueChange = onValueChange;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        // A non-Composer first argument fails here with ClassCastException; the next line likewise
        // throws if the second argument is null or not an Integer.
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        // Bit 0 of the mask is forced on before L0_2.v; for example, changed 6 becomes 7 and
        // changed 7 stays 7.
        int changedFlags = L0_2.v(this.changed | 1);
        CvcRecollectionState state = this.state;
        Function1 onValueChange = this.onValueChange;
        f_2.d(this.text, this.enabled, state, onValueChange, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
