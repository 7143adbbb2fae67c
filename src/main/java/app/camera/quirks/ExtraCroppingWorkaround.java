/*
 * Reads ExtraCroppingQuirk once, at construction, from the shared DeviceQuirks lookup rather than
 * from any per-camera Quirks. The field may be null.
 */
package app.camera.quirks;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;

/**
 * Exposes available workaround utilities.
 */
public final class ExtraCroppingWorkaround {
    public final ExtraCroppingQuirk extraCroppingQuirk;

    public ExtraCroppingWorkaround() {
        extraCroppingQuirk =
                (ExtraCroppingQuirk) DeviceQuirks.get(
                        ExtraCroppingQuirk.class);
    }
}
