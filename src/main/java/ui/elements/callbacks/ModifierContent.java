/*
 * Replays FieldContents.modifierContent for a modifier, a content element and X0.a_2 content
 * whenever invoked with a Composer. The flags derive from the changed mask, and the defaults mask
 * passes through as stored.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierContent implements Function2 {
    public final d_2 modifier;
    public final ContentElement element;
    public final X0.a_2 content;
    public final int changed;
    /**
     * Passed unchanged as the final argument of modifierContent.
     */
    public final int defaults;

    public ModifierContent(d_2 modifier, ContentElement element, X0.a_2 content, int changed, int defaults) {
        this.modifier = modifier;
        this.element = element;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        // changed here is the field; bit 0 is set before L0_2.v, so for example 4 becomes 5.
        int changedFlags = L0_2.v(changed | 1);
        // Argument order is modifier, element, content, composer, flags, defaults, mirroring the
        // callee.
        FieldContents.modifierContent(modifier, element, content, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
