// Not compiled (kept out of sources.list): the branches of BindingAction.invoke() for kinds 0 and
// 2, moved here unchanged. They are Stripe internals merged into the class by the minifier: the
// card number field's brand choice (its text field item type is not in the served Stripe
// 20.47.3) and CardMultilineWidget's binding to its view model (the widget's card input listener
// is private there, and the holder type is a Stripe internal). Nothing in the build builds a
// BindingAction with those kinds (PromoFragment uses 3).
package app.misc

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.stripe.android.model.CardBrand
import com.stripe.android.view.CardMultilineWidget
import kotlinx.coroutines.launch

        /**
         * Kind 0 chooses the brand to show: captured is the field item, p1 the current brand,
         * which may be null, and p2 the candidate brands.
         */
        0 -> {
        val enabled = this.captured as TextFieldItem
        val cardBrand = p1 as CardBrand?
        val c = (p2 as List<CardBrand>)
        // The filter keeps the order of c, so the first branch below returns the one accepted
        // brand wherever it sits in c.
        val filteredBrands = c.filter { enabled.cardBrandFilter.isAccepted(it) }
        val preferredNetworks = enabled.preferredBrands
        // Branches are tried in order, so a single accepted brand wins even when the current brand
        // is still in c. A null current brand is neither Unknown nor in c, so it takes the second
        // branch.
        return when {
            // With exactly one accepted brand among several candidates, that brand is chosen. For
            // example, if c is [A, B] and only A passes the filter, the result is A.
            filteredBrands.size == 1 && c.size > 1 -> filteredBrands.first()
            // When the current brand is no longer among the candidates, the first preferred
            // network found in c is used, or Unknown if none matches.
            cardBrand != CardBrand.Unknown && cardBrand !in c -> {
                // Order comes from preferredNetworks, not from c: with preferred [B, A] and c [A,
                // B], B is chosen.
                val firstPreferredNetwork = preferredNetworks.firstOrNull {
                    c.contains(it)
                }
                firstPreferredNetwork ?: CardBrand.Unknown
            }
            else -> cardBrand ?: CardBrand.Unknown
        }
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
            // The refresh runs in the holder's viewModelScope with its workContext, so it is tied
            // to the view model rather than to lifecycleOwner.
            scopeHolder.viewModelScope.launch(scopeHolder.workContext) {
                scopeHolder.refresh()
            }
        }
        // Unlike the refresh, this collector is launched on every call, even when the listener has
        // not changed, and it ends with lifecycleOwner's lifecycleScope.
        lifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the owner is at least STARTED. Every emission redraws the
            // widget.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                scopeHolder.stateFlow.collect { widget.invalidate() }
            }
        }
        return Unit
    }
