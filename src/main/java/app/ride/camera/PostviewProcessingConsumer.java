/*
 * Receives postview images for a ProcessingNode; images of aborted requests are logged and closed,
 * while all others are posted to the node's executor for processing.
 */
package app.ride.camera;

import app.camera.DispatchRunnable;
import app.runtime.Trace2;
import pool.Consumer;

public final class PostviewProcessingConsumer implements Consumer {
    public PostviewProcessingConsumer(ProcessingNode processor) {
        this.processor = processor;
    }
    @Override
    public final void accept(Object value) {
        ProcessingNode.InputPacketBase pair = (ProcessingNode.InputPacketBase) value;
        ProcessingNode processor = this.processor;
        if (pair.getProcessingRequest().callback.aborted) {
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append("The postview image is closed due to request aborted");
            String message = messageBuilder.toString();
            Trace2.log("ProcessingNode", message);
            // Closed here because no task is posted that would consume it.
            pair.getImageProxy().close();
        } else {
            // Kind 1 of DispatchRunnable carries the node and packet onto the node's executor.
            DispatchRunnable task = new DispatchRunnable(1, processor, pair);
            processor.executor.execute(task);
        }
    }
    public final ProcessingNode processor;
}
