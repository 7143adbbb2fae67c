/*
 * Builds or fetches objects on demand, picking the action by kind. It can read CVC recollection
 * args from an activity's intent, set a Compose flag, return a lock service's events or the
 * payment publishable key, inflate and bind the 3DS challenge layout, inflate a zone bottom sheet,
 * or send a cancel result to the address element's dismiss handler. Unlisted kinds return null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.stripe.android.stripe3ds2.databinding.StripeChallengeActivityBinding as ChallengeActivityBinding
import com.miroza.android.valralix.BluetoothLeLockService
import com.miroza.android.map.MapFragment
import com.miroza.android.map.ZoneBottomSheet
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult
import com.stripe.android.paymentsheet.addresselement.AddressElementViewModel
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionActivity
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionContract
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import javax.inject.Provider

class ViewFactories(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when(kind) {
            1 -> {
                val extras = (target as CvcRecollectionActivity).intent.extras
                // Missing extras and a missing extra_activity_args parcelable end in the same
                // IllegalStateException, so callers never receive null args.
                return (if (extras != null) {
                    BundleCompat.getParcelable(
                        extras,
                        "extra_activity_args",
                        CvcRecollectionContract.Args::class.java
                    )
                } else {
                    null
                }) ?: throw IllegalStateException("Cannot start CVC Recollection flow without args")
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<Boolean>).value = true
                return Unit
            }
            5 -> return (target as BluetoothLeLockService).lockEvents
            6 -> return ((target as Provider<*>).get() as PaymentConfiguration).publishableKey
            7 -> {
                return (target as ChallengeActivity).layoutInflater.let {
                    // Inflated with no parent and attachToRoot false, so the layout's own root
                    // view comes back still detached.
                    val stripe_challenge_activity: View =
                        it.inflate(
                            com.stripe.android.stripe3ds2.R.layout.stripe_challenge_activity,
                            null as ViewGroup?,
                            false
                        )
                    val fragmentContainer: FragmentContainerView? =
                        ViewBindings.findChildViewById(
                            stripe_challenge_activity,
                            com.stripe.android.stripe3ds2.R.id.fragment_container
                        )
                    // Fails early, naming the fragment_container resource in the message, when the
                    // layout lacks that child.
                    if (fragmentContainer == null) {
                        val resources =
                            stripe_challenge_activity.getResources()
                        val id2: Int =
                            com.stripe.android.stripe3ds2.R.id.fragment_container
                        throw NullPointerException(
                            ("Missing required view with ID: "
                                    ) + resources.getResourceName(id2)
                        )
                    }
                    // The root is cast to FrameLayout, so a layout whose root is another view type
                    // throws ClassCastException here.
                    ChallengeActivityBinding.bind(
                        stripe_challenge_activity as FrameLayout
                    )
                }
            }
            9 -> {
                // If the binding or the stub is null, let still runs on null and the result is
                // null; as? also gives null when the inflated view is not a ZoneBottomSheet.
                return (target as MapFragment).binding?.zoneBottomSheetStub?.inflate().let {
                    (it as? ZoneBottomSheet)
                }
            }
            12 -> {
                (target as AddressElementViewModel).navigator.onDismiss?.invoke(AddressLauncherResult.Canceled)
                return Unit
            }
        }
        // Kinds without a branch, such as 0, 3 or 4, reach here and return null.
        return null
    }
}
