/*
 * Immutable value describing one failed capture: the id of the request that failed and the
 * exception explaining why, read through the base-class getters and compared by value.
 */
package app.ride.camera;

import runtime.ImageCaptureException;

public final class CaptureError extends MessageHelper.CaptureErrorBase {
    public final int requestId;
    public final ImageCaptureException imageCaptureException;

    public CaptureError(int requestId, ImageCaptureException imageCaptureException) {
        this.requestId = requestId;
        this.imageCaptureException = imageCaptureException;
    }

    @Override
    public final int getRequestId() {
        return requestId;
    }

    @Override
    public final ImageCaptureException getImageCaptureException() {
        return imageCaptureException;
    }

    @Override
    public final String toString() {
        return "CaptureError{"
                + "requestId=" + requestId
                + ", imageCaptureException=" + imageCaptureException
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any CaptureErrorBase, not only this class, by reading the other side through its
        // getters; the exception is dereferenced here and in hashCode, so it must be non-null.
        if (o instanceof MessageHelper.CaptureErrorBase) {
            MessageHelper.CaptureErrorBase that = (MessageHelper.CaptureErrorBase) o;
            return requestId == that.getRequestId()
                    && imageCaptureException.equals(that.getImageCaptureException());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        // Each field is folded in by multiplying by 1000003 and then XOR-ing it; e.g. requestId 5
        // gives 1000003 ^ 5 = 1000006 before the exception hash is mixed in, and int overflow
        // simply wraps.
        h$ *= 1000003;
        h$ ^= requestId;
        h$ *= 1000003;
        h$ ^= imageCaptureException.hashCode();
        return h$;
    }
}
