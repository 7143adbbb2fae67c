/*
 * changePlan builds a ChangePlanSuspend bound to this view model and runs it at once.
 */
package app.payment.ui

import com.miroza.android.payment.model.AvailablePlanApplication
import network.fetch.NetworkViewModel

class ChangePlanViewModel : NetworkViewModel<Unit>() {

    suspend fun changePlan(application: AvailablePlanApplication) = ChangePlanSuspend(this, application)()
}
