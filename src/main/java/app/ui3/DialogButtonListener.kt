/*
 * One DialogInterface click listener serves two dialogs: kind selects how owner is cast and what
 * is called, and the pressed button (which) is ignored.
 */
package app.ui3

import android.content.DialogInterface

import com.miroza.android.valralix.BluetoothPermissionDialogFragment
import com.stripe.android.stripecardscan.scanui.a_2

internal class DialogButtonListener(private val owner: Any, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // kind 0 requires owner to be a BluetoothPermissionDialogFragment and any other value
        // requires an a_2; an owner of the wrong type throws ClassCastException.
        when (kind) {
            0 ->
                (owner as BluetoothPermissionDialogFragment)
                    .let {
                        ((it.parentFragment
                                as? BluetoothPermissionDialogFragment.PermissionDialogListener)
                            ?.onRationaleResult(it.permission))
                    }

            else -> (owner as a_2).run { onUserDeniedCameraPermission.invoke() }
        }
    }
}
