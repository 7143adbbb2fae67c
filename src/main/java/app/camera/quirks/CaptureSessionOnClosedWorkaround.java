package app.camera.quirks;

import I.K0_2;

import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;

/**
 * Exposes available workaround utilities.
 */
public final class CaptureSessionOnClosedWorkaround {
    public final CaptureSessionOnClosedNotCalledQuirk captureSessionOnClosedQuirk;

    public CaptureSessionOnClosedWorkaround(K0_2 quirks) {
        // This holds the quirk instance rather than a flag, and it is null when absent, so callers
        // must null-check it.
        captureSessionOnClosedQuirk = (CaptureSessionOnClosedNotCalledQuirk) quirks.b(
                CaptureSessionOnClosedNotCalledQuirk.class);
    }
}
