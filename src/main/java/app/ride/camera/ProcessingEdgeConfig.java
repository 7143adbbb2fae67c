/*
 * Immutable value grouping the main edge and the postview edge that processing input packets are
 * sent along, together with the input image format and the pipeline's output format. It implements
 * the ProcessingEdges getters and compares by value against any ProcessingEdges, whatever its
 * concrete class. Both formats are plain ints with no range check.
 */
package app.ride.camera;

import flows.Edge;

public final class ProcessingEdgeConfig extends ProcessingModel.ProcessingEdges {
    public final Edge<ProcessingModel.InputPacketBase> edge;
    public final Edge<ProcessingModel.InputPacketBase> postviewEdge;
    public final int inputFormat;
    public final int outputFormat;

    /**
     * No argument is null-checked, yet equals and hashCode dereference both edges, so callers must
     * pass non-null edges.
     */
    public ProcessingEdgeConfig(
            Edge<ProcessingModel.InputPacketBase> edge,
            Edge<ProcessingModel.InputPacketBase> postviewEdge,
            int inputFormat,
            int outputFormat) {
        this.edge = edge;
        this.postviewEdge = postviewEdge;
        this.inputFormat = inputFormat;
        this.outputFormat = outputFormat;
    }

    /**
     * Gets the {@link Edge} to send the {@link ProcessingModel.InputPacketBase} to.
     */
    @Override
    public final Edge<ProcessingModel.InputPacketBase> getEdge() {
        return edge;
    }

    /**
     * Gets the {@link Edge} to send the {@link ProcessingModel.InputPacketBase} to post view.
     */
    @Override
    public final Edge<ProcessingModel.InputPacketBase> getPostviewEdge() {
        return postviewEdge;
    }

    /**
     * The format of the {@link ProcessingModel.InputPacketBase#getImageProxy()}
     */
    @Override
    public final int getInputFormat() {
        return inputFormat;
    }

    /**
     * The output format of the processing pipeline
     */
    @Override
    public final int getOutputFormat() {
        return outputFormat;
    }

    @Override
    public final String toString() {
        return "In{"
                + "edge=" + edge
                + ", postviewEdge=" + postviewEdge
                + ", inputFormat=" + inputFormat
                + ", outputFormat=" + outputFormat
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equal to any ProcessingEdges with equal edges and identical formats, regardless of its
        // concrete class.
        if (o instanceof ProcessingModel.ProcessingEdges) {
            ProcessingModel.ProcessingEdges that = (ProcessingModel.ProcessingEdges) o;
            return edge.equals(that.getEdge())
                    && postviewEdge.equals(that.getPostviewEdge())
                    && inputFormat == that.getInputFormat()
                    && outputFormat == that.getOutputFormat();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        // The fields are mixed in the order edge, postviewEdge, inputFormat, outputFormat, each
        // step multiplying by 1000003 and then XOR-ing, so swapping the two formats generally
        // changes the hash.
        h$ *= 1000003;
        h$ ^= edge.hashCode();
        h$ *= 1000003;
        h$ ^= postviewEdge.hashCode();
        h$ *= 1000003;
        h$ ^= inputFormat;
        h$ *= 1000003;
        h$ ^= outputFormat;
        return h$;
    }
}
