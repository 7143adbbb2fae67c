/*
 * Passes image-available events on to a listener, but hands it the wrapping TransformingImageProxy
 * instead of the reader that raised the event, so any images the listener acquires go through the
 * wrapper.
 */
package app.ride.camera;

import app.tasks2.ImageReaderProxy;

public final class ForwardingImageListener implements ImageReaderProxy.OnImageAvailableListener {
    public ForwardingImageListener(TransformingImageProxy wrapper, ImageReaderProxy.OnImageAvailableListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }
    @Override
    public final void onImageAvailable(ImageReaderProxy imageReader) {
        TransformingImageProxy wrapper = this.wrapper;
        // Throws NullPointerException here if the wrapper is null.
        wrapper.getClass();
        listener.onImageAvailable(wrapper);
    }
    public final TransformingImageProxy wrapper;
    public final ImageReaderProxy.OnImageAvailableListener listener;
}
