/*
 * Runs one of several zero-argument actions on the stored target, picked by caseIndex, and returns
 * that case's value. Each case casts target to the type it expects, so a mismatched pair throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.misc

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.miroza.android.selnezo.CycleLaneBottomSheet
import com.miroza.android.map.MapFragment
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripe3ds2.views.ChallengeViewArgs

public class SwitchAction(@JvmField val target: Any?, @JvmField val caseIndex: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                (target as () -> Any?)()
                // The target's own result is dropped, so case 0 always yields Unit.
                Unit
            }
            7 -> ((target as javax.inject.Provider<*>).get() as PaymentConfiguration).stripeAccountId
            8 -> {
                // Absent extras fall back to an empty bundle, so a missing argument surfaces as
                // requireNotNull's IllegalArgumentException.
                val extras = (target as ChallengeActivity).intent.extras ?: Bundle.EMPTY
                requireNotNull(BundleCompat.getParcelable(extras, "extra_args", ChallengeViewArgs::class.java))
            }
            9 -> ((target as javax.inject.Provider<*>).get() as PaymentConfiguration).stripeAccountId
            // bottomSheet
            10 -> (target as MapFragment).binding?.cycleLaneStub?.inflate() as? CycleLaneBottomSheet
            else -> (target as AddressElementActivity).application
        }
    }

}
