/*
 * Replays RealmModel.labelledContent with captured text, color and enabled flag whenever invoked
 * with a Composer, returning Unit.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelledContent implements Function2 {
    public final long color;
    public final int changed;
    public final String text;
    public final boolean enabled;

    /**
     * The constructor takes color and changed first, while the call in invoke passes text, color,
     * enabled; the fields bridge the two orders.
     */
    public LabelledContent(long color, int changed, String text, boolean enabled) {
        this.color = color;
        this.changed = changed;
        this.text = text;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        // For example, changed 2 becomes 3 before L0_2.v.
        int changedFlags = L0_2.v(this.changed | 1);
        String text = this.text;
        boolean enabled = this.enabled;
        RealmModel.labelledContent(text, this.color, enabled, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
