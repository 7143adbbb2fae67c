/*
 * Holds seven arguments for c_2.b (enabled flag, element, modifier, content, selected flag, field
 * config and index) and replays that call with a Composer whenever invoked, returning Unit. The
 * flags handed on are fixed and do not depend on any constructor argument.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.d_2;

import com.stripe.android.uicore.elements.b_2;
import com.stripe.android.uicore.elements.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ElementContentWithModifiers implements Function2 {
    public final boolean enabled;
    public final b_2 element;
    public final d_2.a_2 modifier;
    public final X0.a_2 content;
    public final boolean selected;
    public final g1.z_2 fieldConfig;
    /**
     * Passed to c_2.b as given; no range check happens in this class.
     */
    public final int index;

    /**
     * The last int is not stored, so it cannot change what invoke passes.
     */
    public ElementContentWithModifiers(boolean enabled, b_2 element, d_2.a_2 modifier, X0.a_2 content,
                                       boolean selected, g1.z_2 fieldConfig, int index, int changed) {
        this.enabled = enabled;
        this.element = element;
        this.modifier = modifier;
        this.content = content;
        this.selected = selected;
        this.fieldConfig = fieldConfig;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        // The argument is the fixed value 65 rather than a stored mask ORed with 1, so it is
        // identical on every invocation.
        int changedFlags = L0_2.v(65);
        g1.z_2 fieldConfig = this.fieldConfig;
        int index = this.index;
        // Argument order must match c_2.b exactly; enabled and selected are both booleans, so
        // swapping them would compile yet pass the wrong flag.
        c_2.b(this.enabled, this.element, this.modifier, this.content, this.selected, fieldConfig, index, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
