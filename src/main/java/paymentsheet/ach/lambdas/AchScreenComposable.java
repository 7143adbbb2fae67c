/*
 * Holds a k, an h_2 and a Function0 callback and, on each invoke, passes them with the Composer to
 * b_2.a. That b_2 is imported from the ach package, so it is a different class from the uicore b_2
 * used by other files here.
 */
package paymentsheet.ach.lambdas;

import compose.ComposeUpdateScope;

import runtime.Composer;

import functions.Function0;
import functions.Function2;

import lang.Unit;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.h_2;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.k;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.b_2;

public final class AchScreenComposable implements Function2 {
    public final k formState;
    public final h_2 viewModel;
    public final Function0 onSubmit;
    public final int changedFlags;

    public AchScreenComposable(k formState, h_2 viewModel, Function0 onSubmit, int changedFlags) {
        this.formState = formState;
        this.viewModel = viewModel;
        this.onSubmit = onSubmit;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // intValue() unboxes the second argument, throwing NullPointerException on null. The
        // resulting number is discarded.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags are recomputed inline, e.g. 16 | 1 = 17, and placed after the Composer.
        b_2.a(this.formState, this.viewModel, this.onSubmit, composer, ComposeUpdateScope.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
