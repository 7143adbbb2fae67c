/*
 * Picks the Surface a capture session writes into. When the CaptureOutputSurfaceOccupiedQuirk is
 * present or forcing is requested, and the device runs API 29 or higher, frames first land in an
 * intermediate ImageSource, and getSurface hands out that source's surface. An ImageWriter is also
 * created for the caller's surface through ImageWriterCompat. Otherwise the caller's surface is
 * handed out unchanged. release runs under lock: it marks the object released and, in the
 * intermediate case, closes both the source and the writer.
 */
package app.camera2;

import app.compat.ImageWriterCompat;
import app.flow.FlowFactory;
import app.quirks.Quirks;
import app.ride.ui.MultiCallback;
import app.runtime.ImageSource;
import app.runtime.Trace2;
import app.util.AnalyticsLogger;

import android.media.Image;
import android.media.ImageWriter;
import android.os.Build;
import android.util.Size;
import android.view.Surface;

import androidx.camera.extensions.internal.compat.quirk.CaptureOutputSurfaceOccupiedQuirk;

public final class CaptureOutputSurface {

  public final Object lock;
  public final ImageWriter imageWriter;
  public final ImageSource intermediate;
  public final boolean forceEnabled;
  public final boolean useIntermediateSurface;
  public final Surface outputSurface;
  public boolean released;
  public long lastTimestamp;

  public CaptureOutputSurface(Surface surface, Size size, boolean forceEnable) {

    this.lock = new Object();
    this.released = false;
    this.lastTimestamp = -1L;
    this.forceEnabled = forceEnable;

    // useIntermediateSurface can be true below API 29 as well, but intermediate and imageWriter
    // stay null there. That is why every branch that touches them checks the SDK level again.
    boolean useIntermediate = Quirks.INSTANCE.get(CaptureOutputSurfaceOccupiedQuirk.class) != null || forceEnable;

    this.useIntermediateSurface = useIntermediate;

    if ((Build.VERSION.SDK_INT >= 29) && this.useIntermediateSurface) {
      Trace2.mark("CaptureOutputSurface");

      int width = size.getWidth();
      int height = size.getHeight();
      int imageFormat = 35;

      ImageSource source = AnalyticsLogger.createImageReader(width, height, imageFormat, 2);
      this.intermediate = source;

      this.outputSurface = source.getSurface();
      this.imageWriter = ImageWriterCompat.newInstance(surface);

      // The listener is registered only after intermediate and imageWriter are both assigned,
      // because the listener is handed this object.
      source.setListener(new MultiCallback(this, 1), FlowFactory.executor());
    } else {
      this.outputSurface = surface;
      this.intermediate = null;
      this.imageWriter = null;
    }
  }

  public final Surface getSurface() {

    return this.outputSurface;
  }

  public final void release() {

    Object lock = this.lock;
    synchronized (lock) {
      this.released = true;
      if (Build.VERSION.SDK_INT >= 29 && this.useIntermediateSurface) {
        // released is set first, and the listener is cleared before the source closes, all while
        // holding lock.
        this.intermediate.clearListener();
        this.intermediate.close();
        this.imageWriter.close();
      }
    }
  }

  public static final class ImageUtils {

    public static void setImageTimestamp(Image image, long timestamp) {

      image.setTimestamp(timestamp);
    }
  }
}
