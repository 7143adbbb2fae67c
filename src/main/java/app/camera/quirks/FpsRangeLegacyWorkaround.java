package app.camera.quirks;

import I.K0_2;

import android.util.Range;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;

/**
 * Exposes available workaround utilities.
 */
public final class FpsRangeLegacyWorkaround {
    public final Range<Integer> fpsRange;

    public FpsRangeLegacyWorkaround(K0_2 quirks) {
        AeFpsRangeLegacyQuirk quirk =
                (AeFpsRangeLegacyQuirk) quirks.b(AeFpsRangeLegacyQuirk.class);

        // fpsRange is null when quirks.b returns no AeFpsRangeLegacyQuirk, so callers must
        // null-check it before use.
        if (quirk == null) {
            fpsRange = null;
        } else {
            fpsRange = quirk.a;
        }
    }
}
