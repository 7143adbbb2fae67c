/*
 * Captures the inputs of one i_2.c call (a flag, a BankFormController, an IdentifierSpec, a
 * FieldState and a d_2 value) and repeats that call each time invoke receives a Composer. The
 * values sit in final fields set once by the constructor, so every invoke passes the same ones and
 * only the Composer varies.
 */
package paymentsheet.ach.lambdas;

import compose.ComposeUpdateScope;

import runtime.Composer;

import functions.Function2;

import lang.Unit;

import ui.elements.callbacks.BankFormController;
import ui.elements.callbacks.FieldState;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.i_2;
import com.stripe.android.uicore.elements.IdentifierSpec;

public final class AchFieldComposable implements Function2 {
    public final boolean enabled;
    public final BankFormController controller;
    public final IdentifierSpec field;
    public final FieldState fieldState;
    public final androidx.compose.ui.d_2 modifier;
    public final int changedFlags;

    public AchFieldComposable(boolean enabled, BankFormController controller, IdentifierSpec field,
                              FieldState fieldState, androidx.compose.ui.d_2 modifier, int changedFlags) {
        this.enabled = enabled;
        this.controller = controller;
        this.field = field;
        this.fieldState = fieldState;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // A non-Composer first argument throws ClassCastException. A null second argument throws
        // NullPointerException, and its Integer value is otherwise ignored.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 of changedFlags is forced on before conversion, so 0 becomes 1 while 3 stays 3.
        int arg = ComposeUpdateScope.updateChangedFlags(this.changedFlags | 1);
        FieldState fieldState = this.fieldState;
        androidx.compose.ui.d_2 modifier = this.modifier;
        i_2.c(this.enabled, this.controller, this.field, fieldState, modifier, composer,
                arg);
        return Unit.INSTANCE;
    }
}
