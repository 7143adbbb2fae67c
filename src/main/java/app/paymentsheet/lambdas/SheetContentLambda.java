/*
 * Captures the sheet state, an element event reporter, the callbacks object and eleven function
 * callbacks, and replays PaymentSheetContent.sheetContent with them whenever it is invoked with a
 * Composer as the first argument. Two normalized values follow the Composer: one from a constant,
 * one from the stored flags. The class matches SheetContentAltLambda field for field and line for
 * line, so any change to the sheetContent signature has to be applied to both.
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

public final class SheetContentLambda implements Function2 {
    public final SheetState state;
    public final ElementEventReporter eventReporter;
    public final PaymentSheetCallbacks callbacks;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final Function0 onPay;
    public final Function0 onEdit;
    public final Function0 onRemove;
    public final Function0 onBack;
    public final Function1 onCard;
    public final Function1 onBank;
    public final Function1 onLink;
    public final Function1 onError;
    public final Function0 onClose;
    public final int flags;

    /**
     * The second-to-last int is dropped; only the final int is kept as flags.
     */
    public SheetContentLambda(SheetState state, ElementEventReporter eventReporter, PaymentSheetCallbacks callbacks,
                              Function1 onSelect, Function1 onDismiss, Function0 onPay, Function0 onEdit,
                              Function0 onRemove, Function0 onBack, Function1 onCard, Function1 onBank,
                              Function1 onLink, Function1 onError, Function0 onClose, int unused, int flags) {
        this.state = state;
        this.eventReporter = eventReporter;
        this.callbacks = callbacks;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onPay = onPay;
        this.onEdit = onEdit;
        this.onRemove = onRemove;
        this.onBack = onBack;
        this.onCard = onCard;
        this.onBank = onBank;
        this.onLink = onLink;
        this.onError = onError;
        this.onClose = onClose;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        // Constant input, so this value is the same on every run.
        int staticKey = ComposeUpdateScope.updateChangedFlags(577);
        // The stored flags are normalized as they are, without setting bit 0, e.g. 4 stays 4 going
        // in.
        int key = ComposeUpdateScope.updateChangedFlags(this.flags);
        PaymentSheetContent.sheetContent(
                this.state,
                this.eventReporter,
                this.callbacks,
                this.onSelect,
                this.onDismiss,
                this.onPay,
                this.onEdit,
                this.onRemove,
                this.onBack,
                this.onCard,
                this.onBank,
                this.onLink,
                this.onError,
                this.onClose,
                composer,
                staticKey,
                key);
        return Unit.INSTANCE;
    }
}
