/*
 * Captures the sheet state, an element event reporter, the callbacks object and eleven function
 * callbacks, and replays PaymentSheetContent.sheetContent with them each time it is invoked with a
 * Composer as the first argument. Unlike the single-key lambdas, it passes two normalized values
 * after the Composer: one from a constant and one from the stored flags. Its fields, constructor
 * and invoke body are identical to SheetContentLambda, so a change to sheetContent's parameters
 * has to be made in both classes.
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

public final class SheetContentAltLambda implements Function2 {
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
     * The int before flags is not stored; only the last int reaches invoke.
     */
    public SheetContentAltLambda(SheetState state, ElementEventReporter eventReporter, PaymentSheetCallbacks callbacks,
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
        // The same constant is normalized on every run, whatever the stored flags are.
        int staticKey = ComposeUpdateScope.updateChangedFlags(577);
        // Unlike most lambdas here, bit 0 is not forced first, so stored flags of 0 reach
        // updateChangedFlags as 0.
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
