/*
 * Replays PhoneNumberHelper.amountLabelContent with captured label text, an optional icon
 * resource, enabled and highlighted flags, a color held as a long, and a click callback whenever
 * it is invoked with a Composer. The flags handed on come from L0_2.v(1) rather than from a stored
 * mask.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AmountLabelContent implements Function2 {
    public final String text;
    /**
     * Boxed so the icon may be null; it reaches amountLabelContent unchanged.
     */
    public final Integer iconRes;
    public final boolean enabled;
    /**
     * Passed on as the raw long with no conversion here.
     */
    public final long color;
    public final boolean highlighted;
    public final Function0 onClick;

    public AmountLabelContent(String text, Integer iconRes, boolean enabled, long color, boolean highlighted, Function0<Unit> onClick, int changed) {
        this.text = text;
        this.iconRes = iconRes;
        this.enabled = enabled;
        this.color = color;
        this.highlighted = highlighted;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        // Casting here makes a wrong Composer argument fail before any rendering call.
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        int changedFlags = L0_2.v(1);
        boolean highlighted = this.highlighted;
        Function0 onClick = this.onClick;
        PhoneNumberHelper.amountLabelContent(this.text, this.iconRes, this.enabled, this.color, highlighted, onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
