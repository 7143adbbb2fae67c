/*
 * Captures the card, element event reporter, callbacks, enabled flag and modifier that
 * PaymentSheetContent.cardDetailsContent needs, and replays that call whenever it is invoked with
 * a Composer as the first argument. The fields are final and set once, so every replay uses the
 * same values; only the Composer and the normalized change flags are passed fresh. The second
 * argument is ignored and Unit is returned.
 */
package app.paymentsheet.lambdas;

import compose.ComposeUpdateScope;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import app.misc.PaymentSheetCallbacks;

import com.stripe.android.model.ConsumerPaymentDetails;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import ui.elements.callbacks.ElementEventReporter;

public final class CardDetailsLambda implements Function2 {
    public final ConsumerPaymentDetails.Card card;
    public final ElementEventReporter eventReporter;
    public final PaymentSheetCallbacks callbacks;
    public final boolean enabled;
    public final Modifier modifier;
    public final int flags;

    public CardDetailsLambda(ConsumerPaymentDetails.Card card, ElementEventReporter eventReporter,
                             PaymentSheetCallbacks callbacks, boolean enabled, Modifier modifier, int flags) {
        this.card = card;
        this.eventReporter = eventReporter;
        this.callbacks = callbacks;
        this.enabled = enabled;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        // Bit 0 of the stored flags is set before normalizing; the result goes last, after the
        // Composer.
        int key = ComposeUpdateScope.updateChangedFlags(this.flags | 1);
        PaymentSheetContent.cardDetailsContent(this.card, this.eventReporter, this.callbacks, this.enabled, this.modifier, composer, key);
        return Unit.INSTANCE;
    }
}
