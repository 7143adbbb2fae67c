package app.payment.ui

import com.miroza.android.payment.model.AvailablePlan
import network.fetch.NetworkViewModel

/**
 * Network view model whose result is the list of available plans.
 */
class AvailablePlansViewModel : NetworkViewModel<List<AvailablePlan>>()
