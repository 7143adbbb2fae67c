/*
 * Handles one argument according to caseIndex. Case 2 reports lost internet on a fragment, case 5
 * finishes a 3DS challenge activity with its result, case 6 routes a trip from the map to a helmet
 * screen, and case 7 starts voucher selection in a view model's scope. Any other index does
 * nothing. Each case casts target and argument to the types it expects.
 */
package app.misc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.miroza.android.map.MapFragment
import com.miroza.android.trip.model.Trip
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import app.viewmodel.Event
import app.resources.StringResourceIds
import app.resources.ResourceIds
import app.map.MapToHelmetUnlockAction
import app.map.MapToWiredHelmetUnlockAction
import app.payment.ui.EarliestVoucherSelector
import com.miroza.android.payment.model.Voucher
import app.payment.ui.VouchersViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Single-argument counterpart of SwitchAction; every case returns Unit.
 */
public class SwitchConsumer(@JvmField val target: Any?, @JvmField val caseIndex: Int) : (Any?) -> Any? {

    override fun invoke(a: Any?): Any? {
        when (caseIndex) {
            2 -> {
                // Null events, and events whose any flag is true or missing, are ignored; only an
                // explicit false shows the message.
                val event = a as Event<*>?
                if (event != null) {
                    val any = event.get("any") as Boolean?
                    if (any != null && !any) {
                        val messageId = StringResourceIds.all_error_internet_access
                        val fragment = target as Fragment
                        // getString needs an attached fragment, so detached or removing fragments
                        // are skipped.
                        if (fragment.isAdded && !fragment.isRemoving) {
                            val message: String? = fragment.getString(messageId)
                            if (message != null) {
                                // Snackbar.make throws IllegalArgumentException when it finds no
                                // suitable parent for the view, and that exception is recorded to
                                // Crashlytics instead of crashing.
                                try {
                                    val view = fragment.view
                                    if (view != null) {
                                        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
                                    }
                                } catch (e: IllegalArgumentException) {
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                            }
                        }
                    }
                }
            }
            5 -> {
                val result = a as ChallengeResult
                val activity = target as ChallengeActivity
                // The result travels under the extra_result key, and finish is skipped if the
                // activity is already finishing.
                activity.setResult(Activity.RESULT_OK, Intent().putExtras(bundleOf("extra_result" to result)))
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }
            6 -> {
                val trip = a as Trip
                val fragment = target as MapFragment
                // fails fast while the navigation is not injected yet
                fragment.mapFragmentNavigation
                val valraLix = trip.vehicle?.valraLix
                // Helmet lock info that is wired or has a MAC address leads to an unlock screen,
                // and anything else goes to the selfie screen. Example: connectionType wired, no
                // MAC and isBluetooth false gives the wired unlock action.
                if (valraLix != null && (valraLix.connectionType == "wired" || valraLix.macAddress != null)) {
                    if (valraLix.isBluetooth) {
                        // Navigating only from the map destination avoids firing an action the
                        // current destination lacks, which NavController rejects with
                        // IllegalArgumentException.
                        if (fragment.findNavController().currentDestination?.id == ResourceIds.mapFragment) {
                            // A missing MAC becomes an empty string, and a missing password
                            // becomes a fixed fallback.
                            fragment.findNavController().navigate(
                                MapToHelmetUnlockAction(
                                    trip, valraLix.macAddress ?: "",
                                    trip.vehicle?.valraLix?.password ?: "000000"
                                )
                            )
                        }
                    } else {
                        if (fragment.findNavController().currentDestination?.id == ResourceIds.mapFragment) {
                            fragment.findNavController().navigate(MapToWiredHelmetUnlockAction(trip))
                        }
                    }
                } else {
                    if (fragment.findNavController().currentDestination?.id == ResourceIds.mapFragment) {
                        fragment.findNavController().navigate(
                            ResourceIds.action_mapFragment_to_helmetSelfieFragment,
                            Bundle().also { it.putInt("argTripId", trip.id) }, null
                        )
                    }
                }
            }
            7 -> {
                val event = a as Event<Pair<String, List<Voucher>>>
                val viewModel = target as VouchersViewModel
                // Launching in viewModelScope cancels the selection when the view model is
                // cleared.
                viewModel.viewModelScope.launch(
                    block = EarliestVoucherSelector(event, viewModel) as suspend CoroutineScope.() -> Unit
                )
            }
        }
        // Unknown indices reach here untouched.
        return Unit
    }

}
