/*
 * Runs one of two actions fixed by the constructor used. The selection form closes a MutableState
 * and, if the captured index is in range, stores it in the element's selectedIndex. The descriptor
 * form builds an array of child descriptors whose names join a serial name with each entry of
 * descriptor.e.
 */
package ui.elements.callbacks;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExpandingStateLambda implements Function0 {
    // 0 closes the selection and picks an index, 1 builds element descriptors
    public final int kind;
    public final int index;
    /**
     * Holds the SelectionElement for kind 0 and the serial name String for kind 1.
     */
    public final Object subject;
    /**
     * Holds the expanded MutableState for kind 0 and the tg.v_2 descriptor for kind 1.
     */
    public final Object holder;

    public ExpandingStateLambda(SelectionElement element, int index, MutableState expanded) {
        this.kind = 0;
        this.subject = element;
        this.index = index;
        this.holder = expanded;
    }

    /**
     * Here index is reused as the count of descriptors to build.
     */
    public ExpandingStateLambda(int count, String serialName, tg.v_2 descriptor) {
        this.kind = 1;
        this.index = count;
        this.subject = serialName;
        this.holder = descriptor;
    }

    @Override
    public final Object invoke() {
        Object holder = this.holder;
        Object subject = this.subject;
        int index = this.index;
        switch (this.kind) {
            // The expanded state is set to false before the range check, so the selection closes
            // even when the index is rejected.
            case 0:
                ((MutableState) holder).setValue(Boolean.FALSE);
                SelectionElement element = (SelectionElement) subject;
                // An index at or past the item count is not written; with 3 items, index 3 leaves
                // selectedIndex unchanged.
                if (index < element.items.size()) {
                    Integer value = Integer.valueOf(index);
                    hg.c0_2 selection = element.selectedIndex;
                    // Throws NullPointerException if selectedIndex is null, before j is called.
                    selection.getClass();
                    selection.j(null, value);
                }
                return Unit.INSTANCE;
            default:
                // Array length equals the stored count; a count of 0 returns an empty array and a
                // negative count throws NegativeArraySizeException.
                rg.e_2[] descriptors = new rg.e_2[index];
                for (int i = 0; i < index; i++) {
                    // Each name is the serial name, a dot, then the i-th entry; for example,
                    // "Shape" and "Circle" give "Shape.Circle". descriptor.e must hold at least
                    // count entries.
                    descriptors[i] = rg.i_2.c((String) subject + '.' + ((tg.v_2) holder).e[i], rg.k.d_2.a, new rg.e_2[0]);
                }
                return descriptors;
        }
    }
}
