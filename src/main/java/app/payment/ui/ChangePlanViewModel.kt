package app.payment.ui

import network.fetch.NetworkViewModel

/**
 * Network view model for the plan change request, which yields no result value.
 */
class ChangePlanViewModel : NetworkViewModel<Unit>()
