/*
 * Shows the ride-help support options for one trip and routes the user's choice to the next
 * screen. onCreate reads the trip id and sets the slide transitions, onCreateView inflates the
 * layout, checks its required child views and builds the binding, and onViewCreated attaches the
 * recycler view and adapter handlers. Picking an option stores its key and sends a request to the
 * view model shared with the host activity. The fetched element returns through
 * onFetchedTripSupport to onSupportElementClick, which opens a form or resolution screen or
 * replaces the list with nested options. Each navigation or back-pop first checks that the current
 * destination is still this fragment.
 */
package com.miroza.android.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProgressIndicatorBinding
import app.ui.binding.RecyclerContentBinding
import com.miroza.android.R
import com.miroza.android.report.model.SupportElement
import com.miroza.android.report.model.TripSupportRequest
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import network.ErrorEvent
import network.fetch.FetchingStatus
import app.callbacks.FragmentObserverBinder
import ridehelp.SupportElementAdapter
import app.callbacks.TripSupportRequestContinuation
import app.callbacks.TripSupportViewModel
import app.viewmodel.Event
import app.viewmodel.withViewModel
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import androidx.transition.TransitionInflater
import util.appendParam

class RideHelpReasonFragment : Fragment(R.layout.fragment_ride_help_reason) {
  companion object {
    @JvmStatic
    fun requestTripSupport(fragment: RideHelpReasonFragment) {
      val tripId = fragment.tripId
      if (tripId != null) {
        // The request pairs the trip id with the option key most recently stored by the adapter's
        // option handler, which is null if no option has been picked yet.
        val request = TripSupportRequest(tripId, fragment.supportKey, null)
        val viewModel = fragment.viewModel
        request.toString()
        viewModel.fetchIfAllowed(
          "TRIP_SUPPORT",
          TripSupportRequestContinuation(viewModel, request, null)
        )
      } else {
        NavHostFragment.findNavController(fragment).currentDestination?.let { destination ->
          if (destination.id == R.id.rideHelpReasonFragment) {
            NavHostFragment.findNavController(fragment).popBackStack()
          }
        }
      }
    }
  }

  /**
   * Set in onViewCreated only when a context is present; onResume and both analytics branches of
   * onSupportElementClick read it afterwards.
   */
  internal lateinit var analytics: AnalyticsTracker
  /**
   * Filled in onCreate from the "argTripId" argument. Bundle.getInt returns 0 for a missing key,
   * so the id is null only when the fragment has no arguments at all.
   */
  internal var tripId: Int? = null
  /**
   * Also serves as the fallback key for "input" elements and as the analytics content for
   * resolutions.
   */
  internal var supportKey: String? = null
  internal lateinit var viewManager: LinearLayoutManager
  /**
   * Null until onCreateView has found every required view, so every later access goes through safe
   * calls.
   */
  internal var binding: RecyclerContentBinding? = null
  internal val adapter = SupportElementAdapter()

  /**
   * Scoped to the host activity, so the same instance is shared with any other fragment in that
   * activity that uses this view model type.
   */
  internal val viewModel: TripSupportViewModel by activityViewModels()

  init {
    // The list starts empty and is only filled when a fetched element's options arrive in
    // onSupportElementClick.
    adapter.items = emptyList()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    context?.let { analytics = AnalyticsTracker(it) }
    viewManager = LinearLayoutManager(context)
    binding?.let {
      (it.listView as RecyclerView).also { list ->
        list.setHasFixedSize(true)
        list.layoutManager = viewManager
        list.adapter = adapter
      }
    }
    // A click handles the element directly without a fetch, while an option first stores its key
    // and then requests that trip's support element.
    adapter.clickHandler = ::onSupportElementClick
    adapter.optionHandler = { option -> supportKey = option.key; requestTripSupport(this) }
    activity.withViewModel { FragmentObserverBinder(this@RideHelpReasonFragment, 0)(this, it) }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let { tripId = it.getInt("argTripId") }
    TransitionInflater.from(requireContext()).apply {
      enterTransition = inflateTransition(android.R.transition.slide_left)
      exitTransition = inflateTransition(android.R.transition.slide_right)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The view is inflated without attaching it to the container.
    val view = inflater.inflate(R.layout.fragment_ride_help_reason, container, false)
    // Holds the id of the view that is looked up next, for the error message
    var missingId = R.id.offlineView
    // The lookups are nested so that the first missing view ends the chain, and missingId then
    // names the view that failed.
    val offlineView = ViewBindings.findChildViewById<View>(view, missingId) as MaterialTextView?
    if (offlineView != null) {
      missingId = R.id.tripSupportOptions
      val options = ViewBindings.findChildViewById<View>(view, missingId) as RecyclerView?
      if (options != null) {
        missingId = R.id.tripSupportProgress
        val progress = ViewBindings.findChildViewById<View>(view, missingId)
        if (progress != null) {
          val progressBinding = ProgressIndicatorBinding(progress as CircularProgressIndicator)
          missingId = R.id.tripSupportPrompt
          // The prompt view only has to exist; it is not kept in the binding.
          if (ViewBindings.findChildViewById<View>(view, missingId) as TextView? != null) {
            val layout = view as ConstraintLayout
            binding = RecyclerContentBinding(layout, offlineView, options, progressBinding)
            return layout
          }
        }
      }
    }
    // For example, if the options list is absent, missingId is still R.id.tripSupportOptions, and
    // the exception names that resource.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onResume() {
    super.onResume()
    // The screen is logged under the class name on every resume, not only on the first one.
    analytics.logScreen(RideHelpReasonFragment::class.java.name)
  }

  internal fun onOnline(event: Event<*>?) {
    // Only a false value under the "any" key acts: the view is shown and tapping it leaves the
    // screen. A true value changes nothing.
    event?.get<Boolean>("any")?.let { online ->
      if (!online) {
        binding?.titleText?.visibility = View.VISIBLE
        binding?.titleText?.setOnClickListener {
          NavHostFragment.findNavController(this).currentDestination?.let { destination ->
            if (destination.id == R.id.rideHelpReasonFragment) {
              NavHostFragment.findNavController(this).popBackStack()
            }
          }
        }
      }
    }
  }

  internal fun onFetchingStatus(status: FetchingStatus?) {
    // Any other status, null included, hides the spinner and shows the list.
    if (FetchingStatus.FETCHING_RESOURCE == status) {
      (binding?.progressIndicator as ProgressIndicatorBinding?)?.progressIndicator?.visibility = View.VISIBLE
      binding?.listView?.visibility = View.GONE
    } else {
      (binding?.progressIndicator as ProgressIndicatorBinding?)?.progressIndicator?.visibility = View.GONE
      binding?.listView?.visibility = View.VISIBLE
    }
  }

  internal fun onError(error: ErrorEvent) {
    // The snackbar call can return null, in which case nothing is shown, but the screen is still
    // popped.
    error.snackbar(this, R.string.ride_help_error)?.show()
    NavHostFragment.findNavController(this).currentDestination?.let {
      if (it.id == R.id.rideHelpReasonFragment) {
        NavHostFragment.findNavController(this).popBackStack()
      }
    }
  }

  /** Passes the online events to [onOnline]. */
  class OnlineObserver(private val fragment: RideHelpReasonFragment) : Observer<Event<*>?> {
    override fun onChanged(value: Event<*>?) = fragment.onOnline(value)
  }

  /** Passes the fetching states to [onFetchingStatus]. */
  class FetchingStatusObserver(private val fragment: RideHelpReasonFragment) : Observer<FetchingStatus?> {
    override fun onChanged(value: FetchingStatus?) = fragment.onFetchingStatus(value)
  }

  /** A failed request for the support options is shown by [onError]. */
  internal fun onFetchingTripSupportStatus(error: ErrorEvent) = onError(error)

  /** The fetched element is handled as if it had been picked: a form, a resolution or a sub-menu. */
  internal fun onFetchedTripSupport(element: SupportElement) = onSupportElementClick(element)

  internal fun onSupportElementClick(element: SupportElement) {
    when (element.type) {
      "input" -> {
        // A null trip id is sent to the next screen as 0.
        val id = tripId ?: 0
        // The key comes from the element, then from the stored option key, then falls back to an
        // empty string. For example, a null element key with a stored key of "x" gives "x".
        val key = element.key ?: (supportKey ?: "")
        val title = element.title ?: ""
        // apply changes params on the shared RIDE_HELP event object itself, so later uses of that
        // object see the change.
        analytics.logEnumEvent(AnalyticsEvent.RIDE_HELP.apply {
          params = params.appendParam("content", key)
        })
        NavHostFragment.findNavController(this).currentDestination?.let { destination ->
          if (destination.id == R.id.rideHelpReasonFragment) {
            NavHostFragment.findNavController(this).navigate(
              R.id.action_rideHelpReasonFragment_to_rideHelpFragment,
              Bundle().apply {
                putInt("argTripId", id)
                putString("argSupportKey", key)
                putString("argSupportTitle", title)
              },
              null
            )
          }
        }
      }
      "resolution" -> {
        // supportTicketId is passed to putInt, so it is a non-null Int, while the title and
        // description default to empty strings.
        val ticketId = element.supportTicketId
        val title = element.title
        val description = element.description
        analytics.logEnumEvent(AnalyticsEvent.RIDE_HELP_RESOLUTION.apply {
          // The content parameter is appended only when an option key has been stored.
          supportKey?.let {
            params = params.appendParam("content", it)
          }
        })
        NavHostFragment.findNavController(this).currentDestination?.let { destination ->
          if (destination.id == R.id.rideHelpReasonFragment) {
            NavHostFragment.findNavController(this).navigate(
              R.id.action_rideHelpReasonFragment_to_tripSupportResolutionFragment,
              Bundle().apply {
                putInt("argTicketId", ticketId)
                putString("argTitle", title ?: "")
                putString("argDescription", description ?: "")
              },
              null
            )
          }
        }
      }
      else -> {
        // Any other type, such as a sub-menu, replaces the whole list with its own options, and
        // notifyDataSetChanged redraws every row.
        adapter.items = element.options
        adapter.notifyDataSetChanged()
      }
    }
  }
}
