package app.camera.quirks;

import androidx.camera.core.impl.Quirks;

import android.util.Range;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;

/**
 * Exposes available workaround utilities.
 */
public final class FpsRangeLegacyWorkaround {
    public final Range<Integer> fpsRange;

    public FpsRangeLegacyWorkaround(Quirks quirks) {
        AeFpsRangeLegacyQuirk quirk =
                (AeFpsRangeLegacyQuirk) quirks.get(AeFpsRangeLegacyQuirk.class);

        // fpsRange is null when quirks.get returns no AeFpsRangeLegacyQuirk, so callers must
        // null-check it before use.
        if (quirk == null) {
            fpsRange = null;
        } else {
            fpsRange = quirk.getTargetAeFpsRange();
        }
    }
}
