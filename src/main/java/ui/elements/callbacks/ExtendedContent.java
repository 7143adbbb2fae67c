/*
 * Captures the twelve-value argument list of FieldContents.extendedContent (element, enabled flag,
 * input type, modifier, change callback, IME action, line limit, field config, single-line and
 * read-only flags, and the changed and default masks) and replays that call with a Composer each
 * time it is invoked. The changed mask gets bit 0 set; the defaults mask passes through unchanged.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ExtendedContent implements Function2 {
    public final ContentElement element;
    public final boolean enabled;
    public final int changed;
    public final int defaults;
    /**
     * inputType, imeAction and maxLines are all plain ints, so swapping any two in the constructor
     * or the call compiles but routes values to the wrong parameter.
     */
    public final int inputType;
    public final d_2 modifier;
    public final Function1 onValueChange;
    public final int imeAction;
    public final int maxLines;
    public final g1.z_2 fieldConfig;
    public final boolean singleLine;
    public final boolean readOnly;

    /**
     * Parameter order follows the callee, with changed and defaults last, not the order in which
     * the fields are declared.
     */
    public ExtendedContent(ContentElement element, boolean enabled, int inputType, d_2 modifier, Function1<String, Unit> onValueChange, int imeAction, int maxLines, g1.z_2 fieldConfig, boolean singleLine, boolean readOnly, int changed, int defaults) {
        this.element = element;
        this.enabled = enabled;
        this.inputType = inputType;
        this.modifier = modifier;
        this.onValueChange = onValueChange;
        this.imeAction = imeAction;
        this.maxLines = maxLines;
        this.fieldConfig = fieldConfig;
        this.singleLine = singleLine;
        this.readOnly = readOnly;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        // For example, changed 8 becomes 9 before L0_2.v; defaults is passed unchanged after it.
        int changedFlags = L0_2.v(this.changed | 1);
        boolean readOnly = this.readOnly;
        int defaults = this.defaults;
        // The composer and flags come after readOnly and before defaults, matching the callee's
        // signature.
        FieldContents.extendedContent(this.element, this.enabled, this.inputType, this.modifier, this.onValueChange, this.imeAction, this.maxLines, this.fieldConfig, this.singleLine, readOnly, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
