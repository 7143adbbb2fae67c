/*
 * Holds the arguments of ListComposablesKt.list so invoke can call it again with the same values
 * and a P0.j_2 composer. Only changedFlags is passed as flags, ORed with 1 and sent through
 * A1.L0_2.v.
 */
package ui.elements.callbacks;

import com.stripe.android.core.strings.IdentifierResolvableString;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListRecomposer implements Tf.o_2 {

    public final boolean enabled;

    public final IdentifierResolvableString title;

    public final ListItemsState items;

    /**
     * Stored as Object although the constructor accepts only a List; invoke casts it back to List,
     * and that cast cannot fail for instances built through this constructor.
     */
    public final Object selected;

    public final Function1 onSelect;

    /**
     * minHeight and maxHeight are passed through to the list call as raw long values, unchanged.
     */
    public final long minHeight;

    public final long maxHeight;

    public final Tf.a_2 callbacks;

    public final int changedFlags;

    public ListRecomposer(boolean enabled, IdentifierResolvableString title, ListItemsState listItemsState, List selected, Function1 onSelect, long minHeight, long maxHeight, Tf.a_2 callbacks, int changedFlags) {
        this.enabled = enabled;
        this.title = title;
        this.items = listItemsState;
        this.selected = selected;
        this.onSelect = onSelect;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        this.callbacks = callbacks;
        this.changedFlags = changedFlags;
    }

    /**
     * The second argument must be a non-null Integer; its value is unused and Ff.G_2.a is
     * returned.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        P0.j_2 composer = (P0.j_2) composerObject;
        ((Integer) changedObject).getClass();
        int updatedFlags = A1.L0_2.v(this.changedFlags | 1);
        Object selected = this.selected;
        long maxHeight = this.maxHeight;
        Tf.a_2 callbacks = this.callbacks;
        ListComposablesKt.list(this.enabled, this.title, this.items, (List) selected, this.onSelect, this.minHeight, maxHeight, callbacks, composer, updatedFlags);
        return Ff.G_2.a;
    }
}
