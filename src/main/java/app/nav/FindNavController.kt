package app.nav

import android.view.View
import androidx.navigation.NavController

/** Finds a nav controller or throws if one can't be found for this view. */
fun findNavController(view: View): NavController {
    // Walks from this view up through its parents and returns the first controller found, so the
    // nearest one wins.
    return generateSequence(view, ParentViewGetter)
        .mapNotNull(navControllerOf)
        .firstOrNull()
        ?: throw IllegalStateException("View $view does not have a NavController set")
}
