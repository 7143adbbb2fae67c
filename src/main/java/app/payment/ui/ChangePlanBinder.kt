/*
 * Wires the change-plan fragment to its network state and view models when called with a provider
 * and a fetching manager. Two observers follow connectivity and overall fetch status. The binder
 * then gets the photo-upload, change-plan and user view models from the provider and stores them
 * on the fragment. It also observes the upload and plan-change fetchers, so upload errors,
 * uploaded photos and plan-update status reach the fragment.
 */
package app.payment.ui

import app.viewmodel.FetchStatusObserver
import app.viewmodel.NamedCallback
import app.viewmodel.ScopedViewModelProvider
import com.miroza.android.payment.ChangePlanFragment
import com.miroza.android.payment.ChangePlanFragment.NetworkStateObserver
import com.miroza.android.payment.ChangePlanFragment.OnlineStatusObserver
import com.miroza.android.payment.ChangePlanFragment.UpdatingPlanObserver
import network.fetch.FetchingManager
import viewmodel.PhotoHandler

class ChangePlanBinder(private val fragment: ChangePlanFragment) : (ScopedViewModelProvider, FetchingManager) -> Unit {
    override fun invoke(provider: ScopedViewModelProvider, fetchingManager: FetchingManager) {
        // Observed with the fragment's view lifecycle owner, so the observers stop with that lifecycle.
        fetchingManager.networkMonitor.observe(
            fragment.viewLifecycleOwner,
            OnlineStatusObserver(
                fragment
            )
        )
        // This tracks the manager's overall fetch status, which is separate from the
        // per-view-model fetchers observed below.
        fetchingManager.fetchStatus.observe(
            fragment.viewLifecycleOwner,
            NetworkStateObserver(
                fragment
            )
        )
        // This must be assigned before the next line, because PhotoHandler is built with it and
        // its fetcher is observed after that.
        fragment.uploadIdentificationPhotoViewModel = provider.getViewModel(
            PhotoUploadViewModel::class.java
        )
        fragment.photoHandler = PhotoHandler(fragment.requireContext(), fragment.uploadIdentificationPhotoViewModel)
        fragment.uploadIdentificationPhotoViewModel.fetcher
            .statusLiveData.observe(
                fragment.viewLifecycleOwner,
                FetchStatusObserver(
                    fragment::onUploadError
                )
            )
        // NamedCallback tags this result observer with the fragment's class name and passes each
        // upload result to onPhotoUploaded.
        fragment.uploadIdentificationPhotoViewModel.fetcher
            .resultLiveData
            .observe(
                fragment.viewLifecycleOwner,
                NamedCallback(
                    ChangePlanFragment::class.java.name,
                    fragment::onPhotoUploaded
                )
            )
        // It is assigned before its fetcher's status is observed, and UpdatingPlanObserver gets
        // the fragment to report plan-update progress.
        fragment.changePlanViewModel =
            provider.getViewModel(ChangePlanViewModel::class.java)
        fragment.changePlanViewModel.fetcher
            .statusLiveData.observe(
                fragment.viewLifecycleOwner,
                UpdatingPlanObserver(
                    fragment
                )
            )
        // This is only stored on the fragment; the binder attaches no observer to it.
        fragment.userViewModel = provider.getViewModel(UserViewModel::class.java)
    }
}
