/*
 * Keeps the inputs of one IncentiveComposables.incentiveList call, namely a list, a count, an
 * enabled flag, an optional incentive, a click handler, an image loader, a modifier and a list
 * state. Each invoke repeats that call with the supplied composer, so the list can be drawn again
 * with the same data.
 */
package app.ui.lambdas2;

import com.stripe.android.paymentsheet.model.PaymentMethodIncentive;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IncentiveInvoker implements functions.Function2 {
    public final List items;
    public final int count;
    public final boolean enabled;
    public final PaymentMethodIncentive incentive;
    public final Function1 onClick;
    /**
     * The field named info holds the image loader, and it is passed in the loader position of
     * incentiveList.
     */
    public final images.ImageLoader info;
    public final androidx.compose.ui.d_2 modifier;
    public final scrolling.ListState state;
    public final int flags;

    public IncentiveInvoker(List list, int count, boolean enabled, PaymentMethodIncentive paymentMethodIncentive, Function1 onClick, images.ImageLoader imageLoader, androidx.compose.ui.d_2 modifier, scrolling.ListState listState, int flags) {
        this.items = list;
        this.count = count;
        this.enabled = enabled;
        this.incentive = paymentMethodIncentive;
        this.onClick = onClick;
        this.info = imageLoader;
        this.modifier = modifier;
        this.state = listState;
        this.flags = flags;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        runtime.Composer composer = (runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        androidx.compose.ui.d_2 modifier = this.modifier;
        scrolling.ListState listState = this.state;
        // The modifier and list state are read into locals, but the argument order still matches
        // the fields; flags ORed with 1 turns 8 into 9.
        IncentiveComposables.incentiveList(this.items, this.count, this.enabled, this.incentive, this.onClick, this.info, modifier, listState, composer, recompose.ComposeUpdateScope.updateChangedFlags(this.flags | 1));
        return core.Unit.INSTANCE;
    }
}
