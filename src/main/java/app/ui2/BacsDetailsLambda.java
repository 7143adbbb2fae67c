/*
 * Lets Compose call BacsMandateDetails again with the same four strings through a Function2 that
 * takes a Composer and an Integer. The Integer is only cast and null-checked, and its value has no
 * effect.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * The leading int is dropped; the four strings go to BacsMandateDetails in the order they are stored.
 */
public final class BacsDetailsLambda implements Function2 {
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;

    public BacsDetailsLambda(final int n, final String firstText, final String secondText, final String thirdText, final String fourthText) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        // updateChangedFlags always gets the constant 1 here, so the flags passed on do not depend
        // on any stored mask.
        final int n = RecomposeScopeImplKt.updateChangedFlags(1);
        final String thirdText = this.thirdText;
        final String fourthText = this.fourthText;
        com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationFormKt.BacsMandateDetails(this.firstText, this.secondText, thirdText, fourthText, composer, n);
        return Unit.INSTANCE;
    }
}
