/*
 * Consumer with two paths picked by a stored selector. Selector 0 registers a processing request
 * with a CaptureController and records it as the single pending request. Any other value takes
 * frame info and pushes a corrected rotation to every output edge in a map keyed by CameraKey.
 */
package app.ride.camera;

import app.util.check.Checks;

import camera.compat.PlayerInit;
import camera.compat.RotationUtil;

import flows.OutputEdge;
import flows.RotationUpdate;

import keys.CameraKey;

import pool.Consumer;

import runtime.Frames;

import java.util.Map;
import java.util.Set;

public final class RequestConsumer implements Consumer {
    public final int switching_field;
    public final Object requestHeaderProvider;

    public RequestConsumer(Object v, int i) {
        this.switching_field = i;
        this.requestHeaderProvider = v;
    }

    @Override // pool.Consumer
    public final void accept(Object obj) {
        switch (switching_field) {
            case 0:
                ProcessingRequest processingRequest = (ProcessingRequest) obj;
                CaptureController captureController = (CaptureController) this.requestHeaderProvider;
                // The controller is notified before the pending slot is filled, and checkState
                // requires that slot to be empty, so requests must arrive one at a time.
                captureController.onRequestAvailable(processingRequest);
                PendingRequest pendingRequest = captureController.pending;
                Checks.checkState("Pending request should be null", pendingRequest.request == null);
                pendingRequest.request = processingRequest;
                return;
            default:
                Frames.FrameInfo frameInfo = (Frames.FrameInfo) obj;
                Map map = (Map) this.requestHeaderProvider;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // Rotation relative to each output, inverted for mirrored outputs.
                    int rotation = frameInfo.getRotationDegrees() - ((CameraKey) entry.getKey()).getRotationDegrees();
                    if (((CameraKey) entry.getKey()).isMirrored()) {
                        rotation = -rotation;
                    }
                    // e.g. frame 90 with key 0 gives 90, or -90 when the key is mirrored, before
                    // within360 is applied.
                    int normalized = RotationUtil.within360(rotation);
                    OutputEdge edge = (OutputEdge) entry.getValue();
                    edge.getClass();
                    // Each edge gets its own RotationUpdate, with -1 as the third argument, and
                    // the update is handed to PlayerInit.execute instead of being applied inline.
                    PlayerInit.execute(new RotationUpdate(edge, normalized, -1));
                }
                return;
        }
    }
}
