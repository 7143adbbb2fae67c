/*
 * Replays TextContents.textFieldContent with a modifier, enabled and checked flags, text, a
 * Boolean callback, a ThankYouBinding and an Ib.b_2 theme each time it is invoked with a Composer.
 * The flags derive from the stored changed mask.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2 {
    public final d_2 modifier;
    public final boolean enabled;
    /**
     * Captured once; invoke always passes the value from construction.
     */
    public final boolean checked;
    public final String text;
    public final Function1 onCheckedChange;
    public final ThankYouBinding binding;
    public final Ib.b_2 theme;
    public final int changed;

    /**
     * enabled and checked are adjacent booleans, so swapping them here or in the call compiles but
     * inverts their roles.
     */
    public TextFieldContent(d_2 modifier, boolean enabled, boolean checked, String text, Function1<? super Boolean, Unit> onCheckedChange, ThankYouBinding binding, Ib.b_2 theme, int changed) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.checked = checked;
        this.text = text;
        this.onCheckedChange = onCheckedChange;
        this.binding = binding;
        this.theme = theme;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        // Bit 0 is set first; for example, changed 12 gives 13.
        int changedFlags = L0_2.v(this.changed | 1);
        ThankYouBinding binding = this.binding;
        Ib.b_2 theme = this.theme;
        // The composer and flags follow the seven captured values, in the callee's order.
        TextContents.textFieldContent(this.modifier, this.enabled, this.checked, this.text, this.onCheckedChange, binding, theme, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
