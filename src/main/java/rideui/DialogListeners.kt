/*
 * Button listeners for the end-ride photo dialogs. Each looks up the dialog's parent fragment and,
 * only when it implements the matching Listener interface, calls the callback for that button;
 * otherwise the tap does nothing. Neither the DialogInterface nor which is read, so a listener
 * acts the same whatever button it is attached to.
 */
package rideui

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.miroza.android.ride.CameraPermissionDialog
import com.miroza.android.ride.NotInPhotoDialog

/*
 * Button listeners of the end-ride photo dialogs: each tells the fragment that showed the dialog,
 * when it listens, what the rider picked. [kind] is the dialog's button set; these dialogs have
 * one each.
 */

/** "Report" on the not-in-photo dialog: the rider skips the photo and reports the issue. */
class ReportListener(val dialog: NotInPhotoDialog, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        (dialog.parentFragment as? NotInPhotoDialog.Listener)?.onSkipPhoto()
    }
}

/** "Take another photo" on the not-in-photo dialog. */
class TakePhotoListener(val dialog: NotInPhotoDialog, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        (dialog.parentFragment as? NotInPhotoDialog.Listener)?.onRetryPhoto()
    }
}

/** "OK" on the camera permission rationale: the permission is asked for again. */
class AllOkListener(val dialog: CameraPermissionDialog, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        (dialog.parentFragment as? CameraPermissionDialog.Listener)?.onRequestPermission()
    }
}

/** "Settings" on the camera permission dialog, when the permission can only be granted there. */
class OpenSettingsListener(val dialog: DialogFragment) : DialogInterface.OnClickListener {
    /**
     * Accepts any DialogFragment, but still forwards only to a parent implementing
     * CameraPermissionDialog.Listener.
     */
    override fun onClick(d: DialogInterface?, which: Int) {
        (dialog.parentFragment as? CameraPermissionDialog.Listener)?.onOpenSettings()
    }
}
