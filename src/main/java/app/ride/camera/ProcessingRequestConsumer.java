/*
 * Receives captured images for a ProcessingNode, closing those whose request was aborted and
 * posting the rest to the node's executor as a ProcessingTask of kind 0.
 */
package app.ride.camera;

import pool.Consumer;

public final class ProcessingRequestConsumer implements Consumer {
    public ProcessingRequestConsumer(ProcessingNode processor) {
        this.processor = processor;
    }
    @Override
    public final void accept(Object value) {
        ProcessingNode.InputPacketBase pair = (ProcessingNode.InputPacketBase) value;
        ProcessingNode processor = this.processor;
        if (pair.getProcessingRequest().callback.aborted) {
            // Closed here since no task will consume it.
            pair.getImageProxy().close();
        } else {
            ProcessingTask task = new ProcessingTask(0, processor, pair);
            processor.executor.execute(task);
        }
    }
    public final ProcessingNode processor;
}
