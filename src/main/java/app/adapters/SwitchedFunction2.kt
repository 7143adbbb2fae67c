/*
 * Provides a two-argument function selected by kind. Kinds 0 and 1 render captured content with
 * the composer from p1, and kind 2 forwards a ResolvableString and a Boolean to a captured
 * customersheet object. Every other kind wires a NewPhoneUpdateFragment's observers and view
 * models from a ScopedViewModelProvider and a FetchingManager.
 */
package app.adapters

import A1.L0_2
import Bc.O_2
import app.login.LoginStateViewModel
import app.login.PhoneCredentialViewModel
import app.payment.ui.UserViewModel
import app.viewmodel.ScopedViewModelProvider
import com.miroza.android.login.NewPhoneUpdateFragment
import network.fetch.FetchingManager
import com.stripe.android.core.strings.ResolvableString
import kotlin.jvm.functions.Function2

class SwitchedFunction2(val captured: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as P0.j_2
                O_2.e(captured as String, composer, L0_2.v(1))
            }
            1 -> Gc.b_2.a(captured as Gc.j_2, p1 as P0.j_2, L0_2.v(1))
            2 -> (captured as com.stripe.android.customersheet.h_2).r(com.stripe.android.customersheet.d_2.p_2(p1 as ResolvableString, p2 as Boolean))
            else -> {
                val provider = p1 as ScopedViewModelProvider
                val fetchingManager = p2 as FetchingManager
                // All four observers use captured.a0() as their owner. firebaseUpdater is assigned
                // just before its stateLiveData is observed, so that order must hold.
                fetchingManager.fetchStatus.observe((captured as NewPhoneUpdateFragment).a0(), NewPhoneUpdateFragment.FetchingStatusObserver(captured))
                fetchingManager.networkMonitor.observe(captured.a0(), NewPhoneUpdateFragment.EventObserver(captured))
                captured.userViewModel = provider.getViewModel(UserViewModel::class.java)
                (captured.viewModel.value as PhoneCredentialViewModel).credentialLiveData.observe(captured.a0(), NewPhoneUpdateFragment.CredentialObserver(captured))
                captured.firebaseUpdater = provider.getViewModel(LoginStateViewModel::class.java)
                captured.firebaseUpdater.stateLiveData.observe(captured.a0(), NewPhoneUpdateFragment.UpdateStateObserver(captured))
            }
        }
        return Unit
    }

    /**
     * The middle int is ignored, and only captured and kind are kept.
     */
    constructor(captured: Any?, i: Int, kind: Int) : this(captured, kind)
}
