/*
 * Shares one Function2 between BacsMandateItem and TextFieldUIKt.TrailingIcon, routing by kind so
 * Compose can rerun either one with its stored arguments. Both branches use the same flag,
 * modifier, changed and defaults fields but pass them in different orders: BacsMandateItem takes
 * the modifier before the flag, and TrailingIcon takes the flag before the modifier. changed gets
 * bit 0 set through updateChangedFlags, and defaults is passed on as stored.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import com.stripe.android.uicore.elements.TextFieldIcon;

import com.stripe.android.uicore.elements.TextFieldUIKt;

/**
 * The constructor chosen sets kind: the String constructor sets 0 and the TextFieldIcon.Trailing
 * constructor sets 1, so value's type always matches its branch.
 */
public final class BacsFieldLambda implements Function2 {
    // Selects which content this shared lambda renders.
    public final int kind;
    public final Object value;
    public final boolean flag;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;
    public final int defaults;

    /**
     * The argument order here is value, flag, modifier, matching TrailingIcon; the String
     * constructor below takes the modifier before the flag.
     */
    public BacsFieldLambda(final TextFieldIcon.Trailing value, final boolean flag, final androidx.compose.ui.Modifier modifier, final int changed, final int defaults) {
        this.kind = 1;
        this.value = value;
        this.flag = flag;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        final Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        switch (kind) {
            case 0: {
                // With a stored changed of 2, the call receives updateChangedFlags(3), and
                // defaults goes last untouched.
                final int n = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                final boolean flag = this.flag;
                final int defaults = this.defaults;
                com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationFormKt.BacsMandateItem((String) this.value, this.modifier, flag, composer, n, defaults);
                return Unit.INSTANCE;
            }
            default: {
                final int n2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                final androidx.compose.ui.Modifier modifier = this.modifier;
                final int defaults2 = this.defaults;
                TextFieldUIKt.TrailingIcon((TextFieldIcon.Trailing) this.value, this.flag, modifier, composer, n2, defaults2);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets kind 0, so invoke casts value back to a String for BacsMandateItem.
     */
    public BacsFieldLambda(final String value, final androidx.compose.ui.Modifier modifier, final boolean flag, final int changed, final int defaults) {
        this.kind = 0;
        this.value = value;
        this.modifier = modifier;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }
}
