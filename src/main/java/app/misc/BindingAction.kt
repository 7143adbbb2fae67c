package app.misc

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.miroza.android.VouchersFragment
import com.miroza.android.promo.PromoFragment
import com.miroza.android.promo.model.PromoCode
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.stripe.android.model.CardBrand
import com.stripe.android.view.CardMultilineWidget
import network.fetch.FetchingManager
import app.viewmodel.ScopedViewModelProvider
import app.viewmodel.NamedCallback
import app.viewmodel.ValueObserver
import app.payment.ui.VouchersViewModel
import app.resources.StringResourceIds
import kotlinx.coroutines.launch

/**
 * The kind value picks the behaviour. 0 resolves a card brand, 1 wires up a VouchersFragment, 2
 * binds a CardMultilineWidget, and any other value sets up a PromoFragment.
 */
class BindingAction(val captured: Any?, val kind: Int) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (this.kind) {
        0 -> {
        val enabled = this.captured as TextFieldItem
        val cardBrand = p1 as CardBrand?
        val c = (p2 as List<CardBrand>)
        val filteredBrands = c.filter { enabled.cardBrandFilter.isAccepted(it) }
        val preferredNetworks = enabled.preferredBrands
        return when {
            // With exactly one accepted brand among several candidates, that brand is chosen. For
            // example, if c is [A, B] and only A passes the filter, the result is A.
            filteredBrands.size == 1 && c.size > 1 -> filteredBrands.first()
            // When the current brand is no longer among the candidates, the first preferred
            // network found in c is used, or Unknown if none matches.
            cardBrand != CardBrand.Unknown && cardBrand !in c -> {
                val firstPreferredNetwork = preferredNetworks.firstOrNull {
                    c.contains(it)
                }
                firstPreferredNetwork ?: CardBrand.Unknown
            }
            else -> cardBrand ?: CardBrand.Unknown
        }
        }
        1 -> {
        val scopedProvider = p1 as ScopedViewModelProvider
        val fetchingManager = p2 as FetchingManager
        val fragment = this.captured as VouchersFragment

        fetchingManager.networkState.observe(fragment.viewLifecycleOwner, VouchersFragment.OnlineObserver(fragment))
        fetchingManager.networkType.observe(
            fragment.viewLifecycleOwner,
            VouchersFragment.NetworkStateObserver(fragment)
        )

        val viewModel = fragment.viewModelDelegate.value
        viewModel.vouchersListFlow.liveData.observe(
                fragment.viewLifecycleOwner,
                ValueObserver(fragment::onActiveVouchers)
            )

        (fragment.viewModelDelegate.value.loadingFlow.liveData).observe(fragment.viewLifecycleOwner, VouchersFragment.ResourceStatusObserver(fragment))
        return Unit
    }
        2 -> {
        val lifecycleOwner = p1 as LifecycleOwner
        val scopeHolder = p2 as ContextHolder

        val widget = this.captured as CardMultilineWidget

        val cardInputListener = widget.cardInputListener
        // A refresh runs only when the listener has changed, so repeated binding with the same
        // listener starts no extra work.
        if (cardInputListener != null && scopeHolder.cardInputListener != cardInputListener) {
            scopeHolder.cardInputListener = widget.cardInputListener
            scopeHolder.viewModelScope.launch(scopeHolder.workContext) {
                scopeHolder.refresh()
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the owner is at least STARTED. Every emission redraws the
            // widget.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                scopeHolder.stateFlow.collect { widget.invalidate() }
            }
        }
        return Unit
    }
        else -> {
        val scopedProvider = p1 as ScopedViewModelProvider
        val fetchingResource = p2 as FetchingManager
        val fragment = this.captured as PromoFragment
        fetchingResource.networkState.observe(fragment.viewLifecycleOwner, PromoFragment.OnlineObserver(fragment))
        fetchingResource.networkType.observe(fragment.viewLifecycleOwner, PromoFragment.NetworkStateObserver(fragment))

        // This must be assigned before the observers below read promoViewModel.
        fragment.promoViewModel = scopedProvider.getViewModel(ResourceStateHolder::class.java)
        fragment.promoViewModel.loadingFlow.liveData
            .observe(fragment.viewLifecycleOwner, PromoFragment.FetchingResourceObserver(fragment))
        fragment.promoViewModel.loadingFlow.resultLiveData
            .observe(fragment.viewLifecycleOwner, NamedCallback(PromoFragment::class.java.name, fragment::onPromoCodeUrl))
        fragment.vouchersViewModel = scopedProvider.getViewModel(VouchersViewModel::class.java)

        val promoCode = fragment.promoCode
        // A null or blank code shows a not-found message and leaves the screen. Coordinate bounds
        // are exclusive, so a latitude of 45.5 is sent but 90.0 is dropped.
        if (!promoCode.isNullOrBlank()) {
            // Zero or out-of-range coordinates are sent as missing
            val position = PromoCode(
                promoCode,
                fragment.latitude?.toFloat()?.takeIf { it != 0f && !(it >= 90f) && !(it <= -90f) }?.toDouble(),
                fragment.longitude?.toFloat()?.takeIf { it != 0f && !(it >= 180f) && !(it <= -180f) }?.toDouble()
            )
            val viewModel = fragment.promoViewModel
            viewModel.sendGetStateAction("PROMO_CODE") { viewModel.applyPromoCode(position) }
        } else {
            // getString needs the fragment to be attached, so the message is skipped while the
            // fragment is detached or being removed.
            if (fragment.isAdded && !fragment.isRemoving) {
                val promoError = fragment.getString(StringResourceIds.promo_error_not_found)
                // Snackbar.make throws IllegalArgumentException when it finds no suitable parent.
                // That is recorded instead of crashing.
                try {
                    fragment.view?.let { outerView ->
                        Snackbar.make(outerView, promoError, Snackbar.LENGTH_LONG).show()
                    }
                } catch (e: IllegalArgumentException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            // This branch always navigates up, whether or not the message was shown.
            fragment.findNavController().navigateUp()
        }
        return Unit
    }
        }
    }
}
