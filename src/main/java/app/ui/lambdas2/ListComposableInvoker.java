/*
 * Stores the inputs of one ComposableScreens.selectionScreen call, namely an enabled flag, items,
 * a card details model, a state, a header, a list with an index and three callbacks for select,
 * delete and move. Each invoke draws that screen again with the given composer.
 */
package app.ui.lambdas2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListComposableInvoker implements functions.Function2 {
    public final boolean enabled;
    public final ComposableItems items;
    public final CardDetailsModel state;
    public final ComposableState config;
    public final ComposableHeader header;
    /**
     * The list is kept as Object and cast back to List in invoke, so it must hold a List or that
     * cast throws.
     */
    public final Object list;
    public final int index;
    public final Function1 onSelect;
    public final Function1 onDelete;
    public final Function1 onMove;

    public ListComposableInvoker(boolean enabled, ComposableItems composableItems, CardDetailsModel cardDetailsModel, ComposableState composableState, ComposableHeader composableHeader, List list, int index, Function1 onSelect, Function1 onDelete, Function1 onMove, int mask) {
        this.enabled = enabled;
        this.items = composableItems;
        this.state = cardDetailsModel;
        this.config = composableState;
        this.header = composableHeader;
        this.list = list;
        this.index = index;
        this.onSelect = onSelect;
        this.onDelete = onDelete;
        this.onMove = onMove;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        runtime.Composer composer = (runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        // The update value is always built from the fixed 513, because no flags are captured for
        // this call.
        ComposableScreens.selectionScreen(this.enabled, this.items, this.state, this.config, this.header, (List) this.list, this.index, this.onSelect, this.onDelete, this.onMove, composer, recompose.ComposeUpdateScope.updateChangedFlags(513));
        return core.Unit.INSTANCE;
    }
}
