/*
 * Holds an abstract output packet type, a bitmap packet paired with its request id, and a helper
 * that reports whether a bitmap carries a gainmap.
 */
package app.ride.camera;

import android.graphics.Bitmap;

import androidx.camera.core.processing.Packet;

public final class ProcessingOutputs {

    public static abstract class OutputPacket {
        public abstract Packet<Bitmap> getBitmap();

        public abstract int getRequestId();
    }

    public static final class BitmapGainmapUtil {
        public static boolean hasGainmap(Bitmap bitmap) {
            return bitmap.hasGainmap();
        }
    }
}
