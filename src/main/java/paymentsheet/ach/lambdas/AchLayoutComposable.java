/*
 * Bundles ten inputs for i_2.f and replays that call on each invoke with the Composer it is given.
 * The inputs are three booleans, a ResourceProvider, two TextFieldState values, a uicore b_2, a
 * BankFormController, an IdentifierSpec and a FieldState. They go to i_2.f in field declaration
 * order, followed by the Composer and the recomputed flag word. Reordering fields or constructor
 * parameters must keep that mapping.
 */
package paymentsheet.ach.lambdas;

import compose.ComposeUpdateScope;

import runtime.Composer;

import functions.Function2;

import lang.Unit;

import ui.elements.callbacks.BankFormController;
import ui.elements.callbacks.FieldState;
import ui.elements.callbacks.TextFieldState;

import resources.ResourceProvider;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.i_2;
import com.stripe.android.uicore.elements.IdentifierSpec;
import com.stripe.android.uicore.elements.b_2;

public final class AchLayoutComposable implements Function2 {
    public final boolean enabled;
    public final ResourceProvider resources;
    /**
     * isEnabled is distinct from enabled. i_2.f receives enabled first and isEnabled third, so
     * swapping them at a call site still compiles but changes which parameter each value reaches.
     */
    public final boolean isEnabled;
    public final boolean isSaving;
    public final TextFieldState nameState;
    public final TextFieldState emailState;
    public final b_2 controller;
    public final BankFormController field;
    public final IdentifierSpec identifier;
    public final FieldState fieldState;
    public final int changedFlags;

    public AchLayoutComposable(boolean enabled, ResourceProvider resources, boolean isEnabled, boolean isSaving,
                               TextFieldState nameState, TextFieldState emailState, b_2 controller, BankFormController field,
                               IdentifierSpec identifier, FieldState fieldState, int changedFlags) {
        this.enabled = enabled;
        this.resources = resources;
        this.isEnabled = isEnabled;
        this.isSaving = isSaving;
        this.nameState = nameState;
        this.emailState = emailState;
        this.controller = controller;
        this.field = field;
        this.identifier = identifier;
        this.fieldState = fieldState;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException unless the first argument is a Composer. The Integer second
        // argument is checked only for null.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only this.changedFlags is rewritten: for 8, the value 8 | 1 = 9 goes through
        // updateChangedFlags.
        int arg = ComposeUpdateScope.updateChangedFlags(this.changedFlags | 1);
        IdentifierSpec identifier = this.identifier;
        FieldState fieldState = this.fieldState;
        i_2.f(this.enabled, this.resources, this.isEnabled,
                this.isSaving, this.nameState, this.emailState, this.controller,
                this.field, identifier, fieldState, composer, arg);
        return Unit.INSTANCE;
    }
}
