/*
 * Copies total, slow and frozen frame counts from FrameCounts into a Firebase performance Trace as
 * named metrics, then logs at debug level.
 */
package app.view;

import com.google.firebase.perf.metrics.Trace;

import app.logging.AndroidLogger;
import app.metrics.FrameCounts;

public final class FrameMetricsRecorder {
    public static final AndroidLogger logger = AndroidLogger.getInstance();

    public static void recordFrameMetrics(Trace trace, FrameCounts frameCounts) {
        int i = frameCounts.totalFrames;
        // Zero or negative counts are skipped, so a trace carries only metrics with at least one
        // frame; each check stands alone.
        if (i > 0) {
            trace.putMetric("_fr_tot", i);
        }
        int i2 = frameCounts.slowFrames;
        if (i2 > 0) {
            trace.putMetric("_fr_slo", i2);
        }
        int i3 = frameCounts.frozenFrames;
        if (i3 > 0) {
            trace.putMetric("_fr_fzn", i3);
        }
        String str = trace.name;
        logger.debug();
    }
}
