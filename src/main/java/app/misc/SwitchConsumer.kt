package app.misc

import Be.u_2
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
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.view.BecsDebitBanks
import app.viewmodel.Event
import app.resources.StringResourceIds
import app.resources.ResourceIds
import app.map.MapToHelmetUnlockAction
import app.map.MapToWiredHelmetUnlockAction
import app.payment.ui.EarliestVoucherSelector
import app.payment.ui.VouchersViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Single-argument counterpart of SwitchAction; every case returns Unit except case 0.
 */
public class SwitchConsumer(@JvmField val target: Any?, @JvmField val caseIndex: Int) : (Any?) -> Any? {

    override fun invoke(a: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val textFieldValue = a as String
                // Keeps banks whose prefix starts the entered text and returns the first match's
                // name, or null when none match or the text is empty of a known prefix.
                val filtered = (target as u_2).b.filter { textFieldValue.startsWith((it as BecsDebitBanks.Bank).a) }
                return filtered.map { (it as BecsDebitBanks.Bank).b }.firstOrNull() as String?
            }
            1 -> {
                (target as (Any?) -> Any?).invoke(
                    com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.j_2.c_2(a as String)
                )
            }
            2 -> {
                val event = a as Event?
                if (event != null) {
                    val any = event.get("any") as Boolean?
                    if (any != null && !any) {
                        val messageId = StringResourceIds.all_error_internet_access
                        val fragment = target as Fragment
                        // Guards against showing the message on a fragment that is not in a usable
                        // state.
                        if (fragment.e0() && !fragment.i0()) {
                            val message: String? = fragment.getString(messageId)
                            if (message != null) {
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
            3 -> {
                (target as c1.h_2).b = B1.q1_2.p(a as y1.s_2)
            }
            4 -> {
                (target as com.stripe.android.customersheet.h_2)
                    .r(com.stripe.android.customersheet.d_2.d_3(a as PaymentSelection.New.USBankAccount))
            }
            5 -> {
                val result = a as ChallengeResult
                val activity = target as ChallengeActivity
                // The result is set before finishing so the caller receives it.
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
                // A wired lock, or any lock with a MAC address, goes to an unlock screen;
                // everything else goes to the selfie screen.
                if (valraLix != null && (valraLix.connectionType == "wired" || valraLix.macAddress != null)) {
                    if (valraLix.isBluetooth) {
                        // Each navigation only fires while still on the map destination, so a
                        // repeated trip emission cannot navigate twice.
                        if (fragment.findNavController().currentDestination?.id == ResourceIds.mapFragment) {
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
                val event = a as Event?
                val viewModel = target as VouchersViewModel
                viewModel.viewModelScope.launch(
                    block = EarliestVoucherSelector(event, viewModel, null) as suspend CoroutineScope.() -> Unit
                )
            }
            else -> {
                (target as Rd.d_2).c.e(a as com.stripe.android.model.a_2)
            }
        }
        return Unit
    }

}
