/*
 * Click action that opens the training menu from the start-ride screen.
 */
package app.ride.ui

import androidx.navigation.fragment.findNavController
import com.miroza.android.R
import com.miroza.android.network.model.APIError
import com.miroza.android.ride.StartRideFragment

/**
 * The start screen's button when the server asks for training first: on to the training menu.
 */
class Callback(private val fragment: StartRideFragment, private val apiError: APIError) : () -> Unit {
    override fun invoke() {
        // findNavController throws on a fragment that is not attached, so a late click after
        // leaving the screen does nothing.
        if (!fragment.isAdded) return
        val navController = fragment.findNavController()
        // The action is defined from the start-ride destination only. Navigating it from anywhere
        // else, for example after a double tap has already left, would throw.
        if (navController.currentDestination?.id == R.id.startRideFragment) {
            navController.navigate(R.id.action_startRideFragment_to_trainingMenuFragment)
        }
    }
}
