/*
 * Consumer whose accept takes one of two paths picked by a stored selector: 0 hands an incoming
 * ProcessingRequest to a CaptureController, and any other value passes a flag value to a
 * FragmentManager.
 */
package app.ride.camera;

import app.host.FlagWrapper;

import androidx.fragment.app.FragmentManager;

import pool.Consumer;

public final class DispatchConsumer implements Consumer {
    public final int switching_field;
    public final Object requestHeaderProvider;

    public DispatchConsumer(Object v, int i) {
        this.switching_field = i;
        this.requestHeaderProvider = v;
    }

    @Override // pool.Consumer
    public final void accept(Object obj) {
        // Selector 0 needs a CaptureController target and a ProcessingRequest input; any mismatch
        // throws ClassCastException.
        switch (this.switching_field) {
            case 0:
                CaptureController captureController = (CaptureController) this.requestHeaderProvider;
                ProcessingRequest processingRequest = (ProcessingRequest) obj;
                captureController.onRequestAvailable(processingRequest);
                return;
            default:
                FlagWrapper flagWrapper = (FlagWrapper) obj;
                FragmentManager fragmentManager = (FragmentManager) this.requestHeaderProvider;
                // The flag is forwarded to r only when K returns true; otherwise the input is
                // dropped without any effect.
                if (fragmentManager.K()) {
                    boolean z = flagWrapper.value;
                    fragmentManager.r(z);
                    return;
                }
                return;
        }
    }
}
