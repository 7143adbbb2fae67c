/*
 * A no-argument callback that calls navigateToRide on the map fragment's navigation helper,
 * passing the fragment itself.
 */
package app.misc

import com.miroza.android.map.MapFragment

/**
 * The active-trips sheet's add-ride button: the sheet gives way to the scanner, to start another
 * ride beside the ongoing ones.
 */
class DismissSheetAction(val fragment: MapFragment, val kind: Int) : () -> Unit {
    override fun invoke() = fragment.mapFragmentNavigation.navigateToRide(fragment)
}
