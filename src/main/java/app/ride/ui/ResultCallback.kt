/*
 * Adapts three unrelated result handlers to one Function1, with kind choosing the body and each
 * body casting owner, callback and the argument to the types it needs. Kind 0 handles a
 * module-availability response for CameraScanFragment, kind 1 passes a focus change to a
 * FocusListener, and any other kind unlocks owner as an OwnerLock.
 */
package app.ride.ui

import app.analytics.AnalyticsEvent
import app.callbacks.DispatchingFunction1
import app.helpers.InfoWindowHelper
import app.listeners.FunctionListener
import app.sync.OwnerLock
import app.ui.focus.FocusSnapshot
import app.ui.input.FocusListener
import app.ui.input.FocusTarget
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse

// kind selects which callback body runs
class ResultCallback(val kind: Int, val owner: Any?, val callback: Any?) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val response: ModuleAvailabilityResponse = p1 as ModuleAvailabilityResponse
                // Nothing happens when the modules are available; otherwise
                // BARCODE_SCANNER_MISSING is logged and an install of the camera view model's
                // scanner module is requested.
                if (!response.areModulesAvailable()) {
                    val instance: CameraScanFragment = owner as CameraScanFragment
                    instance.analytics.logEnumEvent(AnalyticsEvent.BARCODE_SCANNER_MISSING)
                    val result: MutableList<Any> = ArrayList()
                    result.add(instance.getCameraViewModel().scannerModule())
                    val infoWindowHelper = InfoWindowHelper(
                        result,
                        callback as CameraScanFragment.ModuleInstallListener
                    )
                    // Success and failure of the install request are reported through listeners
                    // built around this same fragment.
                    instance.moduleInstallClient.requestModuleInstall(
                        infoWindowHelper
                    ).addOnSuccessListener(
                        FunctionListener(
                            DispatchingFunction1(instance, 1),
                            3
                        )
                    ).addOnFailureListener(
                        MarkerIconProvider(
                            instance,
                            1
                        )
                    )
                }

            }
            1 -> {
                val newFocus = p1 as FocusSnapshot
                val fragment = this.owner as FocusTarget
                // The focus change is dropped when host is null or callback is null; otherwise
                // isFocused picks onFocusGained or onFocusLost.
                if (fragment.host != null) {
                    (callback as FocusListener?)?.let {
                        if (newFocus.isFocused()) {
                            it.onFocusGained(fragment)
                        } else {
                            it.onFocusLost(fragment)
                        }
                    }
                }
            }
            else -> {
                (owner as OwnerLock).unlock(null)
            }
        }

    }
}
