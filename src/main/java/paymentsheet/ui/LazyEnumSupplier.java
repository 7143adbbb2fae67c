/*
 * Owner and payload must match the kind, since each branch casts them: a Function1 with a
 * SavedPaymentMethodUi for 0, a tg.w_2 with a String for any other value including negatives, or
 * invoke throws ClassCastException.
 */
package paymentsheet.ui;

import app.ids.SavedPaymentMethodUi;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 passes the saved payment method to the callback; any other kind returns the
 * serializer's descriptor, building one from the enum values' names when it has none.
 */
public final class LazyEnumSupplier implements Tf.a_2 {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public LazyEnumSupplier(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Function1 callback = (Function1) this.owner;
                callback.invoke((SavedPaymentMethodUi) this.payload);
                return Ff.G_2.a;
            }
            default: {
                tg.w_2 source = (tg.w_2) this.owner;
                tg.X_2 descriptor = source.b;
                // When source.b is null a new descriptor is made on each call; it is returned but
                // not written back into source.b.
                if (descriptor == null) {
                    Enum[] array = source.a;
                    int length = array.length;
                    String serialName = (String) this.payload;
                    tg.v_2 enumDescriptor = new tg.v_2(serialName, length);
                    // Names go in array order, so for three constants the tg.v_2 is sized 3 and j
                    // runs three times; an empty array gives size 0 and no j calls.
                    for (Enum value : array) {
                        enumDescriptor.j(value.name(), false);
                    }
                    descriptor = enumDescriptor;
                }
                return descriptor;
            }
        }
    }
}
