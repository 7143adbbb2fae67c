package app.ui

import android.view.MenuItem
import android.view.View
import com.google.android.material.navigation.NavigationView
import app.nav.TripSupportUpdateAction
import navigation.NavigationHelpers
import widget.DismissibleContainer

class NavigationItemListener(val navController: Any?, val navigationView: Any?) : NavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        val navController = navController as TripSupportUpdateAction
        val view: View = navigationView as NavigationView

        // The menu is closed only when navigation succeeded; an unhandled item leaves the drawer
        // or sheet open.
        val handled = NavigationHelpers.navigateTo(item, navController)

        // After navigating, close the drawer or hide the bottom sheet holding the menu
        if (handled) {
            val parent = view.parent
            if (parent is DismissibleContainer) {
                val drawerLayout = parent as DismissibleContainer
                drawerLayout.close()
            } else {
                val bottomSheet = NavigationHelpers.findBottomSheet(view)
                // 5 is the BottomSheetBehavior hidden state; a view without a bottom sheet is left
                // as is.
                bottomSheet?.K(5)
            }
        }

        return handled
    }
}
