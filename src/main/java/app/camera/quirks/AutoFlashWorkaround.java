package app.camera.quirks;

import I.K0_2;

import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;

/**
 * Exposes available workaround utilities.
 */
public final class AutoFlashWorkaround {
    public final boolean imageCaptureFailsWithAutoFlash;
    public final boolean crashesWithAutoFlashAeMode;

    public AutoFlashWorkaround(K0_2 quirks) {
        imageCaptureFailsWithAutoFlash =
                quirks.a(ImageCaptureFailWithAutoFlashQuirk.class);

        // This flag ignores the quirks argument and reads the shared B.c_2.a lookup instead. It is
        // true whenever that lookup returns non-null.
        crashesWithAutoFlashAeMode = B.c_2.a.b(
                CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class) != null;
    }
}
