/*
 * Renders a text toggle through one of two implementations chosen by kind: kind 0 calls
 * ToggleElements.toggleContent, and any other kind calls SupportElementRealmProxy.toggleContent.
 * Both receive the same text, modifier, enabled flag, flags derived from changed, and the
 * unchanged defaults mask.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleContent implements Function2 {
    // Selects which toggle implementation renders the content
    public final int kind;
    public final String text;
    public final d_2 modifier;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    /**
     * kind comes last, after the masks; callers must keep that order.
     */
    public ToggleContent(String text, d_2 modifier, boolean enabled, int changed, int defaults, int kind) {
        this.kind = kind;
        this.text = text;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        switch (this.kind) {
            case 0:
                {
                    // Each branch casts its own arguments, so a wrong type fails only inside the
                    // branch that runs.
                    Composer composer = (Composer) composerObject;
                    ((Integer) flagsObject).getClass();
                    // For example, changed 0 gives L0_2.v(1); defaults is not modified.
                    int changedFlags = L0_2.v(this.changed | 1);
                    ToggleElements.toggleContent(this.text, this.modifier, this.enabled, composer, changedFlags, this.defaults);
                    return Unit.INSTANCE;
                }
            // Every kind except 0, negatives included, renders through this branch.
            default:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) flagsObject).getClass();
                    int changedFlags = L0_2.v(this.changed | 1);
                    SupportElementRealmProxy.toggleContent(this.text, this.modifier, this.enabled, composer, changedFlags, this.defaults);
                    return Unit.INSTANCE;
                }
        }
    }
}
