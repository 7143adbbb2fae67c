/*
 * Captures the full argument list of SupportTopicRealmProxy.elementsContent (enabled flag,
 * element, hidden identifiers, last text-field identifier, modifier and an index range) along with
 * changed and default masks, and replays that call whenever invoked with a Composer. Only the
 * changed mask is adjusted; everything else is passed on as stored.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.d_2;

import com.stripe.android.uicore.elements.IdentifierSpec;
import com.stripe.android.uicore.elements.e_2;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ElementsContent implements Function2 {
    public final boolean enabled;
    public final e_2 element;
    /**
     * The Set reference is kept as given, so changes made to that same Set before invoke are seen
     * by the call.
     */
    public final Set hiddenIdentifiers;
    public final IdentifierSpec lastTextFieldIdentifier;
    public final d_2 modifier;
    /**
     * startIndex and endIndex reach elementsContent unchanged; this class does not check their
     * order or range.
     */
    public final int startIndex;
    public final int endIndex;
    public final int changed;
    /**
     * Passed last and unchanged, unlike changed, which has bit 0 forced on.
     */
    public final int defaults;

    public ElementsContent(boolean enabled, e_2 element, Set hiddenIdentifiers, IdentifierSpec lastTextFieldIdentifier, d_2 modifier, int startIndex, int endIndex, int changed, int defaults) {
        this.enabled = enabled;
        this.element = element;
        this.hiddenIdentifiers = hiddenIdentifiers;
        this.lastTextFieldIdentifier = lastTextFieldIdentifier;
        this.modifier = modifier;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        // For example, changed 0 and defaults 4 give L0_2.v(1) as flags and 4 as the defaults
        // argument.
        int changedFlags = L0_2.v(this.changed | 1);
        int endIndex = this.endIndex;
        int defaults = this.defaults;
        // The composer and flags sit between endIndex and defaults, matching the callee's
        // parameter order.
        SupportTopicRealmProxy.elementsContent(this.enabled, this.element, this.hiddenIdentifiers, this.lastTextFieldIdentifier, this.modifier, this.startIndex, endIndex, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
