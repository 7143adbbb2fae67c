package L3

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.miroza.android.R
import network.fetch.FetchingStatus

/**
 * The refresh menu of a list screen: its item shows a progress wheel instead of the icon while a
 * fetch runs, and a tap on it refreshes. [showAsAction] is how the item sits in the app bar.
 */
class MenuHelper(private val showAsAction: Int, private var refreshing: Boolean) {

    /** The latest fetching status; the menu must be invalidated for the item to follow it. */
    var fetchingStatus: FetchingStatus? = null
        set(value) {
            field = value
            refreshing = value?.isFetching ?: false
        }

    fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_refresh, menu)
        menu.findItem(R.id.refresh)?.setShowAsAction(showAsAction)
    }

    fun prepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.refresh) ?: return
        if (!refreshing) {
            item.actionView = null
        } else if (item.actionView == null) {
            item.setActionView(R.layout.menu_progress)
        }
    }

    /** Refreshes on the refresh item; any other item is not handled here. */
    fun handleOptionsItem(item: MenuItem, refresh: () -> Boolean): Boolean =
        if (item.itemId == R.id.refresh) refresh() else false

    fun inflate(menu: Menu, inflater: MenuInflater) = createOptionsMenu(menu, inflater)

    fun prepare(menu: Menu) = prepareOptionsMenu(menu)

    fun onItemSelected(item: MenuItem, refresh: () -> Boolean): Boolean = handleOptionsItem(item, refresh)
}
