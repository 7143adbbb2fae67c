/*
 * Renders one of two contents chosen by kind: kind 0 passes the element as a b_2 to c_2.a, and any
 * other kind passes it as a List to FieldContents.listContent. Both take the enabled flag and
 * constant flags.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;

import com.stripe.android.uicore.elements.b_2;
import com.stripe.android.uicore.elements.c_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchingElementContent implements Function2 {
    // Selects which content the lambda renders
    public final int kind;
    // A b_2 element for kind 0, a List otherwise
    public final Object element;
    public final boolean enabled;

    /**
     * Because the element is stored as Object, a kind that does not match the element's type fails
     * only at invoke, with ClassCastException.
     */
    public SwitchingElementContent(Object element, boolean enabled, int changed, int kind) {
        this.kind = kind;
        this.element = element;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        switch (kind) {
            case 0:
                {
                    // Fixed flags; the constructor's changed argument is not kept.
                    int changedFlags = L0_2.v(1);
                    c_2.a((b_2) this.element, this.enabled, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Any non-zero kind reaches this branch and requires element to be a List.
                    int changedFlags = L0_2.v(1);
                    FieldContents.listContent((List) this.element, this.enabled, composer, changedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
