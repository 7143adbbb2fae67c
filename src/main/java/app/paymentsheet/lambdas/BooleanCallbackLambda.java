/*
 * When invoked with no arguments, passes one fixed value to the stored one-argument callback and
 * returns Unit; the mode picks which value.
 */
package app.paymentsheet.lambdas;

import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateResult;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

// Mode 0 passes Boolean.TRUE to the callback, any other mode the confirmed result.
public final class BooleanCallbackLambda implements Function0 {
    /**
     * Raw Function1, so whichever value the mode selects is handed over without a type check at
     * this point.
     */
    public final Function1 callback;
    public final int mode;

    public BooleanCallbackLambda(int mode, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            // Only exactly 0 sends TRUE; for example, mode 5 behaves like mode 1.
            case 0: {
                Boolean value = Boolean.TRUE;
                callback.invoke(value);
                return Unit.INSTANCE;
            }
            case 1:
            default: {
                BacsMandateResult.Confirmed confirmed = BacsMandateResult.Confirmed.INSTANCE;
                callback.invoke(confirmed);
                return Unit.INSTANCE;
            }
        }
    }
}
