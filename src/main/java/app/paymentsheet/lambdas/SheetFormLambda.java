/*
 * Captures the sheet state, an enabled flag, an element event reporter, the callbacks object and
 * eight function callbacks, and replays PaymentSheetContent.formContent with them each time it is
 * invoked with a Composer as the first argument. No change flags are stored: the trailing
 * constructor int is dropped and invoke normalizes a constant instead, so every run passes the
 * same value. The second argument is ignored and Unit is returned.
 */
package app.paymentsheet.lambdas;

import compose.ComposeUpdateScope;

import androidx.compose.runtime.Composer;

import app.misc.PaymentSheetCallbacks;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import ui.elements.callbacks.ElementEventReporter;

public final class SheetFormLambda implements Function2 {
    public final SheetState state;
    public final boolean enabled;
    public final ElementEventReporter eventReporter;
    public final PaymentSheetCallbacks callbacks;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final Function0 onEdit;
    public final Function1 onRemove;
    public final Function1 onBack;
    public final Function1 onCard;
    public final Function1 onBank;
    public final Function0 onClose;

    /**
     * onEdit and onClose take no argument while the other six callbacks take one, so both the
     * positions and the arity must match what formContent expects.
     */
    public SheetFormLambda(SheetState state, boolean enabled, ElementEventReporter eventReporter,
                           PaymentSheetCallbacks callbacks, Function1 onSelect, Function1 onDismiss,
                           Function0 onEdit, Function1 onRemove, Function1 onBack,
                           Function1 onCard, Function1 onBank, Function0 onClose,
                           int unused) {
        this.state = state;
        this.enabled = enabled;
        this.eventReporter = eventReporter;
        this.callbacks = callbacks;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onEdit = onEdit;
        this.onRemove = onRemove;
        this.onBack = onBack;
        this.onCard = onCard;
        this.onBank = onBank;
        this.onClose = onClose;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        int key = ComposeUpdateScope.updateChangedFlags(32775);
        PaymentSheetContent.formContent(
                this.state,
                this.enabled,
                this.eventReporter,
                this.callbacks,
                this.onSelect,
                this.onDismiss,
                this.onEdit,
                this.onRemove,
                this.onBack,
                this.onCard,
                this.onBank,
                this.onClose,
                composer,
                key);
        return Unit.INSTANCE;
    }
}
