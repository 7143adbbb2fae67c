/*
 * Immutable value tying a ProcessingRequest to the image that belongs to it, compared by value
 * against any InputPacketBase.
 */
package app.ride.camera;

public final class ProcessingInputPacket extends ProcessingModel.InputPacketBase {
    public final ProcessingRequest processingRequest;
    public final androidx.camera.core.d_2 imageProxy;

    public ProcessingInputPacket(ProcessingRequest processingRequest, androidx.camera.core.d_2 imageProxy) {
        // Only the request is null-checked; the image is stored as given, but equals and hashCode
        // dereference it, so it must be non-null for either of them to work.
        if (processingRequest == null) {
            throw new NullPointerException("Null processingRequest");
        }
        this.processingRequest = processingRequest;
        this.imageProxy = imageProxy;
    }

    @Override
    public final ProcessingRequest getProcessingRequest() {
        return processingRequest;
    }

    @Override
    public final androidx.camera.core.d_2 getImageProxy() {
        return imageProxy;
    }

    @Override
    public final String toString() {
        return "InputPacket{"
                + "processingRequest=" + processingRequest
                + ", imageProxy=" + imageProxy
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any InputPacketBase that holds an equal request and an equal image.
        if (o instanceof ProcessingModel.InputPacketBase) {
            ProcessingModel.InputPacketBase that = (ProcessingModel.InputPacketBase) o;
            return processingRequest.equals(that.getProcessingRequest())
                    && imageProxy.equals(that.getImageProxy());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        // The first step gives 1000003 ^ requestHash, which is then multiplied by 1000003 and
        // XOR-ed with the image hash; int overflow wraps.
        h$ *= 1000003;
        h$ ^= processingRequest.hashCode();
        h$ *= 1000003;
        h$ ^= imageProxy.hashCode();
        return h$;
    }
}
