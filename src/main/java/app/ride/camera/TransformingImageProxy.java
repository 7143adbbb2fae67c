/*
 * Wraps an image reader so each acquired image comes back as a new proxy carrying a tag from the
 * pending ProcessingRequest, if one is set. Size, format, surface, image limit and closing are
 * delegated unchanged. Registered listeners are wrapped in ForwardingImageListener so they receive
 * this wrapper and their acquisitions are tagged too. pendingInfo is a public field that is
 * cleared after each non-null image, so one request tags at most one image.
 */
package app.ride.camera;

import app.runtime.CustomTokenRealmProxy;
import app.tasks2.ImageReaderProxy;
import app.tasks2.TagBundle;
import captureresults.TaggedCaptureResult;
import imageinfo.CaptureResultImageInfo;

import android.util.ArrayMap;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.ImageProxy;

import java.util.concurrent.Executor;

public final class TransformingImageProxy implements ImageReaderProxy {
    public TransformingImageProxy(ImageReaderProxy delegate) {
        this.delegate = delegate;
    }
    @Override
    public final int getHeight() {
        return delegate.getHeight();
    }
    @Override
    public final int getWidth() {
        return delegate.getWidth();
    }
    @Override
    public final Surface getSurface() {
        return delegate.getSurface();
    }
    @Override
    public final void close() {
        delegate.close();
    }
    @Override
    public final ImageProxy acquireLatestImage() {
        // Both acquire methods pass their image through convertProxy, so either one consumes the
        // pending request.
        return convertProxy(delegate.acquireLatestImage());
    }
    // Wraps the image, tagging it with the pending request's first value; the pending request is consumed.
    public final CustomTokenRealmProxy convertProxy(ImageProxy imageProxy) {
        CustomTokenRealmProxy proxy;
        TagBundle extras;
        // A null image yields null and leaves pendingInfo in place for the next image.
        if (imageProxy == null) {
            proxy = null;
        } else {
            ProcessingRequest pendingInfo = this.pendingInfo;
            if (pendingInfo == null) {
                // With no pending request the image gets the empty tag bundle.
                extras = TagBundle.EMPTY;
            } else {
                Object first = pendingInfo.tagKey;
                // Only the first tag value is used; the key must be a String or the cast below
                // throws.
                Object second = pendingInfo.tagValues.get(0);
                TagBundle emptyBundle = TagBundle.EMPTY;
                ArrayMap map = new ArrayMap();
                map.put((String) first, second);
                extras = new TagBundle(map);
            }
            this.pendingInfo = null;
            // The new proxy reports the wrapped image's own width and height.
            Size size = new Size(imageProxy.getWidth(), imageProxy.getHeight());
            CaptureResultImageInfo imageInfo = new CaptureResultImageInfo(new TaggedCaptureResult(null, extras, imageProxy.getImageInfo().c()));
            proxy = new CustomTokenRealmProxy(imageProxy, size, imageInfo);
        }
        return proxy;
    }
    @Override
    public final int getImageFormat() {
        return delegate.getImageFormat();
    }
    @Override
    public final void clearOnImageAvailableListener() {
        delegate.clearOnImageAvailableListener();
    }
    @Override
    public final void setOnImageAvailableListener(ImageReaderProxy.OnImageAvailableListener listener, Executor executor) {
        // A new forwarding listener is made on each call, wrapping the caller's listener.
        ForwardingImageListener forwardingListener = new ForwardingImageListener(this, listener);
        delegate.setOnImageAvailableListener(forwardingListener, executor);
    }
    @Override
    public final int getMaxImages() {
        return delegate.getMaxImages();
    }
    @Override
    public final ImageProxy acquireNextImage() {
        return convertProxy(delegate.acquireNextImage());
    }
    public ProcessingRequest pendingInfo;
    public final ImageReaderProxy delegate;
}
