/*
 * Shows an error report screen with several action buttons and reacts to connectivity, fetch
 * status and message-sending results. onCreate first builds the analytics tracker and fetching
 * manager and observes both of its streams. Only then does it inflate the binding, read the
 * exception name and message from the intent extras, and pass them to the report button's
 * listener. Results from the view model's sending stream either return to the map screen or show a
 * snackbar. The fetching manager is handed to the view model after all observers are registered.
 */
package com.miroza.android.error

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.callbacks.ActionClickListener
import app.callbacks.PreferenceClickListener
import app.callbacks.TargetClickListener
import app.resources.StringResourceIds
import app.ride.ui.FragmentClickListener2
import app.support.ContactMessageViewModel
import com.miroza.android.databinding.ActivityErrorReportBinding as ErrorReportBinding
import tool.ErrorReportHelper
import report.ReportClickListener
import com.miroza.android.map.MapActivity
import com.google.android.material.snackbar.Snackbar
import network.fetch.FetchingManager
import network.ErrorEvent
import network.fetch.FetchingStatus
import ui.elements.callbacks.QueryCallback

class ErrorReportActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it or fetchingManager before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analytics: AnalyticsTracker
    lateinit var fetchingManager: FetchingManager

    private val errorReportHelper = ErrorReportHelper()
    val viewModel: ContactMessageViewModel by viewModels()
    lateinit var binding: ErrorReportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.analytics = AnalyticsTracker(this)
        this.fetchingManager = FetchingManager(this)
        fetchingManager.networkMonitor.observe(this) { value ->
            value?.let {
                // Null connectivity values are skipped, and each non-null value logs exactly one
                // online or offline event.
                analytics.logEnumEvent(if (it.content) AnalyticsEvent.NETWORK_ONLINE else AnalyticsEvent.NETWORK_OFFLINE)
            }
        }
        fetchingManager.fetchStatus.observe(this) {
            analytics.logResourceEvent(it)
            // While a resource is fetching, the button shows progress, the report prompt is shown
            // and the extra contact prompt is hidden. Any other status only resets the button and
            // leaves both prompts as they were.
            if (FetchingStatus.FETCHING_RESOURCE == it) {
                binding.reportButton.showProgress()
                binding.reportPrompt.visibility = View.VISIBLE
                binding.extraContactPrompt.visibility = View.GONE
            } else {
                binding.reportButton.resetState()
            }
        }

        val binding = ErrorReportBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        binding.toolbar.title = ""

        val extras = intent?.extras
        // The safe cast gives null when an extra is absent or not a String, and the report
        // listener then receives null.
        val currentExceptionName = extras?.get("argException") as? String
        val currentExceptionMessage = extras?.get("argMessage") as? String

        viewModel.sendingMessage.observe(this) { event ->
            event?.let {
                // Branches follow the declaration order of ErrorEvent
                when (it.get<Pair<*, ErrorEvent>>("any")?.second?.ordinal) {
                    // Ordinal 0 is the only branch that logs the sent event before returning to
                    // the map.
                    0 -> {
                        analytics.logEnumEvent(AnalyticsEvent.SUPPORT_CONTACT_SENT)
                        openMapActivity()
                    }
                    // Ordinals 1 and 2 also return to the map, but without logging anything.
                    1, 2 -> {
                        openMapActivity()
                    }
                    // For example, an ordinal of 12 or 13 shows the network error text for a long
                    // snackbar.
                    12, 13 -> {
                        Snackbar.make(
                            binding.root,
                            binding.root.resources.getText(StringResourceIds.all_error_network),
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                    // Ordinal 16 is consumed with no visible reaction, the same as an event whose
                    // payload is missing, which gives null.
                    16 -> {
                    }
                    null -> {}
                    else -> {
                        Snackbar.make(
                            binding.root,
                            binding.root.resources.getText(StringResourceIds.all_error_service_retry),
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }

        viewModel.setFetchingManager(fetchingManager)

        binding.reportButton.setOnClickListener(
            ReportClickListener(
                this,
                currentExceptionName,
                currentExceptionMessage
            )
        )
        binding.quitButton.setOnClickListener(
            TargetClickListener(this, 9)
        )
        binding.endRideButton.setOnClickListener(
            ActionClickListener(this, 5)
        )
        binding.paymentButton.setOnClickListener(
            PreferenceClickListener(this, 4)
        )
        binding.otherButton.setOnClickListener(
            FragmentClickListener2(this, 5)
        )

        val queryCallback = QueryCallback(this, 8)
        errorReportHelper.attach(
            this,
            queryCallback
        )
    }


    /**
     * NEW_TASK together with CLEAR_TOP brings an existing map instance to the top and clears the
     * activities above it. finish() then removes this screen, so Back does not return to the error
     * report.
     */
    fun openMapActivity() {
        val intent = Intent(this, MapActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        this.startActivity(intent)
        finish()
    }

    companion object {
        internal const val DEFAULT_FLAG = 0
    }
}
