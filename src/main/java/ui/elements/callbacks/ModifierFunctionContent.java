/*
 * Replays RealmModel.modifierFunctionContent with captured text, an enabled flag, a color held as
 * a long, a modifier and a click callback each time it is invoked with a Composer, returning Unit.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModifierFunctionContent implements Function2 {
    public final String text;
    public final boolean enabled;
    /**
     * Passed to the callee as the raw long.
     */
    public final long color;
    public final d_2 modifier;
    public final Function0 onClick;

    /**
     * The trailing int is not stored, so invoke never sees it.
     */
    public ModifierFunctionContent(String text, boolean enabled, long color, d_2 modifier, Function0 onClick, int changed) {
        this.text = text;
        this.enabled = enabled;
        this.color = color;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        // The flags are the constant L0_2.v(1), the same on every invocation.
        int changedFlags = L0_2.v(1);
        d_2 modifier = this.modifier;
        Function0 onClick = this.onClick;
        // The composer and flags are appended after the five captured values.
        RealmModel.modifierFunctionContent(this.text, this.enabled, this.color, modifier, onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
