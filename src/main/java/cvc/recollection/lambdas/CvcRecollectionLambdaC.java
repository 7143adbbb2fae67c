/*
 * Captures text, an enabled flag, a state and a change callback together with a changed mask, so
 * that each invoke with a Composer replays the call through f_2.b and returns Unit. The second
 * argument to invoke is only type-checked.
 */
package cvc.recollection.lambdas;

import A1.L0_2;

import androidx.compose.runtime.Composer;

import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.f_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CvcRecollectionLambdaC implements Function2 {
    public final String text;
    public final boolean enabled;
    public final CvcRecollectionState state;
    public final Function1 onValueChange;
    /**
     * Kept so invoke can rebuild the flags; it is the only input to the flag value.
     */
    public final int changed;

    public CvcRecollectionLambdaC(String text, boolean enabled, CvcRecollectionState state, Function1 onValueChange, int changed) {
        this.text = text;
        this.enabled = enabled;
        this.state = state;
        this.onValueChange = onValueChange;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        // A non-Composer first argument throws ClassCastException here; a null or non-Integer
        // second argument throws on the next line.
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        // OR with 1 sets the lowest bit first; for example, changed 4 gives 5, which L0_2.v then
        // receives.
        int changedFlags = L0_2.v(this.changed | 1);
        CvcRecollectionState state = this.state;
        Function1 onValueChange = this.onValueChange;
        f_2.b(this.text, this.enabled, state, onValueChange, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
