/*
 * Captures every argument of FieldContents.formContent for one text field: value, enabled and
 * read-only flags, label, placeholder, element, single-line flag, error display and message,
 * trailing-content flag, modifier, text style, transformation, keyboard options and actions, and
 * value and focus callbacks. Each invoke with a Composer replays that call, with the stored
 * changed mask turned into flags. The field list and the call must stay in the same positional
 * order.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FormContent implements Function2 {
    public final P1.I_2 value;
    public final boolean enabled;
    public boolean autoFocus;
    public final d_2 modifier;
    public final P1.T_2 textStyle;
    public final V1.k transformation;
    public final F0.B0_2 keyboardOptions;
    public final F0.A0_2 keyboardActions;
    public final Function1 onValueChange;
    public final Function1 onFocusChange;
    public final int changed;
    public final boolean readOnly;
    public final String label;
    public final String placeholder;
    public final FieldElement element;
    public final boolean singleLine;
    /**
     * showError and errorMessage are stored and passed separately; this class does not tie one to
     * the other.
     */
    public final boolean showError;
    public final String errorMessage;
    public final boolean showTrailing;

    /**
     * Several neighbouring parameters share a type (readOnly, singleLine, showError and
     * showTrailing as booleans; label, placeholder and errorMessage as Strings), so reordering
     * them here without matching the call in invoke swaps values silently.
     */
    public FormContent(P1.I_2 value, boolean enabled, boolean readOnly, String label, String placeholder, FieldElement element, boolean singleLine, boolean showError, String errorMessage, boolean showTrailing, d_2 modifier, P1.T_2 textStyle, V1.k transformation, F0.B0_2 keyboardOptions, F0.A0_2 keyboardActions, Function1 onValueChange, Function1 onFocusChange, int changed) {
        this.value = value;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.label = label;
        this.placeholder = placeholder;
        this.element = element;
        this.singleLine = singleLine;
        this.showError = showError;
        this.errorMessage = errorMessage;
        this.showTrailing = showTrailing;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.transformation = transformation;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.onValueChange = onValueChange;
        this.onFocusChange = onFocusChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        // Bit 0 is forced on; for example, changed 0 gives L0_2.v(1).
        int changedFlags = L0_2.v(this.changed | 1);
        F0.B0_2 keyboardOptions = this.keyboardOptions;
        F0.A0_2 keyboardActions = this.keyboardActions;
        Function1 onValueChange = this.onValueChange;
        Function1 onFocusChange = this.onFocusChange;
        // The composer and derived flags are appended after all nineteen captured values, in the
        // callee's order.
        FieldContents.formContent(this.value, this.enabled, this.readOnly, this.label, this.placeholder, this.element, this.singleLine, this.showError, this.errorMessage, this.showTrailing, this.modifier, this.textStyle, this.transformation, keyboardOptions, keyboardActions, onValueChange, onFocusChange, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
