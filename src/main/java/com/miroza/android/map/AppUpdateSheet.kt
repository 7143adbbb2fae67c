/*
 * Shows an app update prompt as a bottom sheet and reports the user's choice to the parent
 * fragment. onCreate sets the sheet style and reads an AppUpdateDisplay from the fragment
 * arguments. onCreateView inflates the layout and stores its views in binding. onViewCreated then
 * picks the prompt text, button label and click handler from the update's action code. The parent
 * is told of a tap only if it implements AppUpdateListener; either way, every tap closes the
 * sheet.
 */
package com.miroza.android.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.miroza.android.support.model.AppUpdateDisplay
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.ui.binding.ProgressDialogBinding
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.resources.StyleIds

class AppUpdateSheet : BottomSheetDialogFragment() {

    /**
     * Callbacks go to the parent fragment, which is found by a cast at click time rather than
     * registered in advance.
     */
    interface AppUpdateListener {
        fun onUpdateRequested()
        fun onDismissRequested()
    }

    /**
     * Stays null until onCreate reads the arguments; if it is still null when the view is created,
     * the sheet closes itself.
     */
    var appUpdate: AppUpdateDisplay? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, for the bottom sheet
        // theme to apply.
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, StyleIds.BottomSheetDialog)
        // Missing arguments or a missing "argAppUpdateDisplay" entry leave this null.
        appUpdate = arguments?.getParcelable("argAppUpdateDisplay")
    }

    // Binds the sheet's views; the first one missing from the layout is reported by its id.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.bottom_sheet_app_update, container, false)
        // missingId is updated before each lookup, so the exception at the end names the lookup
        // that returned null.
        var missingId = ResourceIds.appUpdatePrompt
        val titleView: TextView? = ViewBindings.findChildViewById(view, missingId)
        if (titleView != null) {
            missingId = ResourceIds.appUpdatedPrompt
            val messageView: TextView? = ViewBindings.findChildViewById(view, missingId)
            if (messageView != null) {
                missingId = ResourceIds.dismissButton
                val primaryButton: MaterialButton? = ViewBindings.findChildViewById(view, missingId)
                if (primaryButton != null) {
                    missingId = ResourceIds.handle
                    // The handle image is only checked for presence; it is not kept in the
                    // binding.
                    if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                        missingId = ResourceIds.updateButton
                        val secondaryButton: MaterialButton? = ViewBindings.findChildViewById(view, missingId)
                        if (secondaryButton != null) {
                            missingId = ResourceIds.updateProgress
                            val progressBar: LinearProgressIndicator? = ViewBindings.findChildViewById(view, missingId)
                            if (progressBar != null) {
                                // The cast expects the layout root to be a ConstraintLayout; any
                                // other root throws ClassCastException here.
                                val root = view as ConstraintLayout
                                binding = ProgressDialogBinding(
                                    root,
                                    messageView,
                                    titleView,
                                    primaryButton,
                                    secondaryButton,
                                    progressBar
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup failed; getResourceName turns the numeric id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Lets a back press or an outside tap close the sheet.
        isCancelable = true

        // A local copy lets the compiler smart-cast to non-null, which it cannot do for a mutable
        // property.
        val appUpdate = appUpdate
        if (appUpdate == null) {
            dismiss()
            return
        }

        // This is the view with id dismissButton; tapping it closes the sheet without telling the
        // parent. dismissAllowingStateLoss avoids the exception a plain dismiss would throw after
        // state is saved.
        binding?.primaryButton?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The progress bar is hidden in every state; nothing in this class shows it.
        binding?.progressBar?.visibility = View.GONE

        // The update state decides which prompt and which action the sheet shows.
        when (appUpdate.action) {
            // States 1 and 2 show the prompt in the title view, and the action button requests the
            // update from the parent fragment.
            1, 2 -> {
                binding?.titleView?.setText(appUpdate.promptMessageResId)
                binding?.titleView?.visibility = View.VISIBLE
                binding?.messageView?.visibility = View.GONE
                binding?.secondaryButton?.setText(StringResourceIds.app_update_action)
                binding?.secondaryButton?.setOnClickListener {
                    (parentFragment as? AppUpdateListener)?.onUpdateRequested()
                    dismissAllowingStateLoss()
                }
            }

            // States 0 and 3 show the prompt in the message view instead, and the action button
            // calls onDismissRequested.
            0, 3 -> {
                binding?.messageView?.setText(appUpdate.promptMessageResId)
                binding?.messageView?.visibility = View.VISIBLE
                binding?.titleView?.visibility = View.GONE
                binding?.secondaryButton?.setText(StringResourceIds.keep_riding_action)
                binding?.secondaryButton?.setOnClickListener {
                    (parentFragment as? AppUpdateListener)?.onDismissRequested()
                    dismissAllowingStateLoss()
                }
            }

            4 -> {
                // State 4 closes at once. A code outside 0 to 4 matches no branch, so the text
                // views and the action button stay as inflated, with no click handler on the
                // action button.
                dismiss()
            }
        }

    }

    /**
     * Assigned in onCreateView on each view creation; it is null before that, so every use goes
     * through safe calls.
     */
    var binding: ProgressDialogBinding? = null

    /** Close, shown while the update downloads, just closes the sheet. */
    fun onActionClick() = dismissAllowingStateLoss()

}
