package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Re-issues FieldContents.itemCallbackContent for one FieldElement.Item with an enabled flag and a
 * Boolean callback whenever invoked with a Composer, returning Unit.
 */
public final class CallbackContent implements Function2 {
    public final FieldElement.Item item;
    public final boolean enabled;
    public final Function1 onChange;

    /**
     * The trailing int is not kept, so invoke's flags do not depend on it.
     */
    public CallbackContent(FieldElement.Item item, boolean enabled, Function1<? super Boolean, Unit> onChange, int changed) {
        this.item = item;
        this.enabled = enabled;
        this.onChange = onChange;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        // The first argument must be a Composer and the second a non-null Integer, or invoke
        // throws before the content call.
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        int changedFlags = L0_2.v(1);
        boolean enabled = this.enabled;
        Function1 onChange = this.onChange;
        FieldContents.itemCallbackContent(this.item, enabled, onChange, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
