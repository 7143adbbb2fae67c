/*
 * Collects every input for i_2.e and replays that call with a supplied Composer on each invoke.
 * The inputs are a BankFormScreenState, a ResourceProvider, three booleans, two TextFieldState
 * values, a uicore b_2, a BankFormController, an IdentifierSpec, a FieldState, a
 * UserSubscriptionRealmProxy, a TripReviewRealmProxy, a d_2 value, a further boolean and a
 * Function0. i_2.e takes two flag words, so the instance carries two int fields, each converted
 * separately before the call. Apart from the flags nothing is computed; fields are forwarded in
 * declaration order. Any change to i_2.e's parameter list must be mirrored in the constructor, the
 * fields and the call.
 */
package paymentsheet.ach.lambdas;

import compose.ComposeUpdateScope;

import runtime.Composer;

import app.misc.TripReviewRealmProxy;
import app.misc.UserSubscriptionRealmProxy;

import resources.ResourceProvider;

import functions.Function0;
import functions.Function2;

import lang.Unit;

import ui.elements.callbacks.BankFormController;
import ui.elements.callbacks.FieldState;
import ui.elements.callbacks.TextFieldState;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormScreenState;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.i_2;
import com.stripe.android.uicore.elements.IdentifierSpec;
import com.stripe.android.uicore.elements.b_2;

public final class BankFormComposable implements Function2 {
    public final BankFormScreenState screenState;
    public final ResourceProvider resources;
    public final boolean isEnabled;
    public final boolean isSaving;
    public final boolean isLoading;
    public final TextFieldState nameState;
    public final TextFieldState emailState;
    public final b_2 controller;
    public final BankFormController field;
    public final IdentifierSpec identifier;
    public final FieldState fieldState;
    public final UserSubscriptionRealmProxy header;
    public final TripReviewRealmProxy footer;
    public final androidx.compose.ui.d_2 modifier;
    /**
     * enabled is separate from isEnabled: isEnabled is the third argument to i_2.e, while enabled
     * comes near the end, after the d_2 value.
     */
    public final boolean enabled;
    public final Function0 onAction;
    public final int changedFlags;
    /**
     * This is the second flag word for i_2.e. Unlike changedFlags, it is not ORed with 1 before
     * conversion.
     */
    public final int changedFlags2;

    public BankFormComposable(BankFormScreenState screenState, ResourceProvider resources, boolean isEnabled,
                              boolean isSaving, boolean isLoading, TextFieldState nameState, TextFieldState emailState, b_2 controller,
                              BankFormController field, IdentifierSpec identifier, FieldState fieldState, UserSubscriptionRealmProxy header,
                              TripReviewRealmProxy footer, androidx.compose.ui.d_2 modifier, boolean enabled, Function0 onAction,
                              int changedFlags, int changedFlags2) {
        this.screenState = screenState;
        this.resources = resources;
        this.isEnabled = isEnabled;
        this.isSaving = isSaving;
        this.isLoading = isLoading;
        this.nameState = nameState;
        this.emailState = emailState;
        this.controller = controller;
        this.field = field;
        this.identifier = identifier;
        this.fieldState = fieldState;
        this.header = header;
        this.footer = footer;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException unless given a Composer. The second argument only has to be a
        // non-null Integer.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first word gets bit 0 set: with changedFlags 0 and changedFlags2 0,
        // updateChangedFlags receives 1 here and 0 on the next line.
        int arg = ComposeUpdateScope.updateChangedFlags(this.changedFlags | 1);
        int arg2 = ComposeUpdateScope.updateChangedFlags(this.changedFlags2);
        boolean enabled = this.enabled;
        Function0 onAction = this.onAction;
        // Both converted words go last, after the Composer, in the same order as their fields.
        i_2.e(this.screenState, this.resources, this.isEnabled,
                this.isSaving, this.isLoading, this.nameState, this.emailState, this.controller,
                this.field, this.identifier, this.fieldState, this.header, this.footer,
                this.modifier, enabled, onAction, composer, arg, arg2);
        return Unit.INSTANCE;
    }
}
