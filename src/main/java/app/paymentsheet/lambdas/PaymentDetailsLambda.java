/*
 * Captures the nine arguments of PaymentFormContent.paymentDetailsRow: a modifier, the payment
 * details, five boolean states and two Function0 callbacks. It replays that call each time it is
 * invoked with a Composer as the first argument. Only the Composer differs between runs; the
 * second argument is ignored and Unit is returned.
 */
package app.paymentsheet.lambdas;

import compose.ComposeUpdateScope;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import com.stripe.android.model.ConsumerPaymentDetails;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class PaymentDetailsLambda implements Function2 {
    public final Modifier modifier;
    public final ConsumerPaymentDetails.PaymentDetails paymentDetails;
    public final boolean enabled;
    public final boolean selected;
    public final boolean expanded;
    public final boolean editable;
    public final boolean removable;
    public final Function0 onSelect;
    public final Function0 onRemove;

    /**
     * The trailing int is not stored; the five booleans are assigned by position, so swapping two
     * at a call site compiles but changes the row's state.
     */
    public PaymentDetailsLambda(Modifier modifier, ConsumerPaymentDetails.PaymentDetails paymentDetails, boolean enabled, boolean selected, boolean expanded, boolean editable, boolean removable, Function0 onSelect, Function0 onRemove, int unused) {
        this.modifier = modifier;
        this.paymentDetails = paymentDetails;
        this.enabled = enabled;
        this.selected = selected;
        this.expanded = expanded;
        this.editable = editable;
        this.removable = removable;
        this.onSelect = onSelect;
        this.onRemove = onRemove;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        // A constant is normalized on each run in place of stored flags.
        int flags = ComposeUpdateScope.updateChangedFlags(7);
        PaymentFormContent.paymentDetailsRow(
                this.modifier,
                this.paymentDetails,
                this.enabled,
                this.selected,
                this.expanded,
                this.editable,
                this.removable,
                this.onSelect,
                this.onRemove,
                composer,
                flags);
        return Unit.INSTANCE;
    }
}
