/*
 * Replays RealmModel.nullableLabelContent with an optional icon resource, text, a color as a long
 * and an enabled flag whenever invoked with a Composer. The flags derive from the stored changed
 * mask with bit 0 set.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NullableLabelContent implements Function2 {
    /**
     * Boxed so it may be null; it reaches the callee unchanged.
     */
    public final Integer iconRes;
    public final String text;
    public final long color;
    public final boolean enabled;
    public final int changed;

    public NullableLabelContent(Integer iconRes, String text, long color, boolean enabled, int changed) {
        this.iconRes = iconRes;
        this.text = text;
        this.color = color;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        // For example, changed 0 gives L0_2.v(1) and changed 3 stays L0_2.v(3).
        int changedFlags = L0_2.v(this.changed | 1);
        Integer iconRes = this.iconRes;
        long color = this.color;
        boolean enabled = this.enabled;
        // The call order iconRes, text, color, enabled matches the constructor, so the two stay
        // aligned.
        RealmModel.nullableLabelContent(iconRes, this.text, color, enabled, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
