/*
 * Shows the most recently ended trip with its date, times, duration, price, payment status and
 * action buttons, or else an empty, error or loading state in the same layout. The trip and
 * receipt data come from two view models scoped to the host activity. The callbacks
 * onFetchingStatus, onFetchingTrips, onNetworkStatus, onTripsFetched and onSentEmail each switch
 * view visibility on the shared binding. The flag hasTrips links them: onTripsFetched sets it, the
 * error branches of onFetchingTrips clear it, and onNetworkStatus only refetches or shows the
 * offline error while it is false. Every view access goes through the nullable binding, so a
 * callback that runs before onCreateView changes nothing.
 */
package com.miroza.android.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

import app.adapters.MultiCaseFunction2
import app.ride.ui.FragmentClickHandler
import app.callbacks.FragmentClickListener5
import app.callbacks.FragmentClickListener
import app.ride.ui.MultiClickListener
import androidx.core.content.ContextCompat
import com.miroza.android.databinding.FragmentLastEndedTripsBinding as LastEndedTripsBinding
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import formatting.DateFormatHelper
import app.trip.LastEndedTrip
import app.util.AnalyticsLogger
import app.subscriptions.ui.ClickHandler
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import androidx.transition.TransitionInflater
import app.trip.LastEndedTripClickListener
import app.trip.TripClickListener
import app.trip.TripHistoryViewModel
import app.trip.TripProvider
import app.trip.fetchJustFinishedTrips
import com.miroza.android.R
import network.ErrorEvent
import network.fetch.FetchingStatus
import app.viewmodel.Event
import app.viewmodel.IconHelper
import app.viewmodel.withViewModel
import com.miroza.android.trip.model.Trip

class LastEndedTripsFragment : Fragment() {
    /**
     * Created on the first TRIP_RECEIPT status that arrives while a context is attached, then
     * reused for every later receipt status.
     */
    lateinit var circularProgressDrawable: CircularProgressDrawable
    /**
     * True once a non-empty trip list has been rendered and false after an error status; while
     * true, onNetworkStatus ignores connectivity changes.
     */
    var hasTrips: Boolean = false
    /**
     * Assigned in onViewCreated only when a context is available; onResume and showError read it
     * without a check.
     */
    lateinit var analytics: AnalyticsTracker

    /**
     * activityViewModels shares this instance with the host activity and its other fragments, so
     * it outlives recreation of this fragment.
     */
    val tripViewModel: TripHistoryViewModel by activityViewModels()

    val receiptViewModel: TripProvider by activityViewModels()

    /**
     * Null until onCreateView; every later access uses safe calls, so updates made before
     * inflation are dropped.
     */
    var binding: LastEndedTripsBinding? = null

    val iconHelper = IconHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val transition = TransitionInflater.from(requireContext())
        enterTransition = transition.inflateTransition(android.R.transition.slide_left)
        exitTransition = transition.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val inflated = LastEndedTripsBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            analytics = AnalyticsTracker(it)
        }

        activity.withViewModel(MultiCaseFunction2(this, 4))

        binding?.confirmButton?.setOnClickListener(FragmentClickHandler(4, this))
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back to this screen is counted again, under the fully
        // qualified class name.
        analytics.logScreen(LastEndedTripsFragment::class.java.name)
    }

    /**
     * Hides the trip details and every action button, then turns errorPrompt and retryButton into
     * an error view; hasTrips is left as it is.
     */
    fun showError(errorEvent: ErrorEvent) {
        binding?.lastTripsPrompt?.visibility = View.GONE
        binding?.rideFrame?.visibility = View.GONE
        binding?.rideDate?.visibility = View.GONE
        binding?.rideDuration?.visibility = View.GONE
        binding?.ridePrice?.visibility = View.GONE
        binding?.rideTimes?.visibility = View.GONE
        binding?.paymentStatusView?.visibility = View.GONE

        // setCompoundDrawables draws with the drawable's current bounds, so the icon must already
        // have bounds set to be visible.
        iconHelper.getDrawable(context, errorEvent.mapDrawable(R.drawable.ic_report_fill_pink_48dp))?.let { icon ->
            binding?.errorPrompt?.setCompoundDrawables(null, icon, null, null)
        }

        binding?.errorPrompt?.setText(errorEvent.message(R.string.all_error_network))
        binding?.errorPrompt?.visibility = View.VISIBLE

        binding?.retryButton?.visibility = View.VISIBLE
        binding?.retryButton?.setText(R.string.all_retry_action_long)
        // The retry listener is replaced on each call, so whichever of the error or empty states
        // ran last decides what a tap does.
        binding?.retryButton?.setOnClickListener(MultiClickListener(this, 2))

        binding?.confirmButton?.visibility = View.GONE
        binding?.reportButton?.visibility = View.GONE

        // The same event goes both to AnalyticsLogger, together with the error, and to the tracker
        // as a plain enum event.
        analytics.let {
            val event = AnalyticsEvent.SERVICE_ERROR_RIDES
            AnalyticsLogger.logEvent(event, errorEvent)
            it.logEnumEvent(event)
        }

        binding?.rideReceiptButton?.visibility = View.GONE
        binding?.rideHelpButton?.visibility = View.GONE
        binding?.retryPaymentButton?.visibility = View.GONE
    }

    /**
     * Returns early when there is no event, get yields nothing, or the pair carries no error, so a
     * success leaves the screen unchanged.
     */
    fun onFetchingTrips(event: Event<Pair<*, ErrorEvent?>>?) {
        val errorState = event?.get("any")?.second ?: return

        // Statuses are matched by their ordinal.
        when (errorState.ordinal) {
            // Because the match is on ordinal, reordering ErrorEvent's constants changes which
            // branch runs; for example, ordinal 12 shows the error plus callFlamingo, 13 to 15
            // show only the error, and any other ordinal is ignored.
            12 -> {
                showError(errorState)
                // Only this status shows callFlamingo; onTripsFetched hides it again once a trip
                // is rendered.
                binding?.callFlamingo?.visibility = View.VISIBLE

                analytics.let {
                    val analyticsEvent = AnalyticsEvent.SERVICE_ERROR_RIDES
                    AnalyticsLogger.logEvent(analyticsEvent, errorState)
                    it.logEnumEvent(analyticsEvent)
                }

                // Clearing the flag lets the next network-online event trigger a refetch.
                hasTrips = false
            }
            13, 14, 15 -> {
                showError(errorState)
                hasTrips = false
            }
            else -> { }
        }
    }

    /**
     * Handles the two keys separately: TRIP_FINISHED drives the full-screen loading state and
     * TRIP_RECEIPT drives the receipt spinner.
     */
    fun onFetchingStatus(value: FetchingStatus?) {
        // Both the key and equality with FETCHING_RESOURCE must hold; a null value fails the key
        // check and falls to the else branch.
        if (value?.key == "TRIP_FINISHED" && FetchingStatus.FETCHING_RESOURCE == value) {
            binding?.lastTripsPrompt?.visibility = View.GONE
            binding?.rideFrame?.visibility = View.GONE
            binding?.rideDate?.visibility = View.GONE
            binding?.rideDuration?.visibility = View.GONE
            binding?.ridePrice?.visibility = View.GONE
            binding?.rideTimes?.visibility = View.GONE
            binding?.paymentStatusView?.visibility = View.GONE

            binding?.errorPrompt?.visibility = View.GONE
            binding?.retryButton?.visibility = View.GONE

            binding?.confirmButton?.visibility = View.GONE
            binding?.reportButton?.visibility = View.GONE
            binding?.rideReceiptButton?.visibility = View.GONE
            binding?.rideHelpButton?.visibility = View.GONE
            binding?.retryPaymentButton?.visibility = View.GONE

            binding?.multipleTripsProgress?.root?.visibility = View.VISIBLE
            binding?.multipleTripsProgressPrompt?.visibility = View.VISIBLE
        } else {
            // Any other status, a receipt status included, hides the trips progress views.
            binding?.multipleTripsProgress?.root?.visibility = View.GONE
            binding?.multipleTripsProgressPrompt?.visibility = View.GONE
        }

        if (value?.key == "TRIP_RECEIPT") {
            // If no context is attached, nothing is created here and the check below skips the
            // spinner update.
            if (!::circularProgressDrawable.isInitialized) {
                context?.let { context ->
                    circularProgressDrawable = CircularProgressDrawable(context)

                    // CircularProgressDrawable takes these sizes in pixels, not dp.
                    circularProgressDrawable.strokeWidth = 8f
                    circularProgressDrawable.centerRadius = 24f

                    circularProgressDrawable.setColorSchemeColors(
                        ContextCompat.getColor(context, R.color.colorPrimary),
                        ContextCompat.getColor(context, R.color.colorPrimaryDark),
                        ContextCompat.getColor(context, R.color.colorPrimaryPale),
                    )

                    binding?.receiptProgress?.setImageDrawable(circularProgressDrawable)
                }
            }

            // Checked again because the block above may have skipped creation.
            if (::circularProgressDrawable.isInitialized) {
                if (FetchingStatus.FETCHING_RESOURCE == value) {
                    // INVISIBLE, unlike GONE, keeps the button's space in the layout while the
                    // spinner shows.
                    binding?.rideReceiptButton?.visibility = View.INVISIBLE
                    binding?.receiptProgress?.visibility = View.VISIBLE
                    circularProgressDrawable.start()
                } else {
                    // Any other TRIP_RECEIPT status shows the button again and stops the
                    // animation.
                    binding?.rideReceiptButton?.visibility = View.VISIBLE
                    binding?.receiptProgress?.visibility = View.GONE
                    circularProgressDrawable.stop()
                }
            }
        }
    }

    /**
     * Acts only while no trips are shown: offline shows the OFFLINE error, and online asks
     * tripViewModel to run fetchJustFinishedTrips under the TRIP_FINISHED key, which is the key
     * onFetchingStatus watches for the loading state.
     */
    fun onNetworkStatus(event: Event<Boolean>?) {
        event?.get("any")?.let { status ->
            if (!hasTrips) {
                if (!status) {
                    showError(ErrorEvent.OFFLINE)
                } else {
                    tripViewModel.run {
                        fetchIfAllowed("TRIP_FINISHED") { fetchJustFinishedTrips() }
                    }
                }
            }
        }
    }

    /**
     * An empty list gives the "no last trip" state; otherwise only the first trip is rendered.
     */
    fun onTripsFetched(values: List<Trip>) {
        if (values.isEmpty()) {
            binding?.lastTripsPrompt?.visibility = View.GONE
            binding?.rideFrame?.visibility = View.GONE
            binding?.rideDate?.visibility = View.GONE
            binding?.rideDuration?.visibility = View.GONE
            binding?.ridePrice?.visibility = View.GONE
            binding?.rideTimes?.visibility = View.GONE

            iconHelper.getDrawable(
                context, R.drawable.ic_no_result_pink_48dp
            )?.let { icon ->
                binding?.errorPrompt?.setCompoundDrawables(null, icon, null, null)
            }

            binding?.errorPrompt?.setText(R.string.trip_last_missing_error)
            binding?.errorPrompt?.visibility = View.VISIBLE

            // In this state the retry button is relabelled as a back action and given a different
            // listener from showError's.
            binding?.retryButton?.visibility = View.VISIBLE
            binding?.retryButton?.setText(R.string.all_back_action)
            binding?.retryButton?.setOnClickListener(FragmentClickListener(this, 6))

            binding?.confirmButton?.visibility = View.GONE
            binding?.reportButton?.visibility = View.GONE
        } else {
            // Set before rendering, so later connectivity changes stop triggering fetches.
            hasTrips = true

            values.firstOrNull()?.let { trip ->
                binding?.lastTripsPrompt?.visibility = View.VISIBLE

                // LastEndedTrip supplies the preformatted date, price, times and duration strings
                // used below.
                val lastEnded = LastEndedTrip.create(trip)
                binding?.rideDate?.text = lastEnded.date
                binding?.ridePrice?.text = lastEnded.price
                binding?.rideTimes?.text = getString(R.string.ride_history_times_range, lastEnded.startTime, lastEnded.endTime)
                binding?.rideDuration?.text = getString(R.string.ride_duration, lastEnded.duration)

                binding?.rideFrame?.visibility = View.VISIBLE

                binding?.rideDate?.visibility = View.VISIBLE
                binding?.rideDuration?.visibility = View.VISIBLE
                binding?.ridePrice?.visibility = View.VISIBLE
                binding?.rideTimes?.visibility = View.VISIBLE

                binding?.errorPrompt?.visibility = View.GONE
                binding?.retryButton?.visibility = View.GONE

                binding?.reportButton?.setOnClickListener(LastEndedTripClickListener(0, this, lastEnded))
                binding?.reportButton?.visibility = View.VISIBLE

                binding?.rideHelpButton?.setOnClickListener(TripClickListener(this, lastEnded))

                binding?.callFlamingo?.visibility = View.GONE
                binding?.multipleTripsProgress?.root?.visibility = View.GONE
                binding?.multipleTripsProgressPrompt?.visibility = View.GONE

                // The prompt text is replaced only when the trip is recent, has an end date and a
                // context is attached; otherwise it keeps its earlier text.
                if (lastEnded.recent) {
                    lastEnded.endDate?.let { date ->
                        context?.let { context ->
                            binding?.lastTripsPrompt?.text =
                                getString(R.string.trip_last_ended_recent, DateFormatHelper.formatDate(context, date))
                        }
                    }
                }

                // The receipt listener is attached in every case, even when the branches below
                // hide the button.
                binding?.rideReceiptButton?.setOnClickListener(ClickHandler(1, this, trip))

                // Zero cost is checked before paid and unpaid, so a trip with actualCost 0 never
                // shows the green or red status, whatever its payment flags say.
                if (trip.actualCost == 0) {
                    binding?.rideReceiptButton?.visibility = View.VISIBLE
                    binding?.rideHelpButton?.visibility = View.VISIBLE
                    binding?.retryPaymentButton?.visibility = View.GONE
                    binding?.confirmButton?.visibility = View.VISIBLE

                    // The cancelled badge appears only in the zero-cost branch.
                    if (trip.cancelled) {
                        binding?.paymentStatusView?.setBackgroundResource(R.drawable.status_rounded_gray)
                        binding?.paymentStatusView?.setText(R.string.trip_cancelled)
                        binding?.paymentStatusView?.visibility = View.VISIBLE
                    } else {
                        binding?.paymentStatusView?.visibility = View.GONE
                    }
                } else if (trip.paid) {
                    binding?.rideReceiptButton?.visibility = View.VISIBLE
                    binding?.rideHelpButton?.visibility = View.VISIBLE
                    binding?.retryPaymentButton?.visibility = View.GONE
                    binding?.confirmButton?.visibility = View.VISIBLE

                    binding?.paymentStatusView?.setBackgroundResource(R.drawable.status_rounded_green)
                    binding?.paymentStatusView?.setText(R.string.trip_payment_successful)
                    binding?.paymentStatusView?.visibility = View.VISIBLE
                } else if (trip.unpaid) {
                    // For an unpaid trip, retryPaymentButton takes the receipt button's place, and
                    // confirmButton is hidden.
                    binding?.rideReceiptButton?.visibility = View.GONE
                    binding?.rideHelpButton?.visibility = View.VISIBLE
                    binding?.retryPaymentButton?.visibility = View.VISIBLE
                    binding?.retryPaymentButton?.setOnClickListener(FragmentClickListener5(3, this))

                    binding?.ridePrice?.setTextColor(
                        ContextCompat.getColor(requireContext(), android.R.color.holo_red_light)
                    )

                    binding?.confirmButton?.visibility = View.GONE
                    binding?.paymentStatusView?.setBackgroundResource(R.drawable.status_rounded_red)
                    binding?.paymentStatusView?.setText(R.string.trip_payment_failed)
                    binding?.paymentStatusView?.visibility = View.VISIBLE
                } else {
                    // Neither zero cost, paid nor unpaid: no status badge and no receipt, but help
                    // stays available.
                    binding?.paymentStatusView?.visibility = View.GONE
                    binding?.rideReceiptButton?.visibility = View.GONE
                    binding?.rideHelpButton?.visibility = View.VISIBLE
                    binding?.retryPaymentButton?.visibility = View.GONE
                }

                // The photo badge shows only when a URL is present and differs from the string
                // resource that marks a failed upload.
                if (trip.parkingPhotoUrl != null &&
                    trip.parkingPhotoUrl != getString(R.string.parking_photo_upload_error_url)) {
                    binding?.photoStatusView?.visibility = View.VISIBLE
                } else {
                    binding?.photoStatusView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Matches by ordinal: 16 shows nothing, 0 shows the success snackbar, and any other error uses
     * the error's own snackbar with a default message. A null error reaches the else branch, where
     * the safe call shows nothing.
     */
    fun onSentEmail(event: Event<Pair<*, ErrorEvent?>>?) {
        val errorState = event?.get("any")?.second

        // Statuses are matched by their ordinal.
        when (errorState?.ordinal) {
            16 -> {
                // Nothing is shown for this status.
            }
            0 -> {
                val stringId = R.string.ride_email_sent
                // getString needs an attached fragment, and a snackbar is not shown while the
                // fragment is being removed.
                if (isAdded && !isRemoving) {
                    getString(stringId)?.let {
                        // Snackbar.make throws IllegalArgumentException when it cannot find a
                        // suitable parent for the view; this is recorded to Crashlytics instead of
                        // crashing.
                        try {
                            view?.let { view ->
                                Snackbar.make(view, it, Snackbar.LENGTH_LONG).show()
                            }
                        } catch (exception: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(exception)
                        }
                    }
                }
            }
            else -> {
                errorState?.buildSnackbar(this, R.string.ride_receipt_not_available)?.show()
            }
        }
    }
}
