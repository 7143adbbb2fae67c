/*
 * Single-method interface that receives a CardBrand, so it can be implemented as a lambda.
 */
package app.cardbrand

import com.stripe.android.model.CardBrand

fun interface BrandListener {
    fun onBrandChanged(brand: CardBrand)
}
