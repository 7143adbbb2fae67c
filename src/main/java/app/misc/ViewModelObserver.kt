/*
 * For kind 2 it fills the settings fragment's four view model fields from the provider, registers
 * observers for network status, user fetch status and the user, and then starts a user fetch.
 * Other kinds do nothing.
 */
package app.misc

import app.payment.ui.UserViewModel
import app.payment.ui.VouchersViewModel
import app.region.RegionViewModel
import app.trip.TripHistoryViewModel
import app.viewmodel.ScopedViewModelProvider
import com.miroza.android.settings.SettingsFragment
import network.fetch.FetchingManager

/**
 * Sets up a screen's view models and observers once the fetching manager is known; [kind] picks
 * the screen (2: settings).
 */
class ViewModelObserver(val target: Any, val kind: Int) : (ScopedViewModelProvider, FetchingManager) -> Unit {
    override fun invoke(provider: ScopedViewModelProvider, manager: FetchingManager) {
        when (kind) {
            2 -> {
                val fragment = target as SettingsFragment
                // viewLifecycleOwner throws while the fragment has no view, so this must run
                // between onCreateView and onDestroyView; the observers stop with that view.
                val owner = fragment.viewLifecycleOwner
                fragment.userViewModel = provider.getViewModel(UserViewModel::class.java)
                fragment.vouchersViewModel = provider.getViewModel(VouchersViewModel::class.java)
                fragment.regionViewModel = provider.getViewModel(RegionViewModel::class.java)
                fragment.tripHistoryViewModel = provider.getViewModel(TripHistoryViewModel::class.java)
                // Observers are added after the view models are assigned, since the lines below
                // read fragment.userViewModel.
                manager.networkMonitor.observe(owner, fragment::onOnline)
                fragment.userViewModel.fetcher.statusLiveData.observe(owner, fragment::onFetchingUser)
                fragment.userViewModel.getUserLiveData().observe(owner, fragment::onUserFound)
                // The stored user shows at once; the fetch refreshes it.
                fragment.userViewModel.fetchCurrentUser()
            }
        }
    }
}
