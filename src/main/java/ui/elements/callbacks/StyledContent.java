/*
 * Replays RealmModel.styledContent for a SelectionElement with enabled and expanded flags and a
 * modifier each time it is invoked with a Composer. The changed mask gets bit 0 set, and the
 * defaults mask passes through unchanged.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StyledContent implements Function2 {
    public final SelectionElement element;
    public final boolean enabled;
    public final d_2 modifier;
    /**
     * A snapshot boolean taken at construction; later changes elsewhere do not reach this object.
     */
    public final boolean expanded;
    public final int changed;
    public final int defaults;

    public StyledContent(SelectionElement element, boolean enabled, d_2 modifier, boolean expanded, int changed, int defaults) {
        this.element = element;
        this.enabled = enabled;
        this.modifier = modifier;
        this.expanded = expanded;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        // For example, changed 2 becomes 3 before L0_2.v.
        int changedFlags = L0_2.v(this.changed | 1);
        boolean expanded = this.expanded;
        int defaults = this.defaults;
        // The composer and flags sit between expanded and defaults, as the callee expects.
        RealmModel.styledContent(this.element, this.enabled, this.modifier, expanded, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
