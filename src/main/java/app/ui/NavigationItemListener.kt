/*
 * Handles a navigation menu selection by passing it to NavigationUI with the given controller, and
 * when navigation succeeds, dismisses the container that shows the menu.
 */
package app.ui

import android.view.MenuItem
import android.view.View
import com.google.android.material.navigation.NavigationView
import androidx.customview.widget.Openable
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI

class NavigationItemListener(val navController: Any?, val navigationView: Any?) : NavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        val navController = navController as NavController
        val view: View = navigationView as NavigationView

        // The result is returned unchanged, so a false result leaves the selection unhandled and
        // the container open.
        val handled = NavigationUI.onNavDestinationSelected(item, navController)

        // After navigating, close the drawer or hide the bottom sheet holding the menu
        if (handled) {
            val parent = view.parent
            // An Openable parent takes priority; the bottom sheet lookup runs only otherwise, and
            // does nothing when no behaviour is found.
            if (parent is Openable) {
                val drawerLayout = parent as Openable
                drawerLayout.close()
            } else {
                val bottomSheet = NavigationUI.findBottomSheetBehavior(view)
                bottomSheet?.setState(5)
            }
        }

        return handled
    }
}
