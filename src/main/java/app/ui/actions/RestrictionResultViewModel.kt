package app.ui.actions

import com.miroza.android.restriction.model.RestrictionResult
import network.fetch.NetworkViewModel

/**
 * Holds the state for submitting a restriction result; the 0 is passed unchanged to
 * NetworkViewModel.
 */
class RestrictionResultViewModel : NetworkViewModel<RestrictionResult>(0)
