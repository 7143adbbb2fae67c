/*
 * Replays TextContents.modifiedContent for a captured modifier, content spec and enabled flag each
 * time it is invoked with a Composer, with flags derived from the stored changed mask.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifiedContent implements Function2 {
    public final d_2 modifier;
    public final ContentSpec spec;
    public final boolean enabled;
    public final int changed;

    /**
     * Argument order matches the call in invoke, with changed last.
     */
    public ModifiedContent(d_2 modifier, ContentSpec spec, boolean enabled, int changed) {
        this.modifier = modifier;
        this.spec = spec;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        // OR with 1 keeps bit 0 set; for example, changed 6 gives 7.
        int changedFlags = L0_2.v(this.changed | 1);
        ContentSpec spec = this.spec;
        boolean enabled = this.enabled;
        // The composer and derived flags follow the three captured values.
        TextContents.modifiedContent(this.modifier, spec, enabled, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
