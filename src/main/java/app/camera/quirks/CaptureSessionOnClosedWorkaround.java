/*
 * Reads CaptureSessionOnClosedNotCalledQuirk from the given Quirks once, at construction. The
 * final field holds whatever Quirks.get returns, so callers must check it for null.
 */
package app.camera.quirks;

import androidx.camera.core.impl.Quirks;

import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;

/**
 * Exposes available workaround utilities.
 */
public final class CaptureSessionOnClosedWorkaround {
    public final CaptureSessionOnClosedNotCalledQuirk captureSessionOnClosedQuirk;

    public CaptureSessionOnClosedWorkaround(Quirks quirks) {
        captureSessionOnClosedQuirk = (CaptureSessionOnClosedNotCalledQuirk) quirks.get(
                CaptureSessionOnClosedNotCalledQuirk.class);
    }
}
