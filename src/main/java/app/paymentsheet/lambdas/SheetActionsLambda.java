/*
 * Captures the sheet state, an enabled flag, eight callbacks and change flags, and replays
 * PaymentSheetContent.sheetActions with them whenever it is invoked with a Composer as the first
 * argument. The callbacks mix one-argument and no-argument functions, and their constructor
 * positions match the positions sheetActions receives them in, so a reorder at either end must be
 * mirrored at the other. The second argument is ignored and Unit is returned.
 */
package app.paymentsheet.lambdas;

import compose.ComposeUpdateScope;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class SheetActionsLambda implements Function2 {
    public final SheetState state;
    public final boolean enabled;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final Function0 onPay;
    public final Function1 onEdit;
    public final Function1 onRemove;
    public final Function1 onBack;
    public final Function1 onCard;
    public final Function0 onBank;
    public final int flags;

    public SheetActionsLambda(SheetState state, boolean enabled, Function1 onSelect, Function1 onDismiss,
                              Function0 onPay, Function1 onEdit, Function1 onRemove, Function1 onBack,
                              Function1 onCard, Function0 onBank, int flags) {
        this.state = state;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onPay = onPay;
        this.onEdit = onEdit;
        this.onRemove = onRemove;
        this.onBack = onBack;
        this.onCard = onCard;
        this.onBank = onBank;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        // Bit 0 is set before normalizing, so stored flags of 0 become 1; the result is passed
        // last, after the Composer.
        int key = ComposeUpdateScope.updateChangedFlags(this.flags | 1);
        PaymentSheetContent.sheetActions(
                this.state,
                this.enabled,
                this.onSelect,
                this.onDismiss,
                this.onPay,
                this.onEdit,
                this.onRemove,
                this.onBack,
                this.onCard,
                this.onBank,
                composer,
                key);
        return Unit.INSTANCE;
    }
}
