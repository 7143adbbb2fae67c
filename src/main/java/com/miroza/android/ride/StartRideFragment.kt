/*
 * Asks the server to start a trip for the vehicle code passed in the arguments, shows an unlocking
 * spinner meanwhile, and sends the rider to the next screen based on the outcome. onCreate reads
 * the arguments and registers the payment sheet. onViewCreated subscribes to the trip view model's
 * three event streams, hands it presentPaymentSheet, and then calls startRide. The result comes
 * back through onStartingRide, onFetchedError or onOnline, each of which logs analytics and
 * navigates. A completed payment sheet or any activity result calls startRide again. Most
 * navigations first check that the current destination is still this fragment, so an event that
 * arrives late does not navigate away from another screen.
 */
package com.miroza.android.ride

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.payment.config.PaymentSheetConfigFactory as PaymentConfigFactory
import com.miroza.android.LoggedOutFragment
import com.miroza.android.R
import com.miroza.android.network.model.APIError
import com.miroza.android.payment.model.StripeSetupIntent
import app.viewmodel.DoubleBackPressCallback
import app.viewmodel.Event
import app.viewmodel.ScopedViewModelProvider
import app.viewmodel.withViewModel
import com.miroza.android.trip.model.NewTrip
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import androidx.core.content.ContextCompat
import com.miroza.android.databinding.FragmentStartRideBinding as StartRideBinding
import network.fetch.FetchingManager
import app.ride.ui.Callback
import mapgeo.LatLng as GeoPoint
import app.util.AnalyticsLogger
import bundles.BundleBuilder
import app.payment.ui.AddPaymentMethodDialogFragment
import app.trip.EndTripHandler as EndRideViewModel
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.transition.TransitionInflater
import app.trip.ActiveTripsViewModel
import app.trip.StartTripViewModel as TripStore
import app.trip.startTrip
import network.ErrorEvent
import network.VehicleErrorCode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import kotlin.random.Random

/**
 * As the payment dialog listener, onConfirm ends the ride through the activity-scoped end-ride
 * view model, which other fragments of the same activity also get.
 */
class StartRideFragment : Fragment(), AddPaymentMethodDialogFragment.OnPaymentDialogListener {

	private lateinit var analytics: AnalyticsTracker
	private var circularProgressDrawable: CircularProgressDrawable? = null
	/**
	 * These fields are filled from the arguments in onCreate. A missing float key reads as 0f,
	 * which startRide sends as a null coordinate.
	 */
	private var vehicleCode: String? = null
	private var latitude: Float? = null
	private var longitude: Float? = null
	private var time: Date? = null

	/**
	 * Created in onCreate because it registers an activity-result launcher, and a fragment allows
	 * that only before it is started.
	 */
	private lateinit var paymentSheet: PaymentSheet

	/**
	 * Assigned in onViewCreated. startRide needs it, so calling startRide before the view exists
	 * would throw.
	 */
	internal lateinit var startTripViewModel: TripStore
	private val endRideViewModel: EndRideViewModel by activityViewModels()
	private var binding: StartRideBinding? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		Objects.toString(arguments)
		arguments?.let {
			vehicleCode = it.getString("argVehicleCode")
			latitude = it.getFloat("argLatitude")
			longitude = it.getFloat("argLongitude")
			// getLong returns 0 for a missing key, so time becomes the epoch rather than null
			// whenever arguments exist.
			time = Date(it.getLong("argTime"))
		}

		val transitionBuilder = TransitionInflater.from(requireContext())
		enterTransition = transitionBuilder.inflateTransition(android.R.transition.fade)
		exitTransition = transitionBuilder.inflateTransition(android.R.transition.slide_right)

		paymentSheet = PaymentSheet(this, ::onPaymentSheetResult)
	}

	private fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult) {
		// Canceled shows a snackbar and pops back. Failed shows a snackbar and then the thank-you
		// screen with the setup error. Completed retries the trip start, now with a payment
		// method.
		when (paymentSheetResult) {
			is PaymentSheetResult.Canceled -> {
				Snackbar.make(
					requireView(),
					R.string.payment_setup_canceled_error,
					Snackbar.LENGTH_LONG).show()
				with(findNavController()) {
					// This return leaves onPaymentSheetResult, because the with block is inlined.
					if (currentDestination?.id != R.id.startRideFragment) return

					popBackStack()
				}
			}
			is PaymentSheetResult.Failed -> {
				paymentSheetResult.error.message
				Snackbar.make(
					requireView(),
					R.string.payment_retry_failed_error,
					Snackbar.LENGTH_LONG).show()
				navigateToThankYou(R.string.payment_setup_error)
			}
			is PaymentSheetResult.Completed -> {
				startRide()
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

		val viewBinding = StartRideBinding.inflate(inflater, container, false)
		binding = viewBinding

		return viewBinding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		context?.let {
			analytics = AnalyticsTracker(it)
		}

		// The setup-intent listener lets the view model ask this fragment to show the payment
		// sheet when the server returns a setup intent.
		activity.withViewModel {
			startTripViewModel = getViewModel(TripStore::class.java)
			startTripViewModel.online.observe(viewLifecycleOwner, ::onOnline)
			startTripViewModel.startingRide.observe(viewLifecycleOwner, ::onStartingRide)
			startTripViewModel.fetchedError.observe(viewLifecycleOwner, ::onFetchedError)
			startTripViewModel.setupIntentListener = ::presentPaymentSheet
		}

		// Bound to the view lifecycle, so the callback is removed with the view. Two back presses
		// within 2000 ms are needed.
		activity?.onBackPressedDispatcher
			?.addCallback(viewLifecycleOwner, DoubleBackPressCallback(
				R.string.back_double_tap, 2000, this))

		// the ride advice is shown to about half of the riders
		if (Random.nextFloat() > 0.5) {
			// nextFloat is in [0, 1), so the advice shows only for draws above 0.5.
			binding?.rideAdvice?.visibility = View.VISIBLE
		}

		// Runs on every view creation, so recreating the view sends a new start request.
		startRide()
	}

	/**
	 * Opens the thank-you screen with the given error text. argPop is false. Nothing happens if
	 * this fragment is no longer the current destination.
	 */
	private fun navigateToThankYou(errorMessageId: Int) {
		with(findNavController()) {
			if (currentDestination?.id != R.id.startRideFragment) return

			navigate(R.id.action_startRideFragment_to_thankYouFragment,
				BundleBuilder.navigationArgs(
					this,
					"argPop", false,
					"argPrompt", getString(errorMessageId)))
		}
	}

	private fun startRide() {
		val vehicleCode = this.vehicleCode
		// With no vehicle code there is nothing to request: the rider sees a retry message if the
		// fragment is attached, and the screen pops.
		if (vehicleCode.isNullOrBlank()) {
			if (isAdded && !isDetached) {
				val message = getString(R.string.all_error_service_retry)
				try {
					view?.let {
						Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
					}
				} catch (e: IllegalArgumentException) {
					// Snackbar.make throws IllegalArgumentException when it finds no suitable
					// parent view. That case is recorded instead of crashing.
					FirebaseCrashlytics.getInstance().recordException(e)
				}
			}
			findNavController().popBackStack()
			return
		}

		binding?.startRidePrompt?.setText(R.string.ride_start_unlocking_vehicle_prompt)
		// The spinner drawable is built and started only on the first call. Later calls keep the
		// existing drawable as it is.
		if (circularProgressDrawable == null) {
			context?.let { context ->
				circularProgressDrawable = CircularProgressDrawable(context)
				circularProgressDrawable?.let {
					it.setStrokeWidth(12f)
					it.setCenterRadius(48f)
					it.setColorSchemeColors(ContextCompat.getColor(context, android.R.color.white),
						ContextCompat.getColor(context, R.color.whiteTransparent),
						ContextCompat.getColor(context, R.color.colorPrimaryPale))
					binding?.startRideProgress?.setImageDrawable(it)
				}
			}
			circularProgressDrawable?.start()
		}
		// The next button stays hidden while the request runs. Only the training branch of
		// onFetchedError shows it again.
		binding?.nextButton?.visibility = View.GONE

		// coordinates that are zero or out of range are sent as null
		val latitude = this.latitude
		// For example, 0f, 90f or -90.5f become null, while 45.5f is sent as its double value.
		// Longitude works the same way with ±180 as its bounds.
		val tripLatitude: Double? = if (latitude == null || latitude.toDouble() == 0.0 ||
			latitude >= 90f || latitude <= -90f) null else latitude.toDouble()

		val longitude = this.longitude
		val tripLongitude: Double? = if (longitude == null || longitude.toDouble() == 0.0 ||
			longitude >= 180f || longitude <= -180f) null else longitude.toDouble()

		val date: String? = time?.let {
			// Z writes the numeric zone offset without a colon, such as +0100. Locale.US keeps the
			// digits ASCII.
			SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(it)
		}

		val trip = NewTrip(vehicleCode, tripLatitude, tripLongitude, date)
		// The request is labelled with the QR code, and its result arrives through the observed
		// streams.
		startTripViewModel.launchRequest("trip-start-" + trip.qrCode) { startTripViewModel.startTrip(trip) }
	}

	override fun onConfirm() {
		endRideViewModel.endRide()
	}

	override fun onResume() {
		super.onResume()
		// analytics is set in onViewCreated, which runs before onResume, but only when a context
		// was available.
		analytics.logScreen(StartRideFragment::class.java.name)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		// Every activity result retries the start, whatever its request or result code.
		startRide()
	}

	internal fun onStartingRide(event: Event<Pair<*, ErrorEvent?>>?) {
		// Only the ErrorEvent half of the pair matters. A null event, null content or null
		// ErrorEvent ends the call.
		val errorEvent = event?.getContentIfNotHandled("any")?.second ?: return

		when (errorEvent) {
			// Success. The analytics location uses the raw arguments and is attached only when
			// both coordinates exist. Active trips are refreshed only if the activity provides a
			// FetchingManager.
			ErrorEvent.FETCHED_AND_STORED_RESOURCE -> {
				val location = latitude?.let { lat ->
					longitude?.let { lng -> GeoPoint(lat.toDouble(), lng.toDouble()) }
				}
				analytics.logEnumEvent(AnalyticsEvent.RIDE_START.also { it.location = location })

				with(findNavController()) {
					if (currentDestination?.id == R.id.startRideFragment) {
						navigate(R.id.action_startRideFragment_to_rideStartedFragment, Bundle())
					}
				}

				activity?.let { activity ->
					val viewModelProvider = ViewModelProvider(activity)
					(activity as? FetchingManager.FetchingManagerProvider)?.let { provider ->
						ScopedViewModelProvider(viewModelProvider, provider.getManager())
							.getViewModel(ActiveTripsViewModel::class.java)
							.fetchActiveTrips()
					}
				}
			}
			ErrorEvent.PAYMENT_METHOD_REQUIRED -> {
				parentFragmentManager.run {
					// The tag lookup keeps a repeated event from stacking a second payment dialog.
					if (findFragmentByTag(AddPaymentMethodDialogFragment::class.java.name) == null) {
						AddPaymentMethodDialogFragment().show(this, AddPaymentMethodDialogFragment::class.java.name)
					}
				}
			}
			ErrorEvent.TRIP_PAYMENT_REQUIRED -> {
				// An outstanding trip payment sends the rider to the payment screen, marked as a
				// retry that started from ride start.
				analytics.logEnumEvent(AnalyticsEvent.RETRY_PAYMENT_RIDE_START)

				with(findNavController()) {
					if (currentDestination?.id != R.id.startRideFragment) return

					navigate(R.id.action_startRideFragment_to_ridePaymentFragment,
						BundleBuilder.navigationArgs(
							this,
							"thank_you_unlock", true,
							"argRetryOrigin", "START_RIDE"))
				}
			}
			ErrorEvent.VALIDATION_ERROR, ErrorEvent.API_INCORRECT_USAGE -> {
				// Both cases log a service error. A validation error additionally logs an
				// unexpected server response with the source ride_start.
				if (ErrorEvent.VALIDATION_ERROR == errorEvent) {
					analytics.logEnumEvent(AnalyticsEvent.UNEXPECTED_SERVER_RESPONSE.also {
						AnalyticsLogger.setSource(it, "ride_start")
						AnalyticsLogger.logErrorCode(it, errorEvent)
					})
				}
				analytics.logEnumEvent(AnalyticsEvent.SERVICE_ERROR_START_RIDE.also {
					AnalyticsLogger.logErrorCode(it, errorEvent)
				})

				// VEHICLE_NOT_FOUND is matched by its name against errorCode. Any other code uses
				// the event's message, with the generic cannot-ride text as fallback. The !!
				// throws if that result is null.
				val errorMessage = (if (VehicleErrorCode.VEHICLE_NOT_FOUND.name == errorEvent.errorCode) {
					getString(R.string.ride_start_error_not_available_details)
				} else {
					errorEvent.message(requireContext(), R.string.ride_error_cannot_ride_vehicle)
				})!!

				with(findNavController()) {
					if (currentDestination?.id != R.id.startRideFragment) return

					navigate(R.id.action_startRideFragment_to_thankYouFragment,
						BundleBuilder.navigationArgs(
							this,
							"argPop", false,
							"argPrompt", errorMessage))
				}
			}
			ErrorEvent.USER_NOT_SIGNED_UP -> {
				LoggedOutFragment.NavHelper.navigateLoggedOutNoProfile(
						findNavController(), R.id.startRideFragment)
			}
			ErrorEvent.USER_NOT_LOGGED_IN -> {
				LoggedOutFragment.NavHelper.navigateLoggedOut(
						findNavController(), R.id.startRideFragment)
			}
			ErrorEvent.BAD_GATEWAY -> {
				analytics.logEnumEvent(AnalyticsEvent.UNAVAILABLE_SERVER)

				navigateToThankYou(R.string.unavailable_server)
			}
			ErrorEvent.READ_TIMEOUT_ERROR -> {
				analytics.logEnumEvent(AnalyticsEvent.READ_TIMEOUT_START_RIDE.also {
					AnalyticsLogger.logErrorCode(it, errorEvent)
				})

				// A read timeout returns the rider to the map instead of the thank-you screen.
				with(findNavController()) {
					if (currentDestination?.id != R.id.startRideFragment) return

					navigate(R.id.action_startRideFragment_to_mapFragment, Bundle())
				}
			}
			ErrorEvent.NETWORK_ERROR -> {
				analytics.logEnumEvent(AnalyticsEvent.NETWORK_ERROR_START_RIDE.also {
					AnalyticsLogger.logErrorCode(it, errorEvent)
				})

				navigateToThankYou(R.string.all_error_network)
			}
			// These server-side failures log both a service error and an unexpected response, then
			// show the generic service message.
			ErrorEvent.BAD_REQUEST, ErrorEvent.SERVER_ERROR, ErrorEvent.RESOURCE_NOT_FOUND -> {
				analytics.logEnumEvent(AnalyticsEvent.SERVICE_ERROR_START_RIDE.also {
					AnalyticsLogger.logErrorCode(it, errorEvent)
				})
				analytics.logEnumEvent(AnalyticsEvent.UNEXPECTED_SERVER_RESPONSE.also {
					AnalyticsLogger.setSource(it, "ride_start")
					AnalyticsLogger.logErrorCode(it, errorEvent)
				})

				navigateToThankYou(R.string.all_error_service)
			}
			ErrorEvent.OFFLINE -> {
				analytics.logEnumEvent(AnalyticsEvent.NETWORK_ERROR_START_RIDE.also {
					AnalyticsLogger.logErrorCode(it, errorEvent)
				})

				navigateToThankYou(R.string.all_error_internet_access)
			}
			else -> {
			}
		}
	}

	internal fun onFetchedError(event: Event<Pair<*, APIError?>>?) {
		val apiError: APIError = event?.getContentIfNotHandled("any")?.second ?: return

		// A required instruction replaces the unlocking prompt, stops the spinner and shows the
		// next button, which invokes a Callback built from this fragment and the error.
		if (apiError.isInstructionRequired()) {
			val text = getString(R.string.ride_training_required)
			val trainingCallback = Callback(this, apiError)

			binding?.startRidePrompt?.text = text
			circularProgressDrawable?.stop()

			binding?.nextButton?.setOnClickListener { trainingCallback.invoke() }
			binding?.nextButton?.visibility = View.VISIBLE
		} else if (apiError.areRestrictionsApplying()) {
			val restrictions = apiError.getRestrictions()

			with(findNavController()) {
				// Only the first restriction is opened. A null list, an empty list or another
				// current destination leads to no navigation.
				if (currentDestination?.id != R.id.startRideFragment || restrictions == null) return

				restrictions.firstOrNull()?.toString()?.let { restrictionId ->
					navigate(R.id.action_startRideFragment_to_restrictionWebFragment,
						Bundle().apply { putString("argRestrictionId", restrictionId) })
				}
			}
		}
	}

	internal fun onOnline(event: Event<Boolean>?) {
		val isOnline = event?.getContentIfNotHandled("any") ?: return

		// Only a false value leads anywhere. Coming back online needs no action.
		if (!isOnline) {
			navigateToThankYou(R.string.all_error_internet_access)
		}
	}

	/**
	 * Invoked by the trip view model through setupIntentListener. The customer and ephemeral key
	 * from the same setup intent configure the sheet.
	 */
	internal fun presentPaymentSheet(stripeSetupIntent: StripeSetupIntent) {
		paymentSheet.presentWithSetupIntent(stripeSetupIntent.setupIntent,
			PaymentConfigFactory.create(requireContext(), stripeSetupIntent.customer,
				stripeSetupIntent.ephemeralKey, false))
	}

}
