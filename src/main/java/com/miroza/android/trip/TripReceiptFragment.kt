/*
 * Shows the receipt of one ended trip, with its date, times, cost lines, total and tax, and lets
 * the user request it by email. The trip is read from the fragment arguments in onCreate.
 * onViewCreated then fills the views through LastEndedTrip.Factory and the cost adapter, or leaves
 * with a toast when there is no trip. The email button calls the shared TripProvider, whose
 * LiveData streams feed onNetworkState, onSendingEmail and onOnline, which swap the button with a
 * progress indicator and show snackbars.
 */
package com.miroza.android.trip

import app.analytics.AnalyticsTracker
import com.miroza.android.databinding.FragmentTripReceiptBinding as TripReceiptBinding
import app.resources.LayoutIds
import app.resources.StringResourceIds
import app.trip.cost.CostLine as CostLineItem
import app.trip.LastEndedTrip
import androidx.transition.TransitionInflater
import app.trip.TripCostAdapter
import app.trip.TripProvider
import network.ErrorEvent
import network.fetch.FetchingStatus
import app.viewmodel.Event
import tool.withLifecycle
import com.miroza.android.trip.model.Tax
import com.miroza.android.trip.model.Trip
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class TripReceiptFragment : Fragment() {
    /**
     * activityViewModels scopes the TripProvider to the host activity, so this fragment shares one
     * instance with the activity and its other fragments.
     */
    val tripProviderLazy = activityViewModels<TripProvider>()
    private val viewModel by tripProviderLazy
    /**
     * Created once per fragment instance with an empty list, so it exists before any view is bound
     * and keeps no rows until onViewCreated fills it.
     */
    private val costLinesAdapter = TripCostAdapter().apply { lines = emptyList() }

    private var binding: TripReceiptBinding? = null
    /**
     * Stays null when the arguments lack ARG_TRIP, and onViewCreated then takes the not-found
     * path.
     */
    private var trip: Trip? = null

    /**
     * Assigned in onViewCreated when a context is available; onResume reads it, so it must be set
     * by then.
     */
    lateinit var analytics: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()

        val transitionBuilder = TransitionInflater.from(context)
        exitTransition = transitionBuilder.inflateTransition(android.R.transition.slide_left)
        reenterTransition = transitionBuilder.inflateTransition(android.R.transition.slide_right)

        trip = arguments?.getParcelable(ARG_TRIP)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.fragment_trip_receipt, container, false)
        this.binding = TripReceiptBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { analytics = AnalyticsTracker(it) }
        // The observers are bound to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed, even if the fragment itself survives.
        withLifecycle(viewLifecycleOwner) {
            viewModel.networkStateChanged.observe(viewLifecycleOwner, ::onNetworkState)
            viewModel.sendingEmail.observe(viewLifecycleOwner, ::onSendingEmail)
            viewModel.online.observe(viewLifecycleOwner, ::onOnline)
        }

        // Bind view.
        val binding = binding
        // Local copies of the mutable properties give stable references that can be smart-cast and
        // captured by the lambdas below.
        val costLinesAdapter = costLinesAdapter

        binding?.let {
            it.tripCostLines.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                adapter = costLinesAdapter
            }
        }

        // Copying the var property into a local val allows the null check to smart-cast it for the
        // whole block, including the click listener.
        val trip = trip
        if (trip != null) {
            val receipt = LastEndedTrip.Factory.create(trip)
            binding?.tripDate?.text = receipt.date
            val duration = trip.duration
            val startTime = receipt.startTime
            val endTime = receipt.endTime

            // duration is split as minutes, so 135 gives hours 2 and minutes 15. Without a
            // duration only the start and end times are shown.
            if (duration != null) {
                val hours = duration / 60
                val minutes = duration % 60
                binding?.tripTimes?.text = getString(StringResourceIds.trip_receipt_times, startTime, endTime, hours.toString(), minutes.toString())
            } else {
                binding?.tripTimes?.text = getString(StringResourceIds.ride_history_times_range, startTime, endTime)
            }

            val costLines = trip.costLines.map {
                val currency = trip.currency
                // Any type not listed, including a missing one, gets the adjustment label.
                val title = when (it.type) {
                    "unlock" -> StringResourceIds.trip_cost_line_type_unlock_fee
                    "hireage" -> StringResourceIds.trip_cost_line_type_fare
                    "subscription" -> StringResourceIds.trip_cost_line_type_subscription
                    "adjustment" -> StringResourceIds.trip_cost_line_type_adjustment
                    "voucher" -> StringResourceIds.trip_cost_line_type_voucher
                    else -> StringResourceIds.trip_cost_line_type_adjustment
                }
                // Every line uses the trip's single currency.
                val cost = getLocaleCost(it.cost, currency)
                CostLineItem(title, cost)
            }

            costLinesAdapter.lines = costLines
            // The whole list is replaced, so every row is redrawn rather than only the changed
            // ones.
            costLinesAdapter.notifyDataSetChanged()

            // The total comes from the receipt and is not summed from the cost lines.
            binding?.totalCost?.text = receipt.total

            // Without tax, the tax views keep whatever the layout gives them.
            trip.tax?.let { tax ->
                binding?.taxLabel?.text = getString(StringResourceIds.trip_receipt_tax_label, tax.type)
                binding?.taxCost?.text = percentage(tax)
                binding?.taxInfo?.text = tax.details
            }

            // Only sends the request. Progress and the outcome arrive later through onNetworkState
            // and onSendingEmail.
            binding?.emailReceiptButton?.setOnClickListener {
                val tripId = trip.id.toString()
                viewModel.events.sendTripReceipt(tripId)
            }

        } else {
            // When no context is available, nothing happens and the fragment stays on the back
            // stack.
            context?.let {
                Toast.makeText(it, StringResourceIds.trip_not_found, Toast.LENGTH_SHORT).show()
                findNavController().popBackStack()
            }
        }
    }

    /**
     * rate is treated as a fraction and shown with no decimals, so 0.15 gives 15 before it is
     * inserted into the rate string.
     */
    private fun percentage(tax:Tax): String {
        val numberFormat = NumberFormat.getNumberInstance()
        numberFormat.maximumFractionDigits = 0
        return getString(StringResourceIds.trip_receipt_tax_rate, numberFormat.format(tax.rate * 100))
    }

    // Formats a cost in cents; a blank currency falls back to NZD.
    private fun getLocaleCost(cost: Int, currency: String, locale: Locale = Locale.getDefault()): String {
        // For example, a cost of 1250 is divided to 12.5 and formatted in the locale as 12.50 in
        // the chosen currency. If the code is rejected, the exception is recorded and the
        // formatter keeps the locale's default currency.
        val numberFormat = NumberFormat.getCurrencyInstance(locale)
        numberFormat.maximumFractionDigits = 2
        val currencyCode = if (currency.isBlank()) "NZD" else currency
        try {
            numberFormat.currency = Currency.getInstance(currencyCode)
        } catch (e: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return numberFormat.format(cost.toDouble() / 100)
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(TripReceiptFragment::class.java.name)
    }

    private fun onOnline(event: Event<Boolean>?) {
        // Acts only on a false value taken from the event through getContentIfNotHandled. True or
        // already-taken content does nothing.
        event?.getContentIfNotHandled("any")?.let { online ->
            if (!online) {
                val text = StringResourceIds.all_error_internet_access
                // getString needs the fragment to be attached, and Snackbar.make throws
                // IllegalArgumentException when it cannot find a suitable parent, hence the guard
                // and the catch.
                if(isAdded && !isDetached) {
                    getString(text)?.let {
                        try  { view?.let { root -> Snackbar.make(root, it, Snackbar.LENGTH_LONG).show() } }
                        catch (e: IllegalArgumentException) { FirebaseCrashlytics.getInstance().recordException(e) }
                    }
                }
            }
        }
    }

    private fun onNetworkState(status: FetchingStatus?) {
        // Reacts only to status changes for this screen's RESOURCE. INVISIBLE keeps the button's
        // space so the layout doesn't shift while the progress indicator shows.
        if(status == FetchingStatus.FETCHING_RESOURCE && RESOURCE == status.resourceName) {
            binding?.emailReceiptProgress?.visibility = View.VISIBLE
            binding?.emailReceiptButton?.visibility = View.INVISIBLE
        } else if (status == FetchingStatus.NOT_FETCHING_RESOURCE && RESOURCE == status.resourceName) {
            binding?.emailReceiptProgress?.visibility = View.GONE
            binding?.emailReceiptButton?.visibility = View.VISIBLE
        }
    }

    private fun onSendingEmail(event: Event<Pair<*, ErrorEvent?>>?) {
        // Nothing happens when the content was already taken or carries no ErrorEvent.
        event?.getContentIfNotHandled("any")?.let { code ->
            code.second?.let {
                when (it) {
                    // Success path: a confirmation snackbar, and the button comes back in place of
                    // the progress indicator.
                    ErrorEvent.FETCHED_AND_STORED_RESOURCE -> {
                        val text = StringResourceIds.ride_email_sent
                        if(isAdded && !isDetached) {
                            getString(text)?.let {
                                try  { view?.let { root -> Snackbar.make(root, it, Snackbar.LENGTH_LONG).show() } }
                                catch (e: IllegalArgumentException) { FirebaseCrashlytics.getInstance().recordException(e) }
                            }
                        }
                        binding?.emailReceiptButton?.visibility = View.VISIBLE
                        binding?.emailReceiptProgress?.visibility = View.GONE
                    }
                    // Leaves the progress indicator and button as they are.
                    ErrorEvent.ALREADY_STARTED -> {
                        // Nothing to show for this status.
                    }
                    else -> {
                        // Any other outcome shows the not-available message and restores the
                        // button.
                        val text = StringResourceIds.ride_receipt_not_available
                        it.createSnackbar(this, text)?.show()
                        binding?.emailReceiptButton?.visibility = View.VISIBLE
                        binding?.emailReceiptProgress?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Each of these observer classes forwards onChanged to the matching private handler, so they
     * can be registered in place of method references.
     */
    class ConnectionObserver(private val fragment: TripReceiptFragment) : Observer<Event<Boolean>?> {
        override fun onChanged(value: Event<Boolean>?) = fragment.onOnline(value)
    }

    class FetchingStatusObserver(private val fragment: TripReceiptFragment) : Observer<FetchingStatus?> {
        override fun onChanged(value: FetchingStatus?) = fragment.onNetworkState(value)
    }

    class ReceiptObserver(private val fragment: TripReceiptFragment) : Observer<Event<Pair<*, ErrorEvent?>>?> {
        override fun onChanged(value: Event<Pair<*, ErrorEvent?>>?) = fragment.onSendingEmail(value)
    }

    companion object {
        /**
         * Bundle key under which callers pass the Parcelable trip that onCreate reads.
         */
        const val ARG_TRIP = "argTrip"

        /**
         * Resource name that onNetworkState matches against status.resourceName.
         */
        private const val RESOURCE = "TRIP_RECEIPT"
    }
}
