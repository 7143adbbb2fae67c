/*
 * Bottom sheet offering unlock help through three buttons. onCreateView inflates the layout, looks
 * up each required button and wraps them in a ButtonPanelBinding. onViewCreated, which the
 * fragment lifecycle runs afterwards, attaches click listeners through that binding. The sheet
 * finds its UnlockHelpListener from the hosting fragment when it needs to report back.
 */
package app.torronia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.callbacks.FragmentClickListener2
import app.callbacks.ReportClickListener
import app.resources.ButtonClickListener
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.ui.binding.ButtonPanelBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

class UnlockHelpBottomSheet : BottomSheetDialogFragment() {

    /**
     * This stays null until onCreateView assigns it, which is why onViewCreated reaches the views
     * through safe calls.
     */
    var binding: ButtonPanelBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.binding?.messageView?.setOnClickListener(ButtonClickListener(this,4))
        this.binding?.actionButton?.setOnClickListener(ReportClickListener(this,8))
        this.binding?.footer?.setOnClickListener(FragmentClickListener2(4,this))
    }

    /** The unlock screen that showed this sheet, as a parent fragment or as the current destination. */
    val listener: UnlockHelpListener?
        get() = parentFragment as? UnlockHelpListener
            ?: parentFragmentManager.primaryNavigationFragment as? UnlockHelpListener

    /** Leaves the help without retrying. */
    fun showHelp() {
        // The listener is told first, and the sheet closes regardless. If no listener is found,
        // only dismiss runs.
        listener?.onDismissed()
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.bottom_sheet_unlock_help, group, false)

        // A missing button throws at inflation with the resource name in the message, instead of
        // leaving a null view for later.
        val cancelTripButton = ViewBindings.findChildViewById<View>(view, ResourceIds.cancelTripButton) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(ResourceIds.cancelTripButton)))

        val dismissButton = ViewBindings.findChildViewById<View>(view, ResourceIds.dismissButton) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(ResourceIds.dismissButton)))

        val retryUnlockButton = ViewBindings.findChildViewById<View>(view, ResourceIds.retryUnlockButton) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(ResourceIds.retryUnlockButton)))

        // The layout root must be a LinearLayout, and any other root type fails this cast.
        this.binding = ButtonPanelBinding(
            view as LinearLayout,
            cancelTripButton,
            dismissButton,
            retryUnlockButton,
            0
        )

        return view
    }
}
