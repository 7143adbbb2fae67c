/*
 * Repeats i_2.h with a stored String and a d_2 value each time invoke gets a Composer.
 */
package paymentsheet.ach.lambdas;

import compose.ComposeUpdateScope;

import runtime.Composer;

import functions.Function2;

import lang.Unit;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.i_2;

public final class AchLabelComposable implements Function2 {
    public final String text;
    public final androidx.compose.ui.d_2 modifier;

    public AchLabelComposable(String text, androidx.compose.ui.d_2 modifier, int changedFlags) {
        this.text = text;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException unless given a Composer. The second argument's value is
        // discarded.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flag word is the fixed value 0x31, not a value taken from the constructor, so every
        // invoke sends i_2.h the same flags.
        int arg = ComposeUpdateScope.updateChangedFlags(0x31);
        i_2.h(this.text, this.modifier, composer, arg);
        return Unit.INSTANCE;
    }
}
