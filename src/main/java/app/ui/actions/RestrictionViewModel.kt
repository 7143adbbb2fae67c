package app.ui.actions

import com.miroza.android.restriction.model.Restriction
import network.fetch.NetworkViewModel

/**
 * Holds the fetched restriction; the 0 is passed unchanged to NetworkViewModel.
 */
class RestrictionViewModel : NetworkViewModel<Restriction>(0)
