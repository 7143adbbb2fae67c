/*
 * Shows the list of report reasons for a vehicle, and when one is tapped it logs the choice and
 * navigates to the vehicle report screen with the registration and the reason. The arguments read
 * in onCreate decide which buttons stay visible in onViewCreated. onCreateView runs before
 * onViewCreated, so the binding exists when the listeners are attached. The analytics tracker is
 * created in onViewCreated and is later used by the click handler and by onResume.
 */
package com.miroza.android.report

import androidx.transition.TransitionInflater

import app.report.ReportReason

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import com.miroza.android.databinding.FragmentReportReasonBinding as ReportReasonBinding
import app.callbacks.ActionClickListener

import app.util.AnalyticsParams

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.miroza.android.R

class ReportReasonFragment : Fragment() {
    /**
     * Set in onCreateView; every later access uses safe calls, so a missing binding simply leaves
     * the buttons untouched.
     */
    var binding: ReportReasonBinding? = null
    /**
     * Assigned in onViewCreated only when a context is available; onResume and
     * navigateToVehicleReport read it afterwards.
     */
    lateinit var analytics: AnalyticsTracker
    var vehicleRegistration: String? = null
    var includeInaccessible: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments keep the defaults: no registration and the inaccessible option hidden.
        arguments?.let {
            vehicleRegistration = it.getString("argVehicleRegistration")
            includeInaccessible = it.getBoolean("argIncludeInaccessible",false)
        }
        val contextThemeWrapper: Context = requireContext()
        val themeInflater = TransitionInflater.from(contextThemeWrapper)
        exitTransition = themeInflater.inflateTransition(android.R.transition.slide_left)
        enterTransition = themeInflater.inflateTransition(android.R.transition.slide_right)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { analytics = AnalyticsTracker(it) }

        // With a known registration the parking and riding reasons are hidden and their listeners
        // are never set; a null or blank registration shows them.
        if (!vehicleRegistration.isNullOrBlank()) {
            binding?.badParkingButton?.visibility = View.GONE
            binding?.badRidingButton?.visibility = View.GONE
        } else {
            binding?.badParkingButton?.setOnClickListener { navigateToVehicleReport(ReportReason.BAD_PARKING) }
            binding?.badRidingButton?.setOnClickListener { navigateToVehicleReport(ReportReason.BAD_RIDING) }
        }
        if (includeInaccessible) {
            binding?.inaccessibleButton?.setOnClickListener { navigateToVehicleReport(ReportReason.INACCESSIBLE) }
        } else {
            binding?.inaccessibleButton?.visibility = View.GONE
        }

        binding?.damagedVehicleButton?.setOnClickListener { navigateToVehicleReport(ReportReason.DAMAGED_VEHICLE) }
        binding?.incidentButton?.setOnClickListener { navigateToVehicleReport(ReportReason.INCIDENT) }
        binding?.faultButton?.setOnClickListener { navigateToVehicleReport(ReportReason.FAULT) }
        binding?.endRideButton?.setOnClickListener(ActionClickListener(this, 0))
        binding?.otherButton?.setOnClickListener { navigateToVehicleReport(ReportReason.OTHER) }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ReportReasonBinding.inflate(inflater, container, false).apply {
            this@ReportReasonFragment.binding = this
        }
        return binding.root
    }

    /**
     * Logs the reason's content, then navigates only if the current destination is still this
     * fragment, so a second tap after navigation has started does not navigate again from the
     * wrong destination.
     */
    fun navigateToVehicleReport(reason: ReportReason) {
        if (context != null) {
            // The content parameter is written into the params of the enum constant itself before
            // it is logged.
            val event = AnalyticsEvent.SUPPORT_REPORT_REASON.apply {
                params = AnalyticsParams.putParam(params, "content", reason.content)
            }
            analytics.logEnumEvent(event)
        }
        if (findNavController().currentDestination?.id == R.id.reportReasonFragment) {
            val action = R.id.action_reportReasonFragment_to_reportVehicleFragment
            val reasonTitle = getString(reason.titleRes)
            val reportArgs = Bundle().apply {
                // A null registration is sent as an empty string rather than being omitted.
                putString("argVehicleRegistration", vehicleRegistration?:"")
                putString("argVehicleReason", reason.content)
                putString("argVehicleReasonTitle", reasonTitle)
            }
            findNavController().navigate(action, reportArgs, null)
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(ReportReasonFragment::class.java.name)
    }
}
