package app.camera.quirks;

import androidx.camera.core.impl.Quirks;

import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;

/**
 * Exposes available workaround utilities.
 */
public final class AutoFlashWorkaround {
    public final boolean imageCaptureFailsWithAutoFlash;
    public final boolean crashesWithAutoFlashAeMode;

    public AutoFlashWorkaround(Quirks quirks) {
        imageCaptureFailsWithAutoFlash =
                quirks.contains(ImageCaptureFailWithAutoFlashQuirk.class);

        // This flag ignores the quirks argument and reads the shared DeviceQuirks lookup instead.
        // It is true whenever that lookup returns non-null.
        crashesWithAutoFlashAeMode = DeviceQuirks.get(
                CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class) != null;
    }
}
