/*
 * Captures the item list, the saved payment method, section state and config, an enabled flag, a
 * back callback, two Function1 callbacks, an image loader and a modifier, and replays them into
 * SectionComposables.SectionContent on each invoke. The first invoke argument is cast to P0.j_2
 * and placed after the modifier, with flags last. The list is held by reference, so a later invoke
 * sees whatever it holds then.
 */
package paymentsheet.ui;

import A1.L0_2;
import app.ids.SavedPaymentMethodUi;
import image.ImageLoader;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Recomposition callback that re-invokes {@link SectionComposables#SectionContent}.
 */
public final class SectionContentWrapper implements Tf.o_2 {
    public final List items;
    public final SavedPaymentMethodUi eventHandler;
    public final SectionState state;
    public final SectionConfig config;
    public final boolean enabled;
    /**
     * onBack is a Tf.a_2, whereas onSelect and onChange are Function1 values; SectionContent takes
     * them in exactly this order.
     */
    public final Tf.a_2 onBack;
    public final Function1 onSelect;
    public final Function1 onChange;
    public final ImageLoader colors;
    public final androidx.compose.ui.d_2 modifier;

    public SectionContentWrapper(List items, SavedPaymentMethodUi eventHandler,
                                  SectionState state, SectionConfig config,
                                  boolean enabled, Tf.a_2 onBack, Function1 onSelect,
                                  Function1 onChange, ImageLoader colors,
                                  androidx.compose.ui.d_2 modifier, int pad0) {
        this.items = items;
        this.eventHandler = eventHandler;
        this.state = state;
        this.config = config;
        this.enabled = enabled;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.colors = colors;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        P0.j_2 realForwardedArgs = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).getClass();
        // Flags come from a fixed constant rather than any stored value, unlike the wrappers that
        // OR bit 1 into a flags field.
        int flags = L0_2.v(134217729);
        List items = this.items;
        SavedPaymentMethodUi eventHandler = this.eventHandler;
        SectionState state = this.state;
        SectionConfig config = this.config;
        boolean enabled = this.enabled;
        Tf.a_2 onBack = this.onBack;
        Function1 onSelect = this.onSelect;
        Function1 onChange = this.onChange;
        ImageLoader colors = this.colors;

        androidx.compose.ui.d_2 modifier = this.modifier;
        SectionComposables.SectionContent(items, eventHandler, state, config, enabled, onBack,
                onSelect, onChange, colors, modifier, realForwardedArgs, flags);
        return Ff.G_2.a;
    }
}
