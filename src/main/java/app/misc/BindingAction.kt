/*
 * Registers LiveData observers for the fragment held in captured, and kind chooses the setup: 1
 * treats it as a VouchersFragment, and any other value treats it as a PromoFragment. invoke casts
 * p1 to a ScopedViewModelProvider and p2 to a FetchingManager, so callers must pass those types or
 * a ClassCastException follows. Every observer is tied to the fragment's viewLifecycleOwner, so
 * invoke must run while the fragment has a view, and the observers detach when that view is
 * destroyed. The promo path then either applies the fragment's promo code or reports it missing
 * and navigates up.
 */
package app.misc

import androidx.navigation.fragment.findNavController
import com.miroza.android.VouchersFragment
import com.miroza.android.promo.PromoFragment
import com.miroza.android.promo.model.PromoCode
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import network.fetch.FetchingManager
import app.viewmodel.ScopedViewModelProvider
import app.viewmodel.NamedCallback
import app.viewmodel.ValueObserver
import app.payment.ui.VouchersViewModel
import state.ResourceStateHolder
import app.resources.StringResourceIds

/**
 * The kind value picks the behaviour. 1 wires up a VouchersFragment, and any other value sets up a
 * PromoFragment (kinds 0 and 2, Stripe's, are kept in BindingActionLibraryParts.kt).
 */
class BindingAction(val captured: Any?, val kind: Int) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    /**
     * Both branches return Unit, and the Any return type only meets the Function2 signature.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (this.kind) {
        1 -> {
        val scopedProvider = p1 as ScopedViewModelProvider
        val fetchingManager = p2 as FetchingManager
        val fragment = this.captured as VouchersFragment

        fetchingManager.networkMonitor.observe(fragment.viewLifecycleOwner, VouchersFragment.OnlineObserver(fragment))
        fetchingManager.fetchStatus.observe(
            fragment.viewLifecycleOwner,
            VouchersFragment.NetworkStateObserver(fragment)
        )

        val viewModel = fragment.viewModelDelegate.value
        viewModel.clearStore.resultsLiveData.observe(
                fragment.viewLifecycleOwner,
                ValueObserver(fragment::onActiveVouchers)
            )

        (fragment.viewModelDelegate.value.statusEvent).observe(fragment.viewLifecycleOwner, VouchersFragment.ResourceStatusObserver(fragment))
        return Unit
    }
        else -> {
        val scopedProvider = p1 as ScopedViewModelProvider
        val fetchingResource = p2 as FetchingManager
        val fragment = this.captured as PromoFragment
        fetchingResource.networkMonitor.observe(fragment.viewLifecycleOwner, PromoFragment.OnlineObserver(fragment))
        fetchingResource.fetchStatus.observe(fragment.viewLifecycleOwner, PromoFragment.NetworkStateObserver(fragment))

        // promoViewModel is assigned here because the observers below and the apply call all read
        // it.
        fragment.promoViewModel = scopedProvider.getViewModel(ResourceStateHolder::class.java)
        fragment.promoViewModel.loadingFlow.liveData
            .observe(fragment.viewLifecycleOwner, PromoFragment.FetchingResourceObserver(fragment))
        fragment.promoViewModel.loadingFlow.resultLiveData
            .observe(fragment.viewLifecycleOwner, NamedCallback(PromoFragment::class.java.name, fragment::onPromoCodeUrl))
        fragment.vouchersViewModel = scopedProvider.getViewModel(VouchersViewModel::class.java)

        val promoCode = fragment.promoCode
        // A null or blank code goes to the error branch. Otherwise the coordinates pass through
        // Float: latitude 45.5 is kept, but 0, 90 and -90 become null. Longitude 123.4 is kept
        // after Float rounding, but 180 becomes null.
        if (!promoCode.isNullOrBlank()) {
            // Zero or out-of-range coordinates are sent as missing
            val position = PromoCode(
                promoCode,
                fragment.latitude?.toFloat()?.takeIf { it != 0f && !(it >= 90f) && !(it <= -90f) }?.toDouble(),
                fragment.longitude?.toFloat()?.takeIf { it != 0f && !(it >= 180f) && !(it <= -180f) }?.toDouble()
            )
            val viewModel = fragment.promoViewModel
            // The applyPromoCode call is passed as a lambda under the "PROMO_CODE" key instead of
            // running here.
            viewModel.sendGetStateAction("PROMO_CODE") { viewModel.applyPromoCode(position) }
        } else {
            // getString needs an attached fragment, so the error is shown only while the fragment
            // is added and not being removed.
            if (fragment.isAdded && !fragment.isRemoving) {
                val promoError = fragment.getString(StringResourceIds.promo_error_not_found)
                try {
                    // Snackbar.make throws IllegalArgumentException when it finds no suitable
                    // parent view. The exception is recorded and not rethrown, so navigateUp below
                    // still runs.
                    fragment.view?.let { outerView ->
                        Snackbar.make(outerView, promoError, Snackbar.LENGTH_LONG).show()
                    }
                } catch (e: IllegalArgumentException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            // The fragment navigates up whether or not the snackbar was shown.
            fragment.findNavController().navigateUp()
        }
        return Unit
    }
        }
    }
}
