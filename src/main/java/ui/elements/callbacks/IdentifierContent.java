/*
 * Replays SubscriptionBenefitRealmProxy.identifierContent for a section element, its hidden
 * identifiers and one identifier, with an enabled flag, each time it is invoked with a Composer,
 * returning Unit.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;

import com.stripe.android.uicore.elements.IdentifierSpec;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IdentifierContent implements Function2 {
    public final boolean enabled;
    public final SectionElement element;
    /**
     * The Set is held by reference, so later changes to that same Set show up in the next invoke.
     */
    public final Set hiddenIdentifiers;
    public final IdentifierSpec identifier;
    public final int changed;

    public IdentifierContent(boolean enabled, SectionElement element, Set hiddenIdentifiers, IdentifierSpec identifier, int changed) {
        this.enabled = enabled;
        this.element = element;
        this.hiddenIdentifiers = hiddenIdentifiers;
        this.identifier = identifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        // This class unboxes the Integer with intValue() instead of getClass(); it still throws on
        // null, and the result is discarded.
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).intValue();
        // Flags are built inline from changed with bit 0 set; for example, changed 10 gives 11.
        SubscriptionBenefitRealmProxy.identifierContent(this.enabled, this.element, this.hiddenIdentifiers, this.identifier, composer, L0_2.v(this.changed | 1));
        return Unit.INSTANCE;
    }
}
