/*
 * A promo-code screen that turns a redeemed code's page into a web view and reacts to loading,
 * connectivity and error events from outside. Nested observers and a URL handler all hold the
 * fragment and act on its binding, so each does nothing visible when the view is gone. On a
 * client, network or offline error, the observers show a snackbar and pop the screen via
 * navigateUp. The host must set vouchersViewModel before a URL arrives.
 */
package com.miroza.android.promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.miroza.android.R
import com.miroza.android.promo.model.PromoCodeUrl
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miroza.android.databinding.FragmentPromoBinding as PromoLayoutBinding
import network.ErrorEvent
import network.fetch.FetchingStatus
import state.ResourceStateHolder
import app.viewmodel.Event
import app.misc.BindingAction
import app.viewmodel.withViewModel
import app.analytics.AnalyticsTracker
import androidx.transition.TransitionInflater
import app.payment.ui.VouchersViewModel

class PromoFragment: Fragment() {
    /**
     * Set in onCreateView; every use goes through a safe call, so UI updates made without a view
     * are skipped.
     */
    private var binding: PromoLayoutBinding? = null

    private lateinit var analytics: AnalyticsTracker
    lateinit var vouchersViewModel: VouchersViewModel

    /**
     * Filled from the fragment arguments in onCreate; all three stay null only when no arguments
     * were passed.
     */
    var promoCode: String? = null
    var latitude: Float? = null
    var longitude: Float? = null

    lateinit var promoViewModel: ResourceStateHolder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let {
            analytics = AnalyticsTracker(it)
        }

        // requireActivity throws if the fragment is not attached, so this runs only once the view
        // exists.
        requireActivity().withViewModel { BindingAction(this@PromoFragment, 3).invoke(this, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            promoCode = getString("argPromoCode")
            // Bundle.getFloat returns 0f for a missing key, so a location that was never passed
            // reads as 0f rather than null.
            latitude = getFloat("argLatitude")
            longitude = getFloat("argLongitude")
        }

        // Slides left when leaving this screen and in from the right when entering it.
        TransitionInflater.from(requireContext()).run {
            exitTransition = inflateTransition(android.R.transition.slide_left)
            enterTransition = inflateTransition(android.R.transition.slide_right)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_promo, container, false).also {
            binding = PromoLayoutBinding.bind(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // analytics is a lateinit set in onViewCreated, which the lifecycle runs before onResume;
        // reading it uninitialised throws.
        analytics.logScreen(javaClass.name)
    }

    /** The redeemed code's page, if the server sent one. */
    fun onPromoCodeUrl(url: PromoCodeUrl?) {
        url?.let { PromoUrlHandler(this).invoke(it) }
    }

    /**
     * Acts only when the URL carries a webview address: it loads that page if the view exists,
     * turns on JavaScript, then asks vouchersViewModel to fetch active vouchers.
     */
    private class PromoUrlHandler(private val receiver: PromoFragment): (PromoCodeUrl) -> Unit {
        override fun invoke(url: PromoCodeUrl) {
            url.webview?.let {
                receiver.binding?.webView?.run {
                    loadUrl(it)
                    settings.javaScriptEnabled = true
                }
                receiver.vouchersViewModel.fetchActiveVouchers()
            }
        }
    }

    class FetchingResourceObserver(private val fragment: PromoFragment): Observer<Event<*>?> {
        override fun onChanged(t: Event<*>?) {
             (t?.get<Pair<*, *>>("any")?.second as ErrorEvent?)?.also {
                 when (it) {
                     // Request-side errors all get the not-found message and then leave the
                     // screen.
                     ErrorEvent.API_INCORRECT_USAGE,
                     ErrorEvent.BAD_REQUEST,
                     ErrorEvent.RESOURCE_NOT_FOUND,
                     ErrorEvent.VALIDATION_ERROR -> {
                         fragment.run {

                                 it.makeSnackbar(this, R.string.promo_error_not_found)
                                         ?.show()

                             findNavController()
                                     .navigateUp()
                         }
                     }
                     // Connectivity and timeout errors show the generic network message for a long
                     // duration; requireView throws if the view is gone.
                     ErrorEvent.NETWORK_ERROR,
                     ErrorEvent.READ_TIMEOUT_ERROR -> {
                         fragment.run {

                                 requireView().let { view ->
                                     Snackbar.make(view, view.resources.getText(R.string.all_error_network), Snackbar.LENGTH_LONG)
                                             .show()
                                 }

                             findNavController()
                                     .navigateUp()
                         }
                     }
                     else -> {
                     }
                 }
            }
        }
    }

    class OnlineObserver(private val f: PromoFragment): Observer<Event<*>?> {
        override fun onChanged(t: Event<*>?) {
            // Gone offline: hide the progress, tell the user and leave the screen
            t?.get<Boolean>("any")?.takeUnless { it }?.also {
                // takeUnless keeps only false, so an online value of true or a missing value ends
                // the chain before anything happens.
                f.binding?.progress?.progressIndicator?.isVisible = false
            }?.run {
                f.run {

                    // getString needs an attached fragment, hence the guard.
                    if (isAdded && !isDetached) {
                        val message = getString(R.string.all_error_internet_access)
                        // Snackbar.make throws IllegalArgumentException when it finds no suitable
                        // parent view; it is recorded rather than crashing.
                        try {
                            view?.let {
                                Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
                            }
                        } catch (e: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }

                    // Navigates up whether or not the message could be shown.
                    findNavController()
                            .navigateUp()
                }
            }
        }
    }

    /**
     * Mirrors the fetch status onto the progress indicator; a null status leaves it unchanged.
     */
    class NetworkStateObserver(private val fragment: PromoFragment): Observer<FetchingStatus?> {

        override fun onChanged(t: FetchingStatus?) {

            when (t) {
                FetchingStatus.FETCHING_RESOURCE -> {
                    fragment.binding?.progress?.progressIndicator?.isVisible = true
                }

                FetchingStatus.NOT_FETCHING_RESOURCE -> {
                    fragment.binding?.progress?.progressIndicator?.isVisible = false
                }

                null -> {
                }
            }
        }
    }
}
