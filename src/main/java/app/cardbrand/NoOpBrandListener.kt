/*
 * BrandListener that ignores every brand it gets, shared as one JvmField instance that Java
 * callers can read as a field.
 */
package app.cardbrand

import com.stripe.android.model.CardBrand

class NoOpBrandListener : BrandListener {

    companion object {
        @JvmField
        val instance = NoOpBrandListener()
    }

    override fun onBrandChanged(brand: CardBrand) {
    }
}
