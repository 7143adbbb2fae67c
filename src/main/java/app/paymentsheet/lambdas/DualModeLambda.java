/*
 * Replays either the payment sheet action content or the callback content, chosen by the mode
 * fixed at construction, with the Composer taken from the first invoke argument. Its three
 * reference fields are loosely typed and cast per branch: in mode 0 they are a SheetState and two
 * Function0 callbacks, in any other mode a ContentState, a second value cast to ContentState and a
 * Modifier. No flags are stored; each branch normalizes its own constant instead.
 */
package app.paymentsheet.lambdas;

import compose.ComposeUpdateScope;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.Function;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import ui.elements.callbacks.CallbackContent;

import content.ContentState;

public final class DualModeLambda implements Function2 {
    public final Object state;
    public final Function callbacks;
    public final Object modifier;
    public final int mode;

    // The second int selects the mode; the first one is not used.
    public DualModeLambda(int unused, int mode, Function callbacks, Object state, Object modifier) {
        this.mode = mode;
        this.state = state;
        this.callbacks = callbacks;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object first, Object second) {
        switch (this.mode) {
            // Mode 0: payment sheet action content
            case 0: {
                Composer composer = (Composer) first;
                // A constant is used rather than stored flags, so every run of mode 0 passes the
                // same normalized value.
                int changed = ComposeUpdateScope.updateChangedFlags(1);
                SheetState sheetState = (SheetState) this.state;
                Function0 onPrimary = (Function0) this.callbacks;
                Function0 onSecondary = (Function0) this.modifier;
                PaymentSheetContent.actionContent(sheetState, onPrimary, onSecondary, composer, changed);
                return Unit.INSTANCE;
            }
            // Any other mode: callback content
            case 1:
            default: {
                Composer composer = (Composer) first;
                // Also a constant; CallbackContent.render receives it first, before the Composer,
                // unlike actionContent where it comes last.
                int changed = ComposeUpdateScope.updateChangedFlags(55);
                ContentState state = (ContentState) this.state;
                ContentState callbacks = (ContentState) this.callbacks;
                Modifier modifier = (Modifier) this.modifier;
                CallbackContent.render(changed, composer, state, callbacks, modifier);
                return Unit.INSTANCE;
            }
        }
    }
}
