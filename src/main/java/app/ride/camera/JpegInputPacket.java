/*
 * Immutable value pairing a packet with the JPEG quality to encode it at, compared by value
 * against any JpegInputBase.
 */
package app.ride.camera;

import flows.Packet;

public final class JpegInputPacket extends TripSupportUpdateAction.JpegInputBase {
    public final Packet<androidx.camera.core.d_2> packet;
    public final int jpegQuality;

    public JpegInputPacket(Packet<androidx.camera.core.d_2> packet, int jpegQuality) {
        // A null packet is rejected up front because equals and hashCode dereference it;
        // jpegQuality is stored unchecked, so any int passes.
        if (packet == null) {
            throw new NullPointerException("Null packet");
        }
        this.packet = packet;
        this.jpegQuality = jpegQuality;
    }

    @Override
    public final Packet<androidx.camera.core.d_2> getPacket() {
        return packet;
    }

    @Override
    public final int getJpegQuality() {
        return jpegQuality;
    }

    @Override
    public final String toString() {
        return "In{"
                + "packet=" + packet
                + ", jpegQuality=" + jpegQuality
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any JpegInputBase with an equal packet and the same quality, whatever its
        // concrete class.
        if (o instanceof TripSupportUpdateAction.JpegInputBase) {
            TripSupportUpdateAction.JpegInputBase that = (TripSupportUpdateAction.JpegInputBase) o;
            return packet.equals(that.getPacket())
                    && jpegQuality == that.getJpegQuality();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        // With packet hash p and quality 90 the result is ((1000003 ^ p) * 1000003) ^ 90, wrapping
        // on int overflow.
        h$ *= 1000003;
        h$ ^= packet.hashCode();
        h$ *= 1000003;
        h$ ^= jpegQuality;
        return h$;
    }
}
