/*
 * Re-issues FieldContents.callbackContent for a FieldElement, an enabled flag and a Boolean-taking
 * callback each time it is invoked with a Composer, returning Unit.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BooleanCallbackContent implements Function2 {
    public final FieldElement element;
    public final boolean enabled;
    public final Function1 onChange;

    /**
     * Only element, enabled and onChange are kept; the int argument has no effect on invoke.
     */
    public BooleanCallbackContent(FieldElement element, boolean enabled, Function1<? super Boolean, Unit> onChange, int changed) {
        this.element = element;
        this.enabled = enabled;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        // Flags are always L0_2.v(1), identical on every invocation.
        int changedFlags = L0_2.v(1);
        boolean enabled = this.enabled;
        Function1 onChange = this.onChange;
        FieldContents.callbackContent(this.element, enabled, onChange, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
