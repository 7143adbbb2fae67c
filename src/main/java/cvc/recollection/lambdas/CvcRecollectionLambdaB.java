/*
 * Repeats a call to f_2.a with a captured enabled flag and click callback each time it is invoked
 * with a Composer, returning Unit.
 */
package cvc.recollection.lambdas;

import A1.L0_2;

import androidx.compose.runtime.Composer;

import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.f_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CvcRecollectionLambdaB implements Function2 {
    public final boolean enabled;
    public final Function0 onClick;

    public CvcRecollectionLambdaB(boolean enabled, Function0 onClick, int changed) {
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        // The casts make a wrong argument type, or a null second argument, fail before f_2.a runs.
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        // Flags come from the constant 1 alone, so every invocation passes the same value whatever
        // int reached the constructor.
        int changedFlags = L0_2.v(1);
        f_2.a(this.enabled, this.onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
