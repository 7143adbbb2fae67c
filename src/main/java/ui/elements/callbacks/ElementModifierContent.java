/*
 * Replays UserSubscriptionRealmProxy.elementModifierContent for a captured element and modifier
 * each time it is invoked with a Composer, returning Unit.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ElementModifierContent implements Function2 {
    public final ModifierElement element;
    public final d_2 modifier;
    public final int changed;

    public ElementModifierContent(ModifierElement element, d_2 modifier, int changed) {
        this.element = element;
        this.modifier = modifier;
        // Stored so invoke can derive the flags from it.
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        // The flags are computed inline from changed with bit 0 set; for example, changed 2
        // becomes 3 before L0_2.v.
        UserSubscriptionRealmProxy.elementModifierContent(this.element, this.modifier, composer, L0_2.v(this.changed | 1));
        return Unit.INSTANCE;
    }
}
