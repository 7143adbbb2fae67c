/*
 * Immutable value pairing a packet of encoded bytes with the file options for saving them,
 * compared by value against any SaveInputBase.
 */
package app.ride.camera;

import flows.Packet;

import app.runtime.CameraX;

public final class SaveInputPacket extends JpegBytesSaver.SaveInputBase {
    public final Packet<byte[]> packet;
    public final CameraX.OutputFileOptions outputFileOptions;

    public SaveInputPacket(
            Packet<byte[]> packet,
            CameraX.OutputFileOptions outputFileOptions) {
        // The two fields are null-checked one at a time, so a null packet fails first even if the
        // options are also null; equals and hashCode rely on both being set.
        if (packet == null) {
            throw new NullPointerException("Null packet");
        }
        this.packet = packet;
        if (outputFileOptions == null) {
            throw new NullPointerException("Null outputFileOptions");
        }
        this.outputFileOptions = outputFileOptions;
    }

    @Override
    public final Packet<byte[]> getPacket() {
        return packet;
    }

    @Override
    public final CameraX.OutputFileOptions getOutputFileOptions() {
        return outputFileOptions;
    }

    @Override
    public final String toString() {
        return "In{"
                + "packet=" + packet
                + ", outputFileOptions=" + outputFileOptions
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any SaveInputBase with an equal packet and equal options counts as equal, whatever its
        // concrete class.
        if (o instanceof JpegBytesSaver.SaveInputBase) {
            JpegBytesSaver.SaveInputBase that = (JpegBytesSaver.SaveInputBase) o;
            return packet.equals(that.getPacket())
                    && outputFileOptions.equals(that.getOutputFileOptions());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        // Mix: ((1000003 ^ packetHash) * 1000003) ^ optionsHash, wrapping on int overflow.
        h$ *= 1000003;
        h$ ^= packet.hashCode();
        h$ *= 1000003;
        h$ ^= outputFileOptions.hashCode();
        return h$;
    }
}
