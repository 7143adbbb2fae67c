/*
 * Shows a bottom sheet with three text options for parking issues, and each option only closes the
 * sheet. onCreateView inflates the layout and builds the binding by hand. onViewCreated runs after
 * it and attaches the dismiss listeners to that binding.
 */
package app.parking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.StatusTextBinding
import com.miroza.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView

class ParkingIssuesBottomSheet : BottomSheetDialogFragment() {
    private var binding: StatusTextBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.secondText?.setOnClickListener { dismiss() }
        binding?.thirdText?.setOnClickListener { dismiss() }
        binding?.firstText?.setOnClickListener { dismiss() }
    }

    /** Leaves the issues sheet, as each of its options does. */
    fun showIssues() = dismiss()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bindingView =
            inflater.inflate(R.layout.bottom_sheet_parking_issues, container, false)
        // Tracks the id being checked, so the exception below names the first required view that
        // is missing.
        var missingRequiredViewId = R.id.cancelButton
        val cancelButtonView = bindingView.findViewById<MaterialTextView>(missingRequiredViewId)
        if (cancelButtonView != null) {
            missingRequiredViewId = R.id.incorrectLocationButton
            val incorrectLocationButtonView = bindingView.findViewById<MaterialTextView>(missingRequiredViewId)
            if (incorrectLocationButtonView != null) {
                missingRequiredViewId = R.id.vehicleNotWorkingButton
                val vehicleNotWorkingButtonView = bindingView.findViewById<MaterialTextView>(missingRequiredViewId)
                if (vehicleNotWorkingButtonView != null) {
                    // The cast throws ClassCastException if the layout root is not a LinearLayout.
                    val rootView = bindingView as LinearLayout
                    // Views go in in lookup order: cancel, incorrect location, then vehicle not
                    // working.
                    binding = StatusTextBinding(
                        rootView,
                        cancelButtonView,
                        incorrectLocationButtonView,
                        vehicleNotWorkingButtonView,
                        0
                    )
                    return rootView
                }
            }
        }
        val missingRequiredViewName =
            bindingView.resources.getResourceName(missingRequiredViewId)
        // Reached only when a required view is absent, and reports that view's resource name.
        throw NullPointerException("Missing required view with ID: $missingRequiredViewName")
    }
}
