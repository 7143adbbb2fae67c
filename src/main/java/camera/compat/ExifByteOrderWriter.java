/*
 * Wraps an output stream and writes 16- and 32-bit values in the order held in byteOrder. That
 * field is public and mutable, so later values can switch order partway through the stream.
 * Byte-array writes go straight to the wrapped stream.
 */
package camera.compat;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

public final class ExifByteOrderWriter extends FilterOutputStream {
    public ByteOrder byteOrder;
    public final OutputStream stream;

    public ExifByteOrderWriter(OutputStream outputStream, ByteOrder byteOrder) {
        super(outputStream);
        this.stream = outputStream;
        this.byteOrder = byteOrder;
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        this.stream.write(bytes);
    }

    /**
     * This forwards the whole range in one call instead of using FilterOutputStream's default,
     * which writes one byte at a time.
     */
    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        this.stream.write(bytes, offset, length);
    }

    /**
     * Little-endian writes the low byte first and big-endian the high byte first, so 0x1234
     * becomes 34 12 or 12 34. A null byteOrder writes nothing.
     */
    public void writeShort(short s) throws IOException {
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            this.stream.write(s & 255);
            this.stream.write((s >>> 8) & 255);
        } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            this.stream.write((s >>> 8) & 255);
            this.stream.write(s & 255);
        }
    }

    /**
     * Uses the same scheme over four bytes: 0x12345678 in little-endian is written as 78 56 34 12.
     */
    public void writeInt(int value) throws IOException {
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            this.stream.write(value & 255);
            this.stream.write((value >>> 8) & 255);
            this.stream.write((value >>> 16) & 255);
            this.stream.write((value >>> 24) & 255);
            return;
        }
        if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            this.stream.write((value >>> 24) & 255);
            this.stream.write((value >>> 16) & 255);
            this.stream.write((value >>> 8) & 255);
            this.stream.write(value & 255);
        }
    }
}
