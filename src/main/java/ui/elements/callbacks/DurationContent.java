/*
 * Replays TextContents.durationContent with a captured theme and duration each time it is invoked
 * with a Composer, returning Unit.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DurationContent implements Function2 {
    public final Ib.b_2 theme;
    public final long duration;

    /**
     * The trailing int is not stored; invoke relies only on theme and duration.
     */
    public DurationContent(Ib.b_2 theme, long duration, int changed) {
        this.theme = theme;
        this.duration = duration;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        // Constant flags, so every invocation passes L0_2.v(1).
        int changedFlags = L0_2.v(1);
        TextContents.durationContent(this.theme, this.duration, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
