/*
 * Keeps an enabled flag and an error message and, on each invoke, passes them with the first
 * argument cast to P0.j_2 to IconComposables.ErrorContent.
 */
package paymentsheet.ui;

import A1.L0_2;
import errors.ErrorMessage;

/**
 * Recomposition callback that re-invokes {@link IconComposables#ErrorContent}.
 */
public final class ErrorContentWrapper implements Tf.o_2 {
    public final boolean enabled;
    public final ErrorMessage error;

    public ErrorContentWrapper(boolean enabled, ErrorMessage error, int pad0) {
        this.enabled = enabled;
        this.error = error;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        P0.j_2 realForwardedArgs = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).getClass();
        // Flags are built from the constant 1 alone, independent of anything passed to the
        // constructor.
        int flags = L0_2.v(1);

        IconComposables.ErrorContent(enabled, error, realForwardedArgs, flags);
        return Ff.G_2.a;
    }
}
