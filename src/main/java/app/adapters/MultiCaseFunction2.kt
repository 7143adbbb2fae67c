@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.adapters

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.callbacks.FragmentClickListener
import app.callbacks.ReportScreen
import app.compose.ComposeUpdateScope
import app.form.mapper.SwitchFunction1
import app.misc.ComposableHelper
import app.payment.ui.UserViewModel
import app.support.ReportViewModel
import app.trip.FetchJustFinishedTrips
import app.ui.lambdas2.TextComposable
import app.ui.layout.ModifierComposable
import app.viewmodel.FetchStatusObserver
import app.viewmodel.NamedCallback
import app.viewmodel.ScopedViewModelProvider
import app.viewmodel.ValueObserver
import com.miroza.android.login.CodeVerifiedFragment
import com.miroza.android.login.NewPhoneNumberFragment
import com.miroza.android.report.ReportVehicleFragment
import com.miroza.android.trip.LastEndedTripsFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import network.fetch.FetchingManager

/**
 * Two-argument callback whose behaviour is selected by [kind]: composable restarts,
 * fragment observer setup, or the flow emission context check.
 */
class MultiCaseFunction2(
    val target: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    // The middle argument is ignored.
    constructor(target: Any?, unusedKind: Int, kind: Int) : this(target, kind)

    /**
     * Returns an Int only for the context-check branch; every other kind returns Unit, so callers
     * must know which kind they built.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val owner = target
        when (kind) {
            0 -> {
                // Composable restart: p1 is the Composer and p2 the changed flags, both cast so a
                // wrong caller fails fast with ClassCastException.
                val composer = p1 as Composer
                p2 as Int
                // The changed mask is always rebuilt from a fixed 1 rather than from p2, so the
                // incoming flags are cast but never used.
                val changed = ComposeUpdateScope.updateChangedFlags(1)
                ComposableHelper.ClickableContent(owner as Function0<Unit?>, composer, changed)
            }

            1 -> {
                val composer = p1 as Composer
                p2 as Int
                val changed = ComposeUpdateScope.updateChangedFlags(1)
                ModifierComposable.Content(owner as Modifier, composer, changed)
            }

            // Wires every observer to the activity, not the fragment, so they stay active until
            // the activity is destroyed.
            2 -> {
                val provider = p1 as ScopedViewModelProvider
                val fetchingManager = p2 as FetchingManager
                val fragment = owner as ReportVehicleFragment
                val activity = fragment.requireActivity()
                val internetObserver = ReportVehicleFragment.InternetStatusObserver(fragment)
                fetchingManager.networkMonitor.observe(activity, internetObserver)
                val fetchStatus = fetchingManager.fetchStatus
                val statusActivity = fragment.requireActivity()
                val networkObserver = ReportVehicleFragment.NetworkStateObserver(fragment)
                fetchStatus.observe(statusActivity, networkObserver)
                // The view model is stored on the fragment before its status is observed, so the
                // observer can read it back through the fragment.
                val reportViewModel = provider.getViewModel(ReportViewModel::class.java)
                fragment.reportViewModel = reportViewModel
                reportViewModel.resource.status.observe(
                    fragment.requireActivity(),
                    ReportVehicleFragment.SubmissionStatusObserver(fragment)
                )
                val uploadViewModel = provider.getViewModel(ReportScreen::class.java)
                fragment.uploadReportPhotoViewModel = uploadViewModel
                val uploadedFile = uploadViewModel.resource.data
                val fileActivity = fragment.requireActivity()
                val fragmentClass = ReportVehicleFragment::class.java
                val namedCallback = NamedCallback(fragmentClass.name, fragment::onUploadedFile)
                uploadedFile.observe(fileActivity, namedCallback)
                // Read back through the fragment property just set, so this is the same instance
                // as uploadViewModel.
                val uploadStatus = fragment.uploadReportPhotoViewModel.resource.status
                val uploadActivity = fragment.requireActivity()
                val statusObserver = FetchStatusObserver(fragment::onFileUploadingStatus)
                uploadStatus.observe(uploadActivity, statusObserver)
            }

            3 -> {
                val composer = p1 as Composer
                p2 as Int
                val changed = ComposeUpdateScope.updateChangedFlags(1)
                TextComposable.Content(owner as String, composer, changed)
            }

            // Observers are registered before runTask, so the first trips and status updates from
            // the fetch are not missed.
            4 -> {
                val provider = p1 as ScopedViewModelProvider
                val fetchingManager = p2 as FetchingManager
                val fragment = owner as LastEndedTripsFragment
                val activity = fragment.requireActivity()
                val onOnline = fragment::onOnline
                val networkObserver = LastEndedTripsFragment.NetworkStateObserver(onOnline)
                fetchingManager.networkMonitor.observe(activity, networkObserver)
                val fetchStatus = fetchingManager.fetchStatus
                val statusActivity = fragment.requireActivity()
                val statusObserver = LastEndedTripsFragment.FetchingStatusObserver(fragment)
                fetchStatus.observe(statusActivity, statusObserver)
                val tripViewModel = fragment.tripViewModel.value
                val foundTrips = tripViewModel.tripsState.trips
                val tripsActivity = fragment.requireActivity()
                val tripsObserver = ValueObserver(fragment::onTripsFound)
                foundTrips.observe(tripsActivity, tripsObserver)
                tripViewModel.resource.status.observe(
                    fragment.requireActivity(),
                    LastEndedTripsFragment.TripsEventObserver(fragment)
                )
                val receiptViewModel = fragment.receiptViewModel
                val receiptStatus = receiptViewModel.value.resource.status
                val receiptActivity = fragment.requireActivity()
                val emailObserver = LastEndedTripsFragment.EmailSentObserver(fragment)
                receiptStatus.observe(receiptActivity, emailObserver)
                val value = tripViewModel
                // Starts the fetch under the name "TRIP_FINISHED"; this runs every time kind 4 is
                // invoked.
                value.runTask("TRIP_FINISHED", FetchJustFinishedTrips(value, null))
            }

            5 -> {
                val provider = p1 as ScopedViewModelProvider
                val fetchingManager = p2 as FetchingManager
                val fetchStatus = fetchingManager.fetchStatus
                val fragment = owner as CodeVerifiedFragment
                val activity = fragment.requireActivity()
                val fetchObserver = CodeVerifiedFragment.FetchingStateObserver(fragment)
                fetchStatus.observe(activity, fetchObserver)
                val userViewModel = provider.getViewModel(UserViewModel::class.java)
                fragment.userViewModel = userViewModel
                userViewModel.resource.status.observe(
                    fragment.requireActivity(),
                    CodeVerifiedFragment.UserFetchObserver(fragment)
                )
                // Reads userData only after userViewModel is assigned, because it goes through the
                // fragment property.
                val user = fragment.userViewModel.userData()
                val userActivity = fragment.requireActivity()
                val mapper = SwitchFunction1(10)
                val userObserver = CodeVerifiedFragment.UserObserver(mapper)
                user.observe(userActivity, userObserver)
                val viewModel = fragment.userViewModel
                // The user load starts after both the status and the user observers are attached,
                // so its results reach them.
                viewModel.loadUser()
                val binding = fragment.binding
                // The binding can be null when the view is not created, in which case the click
                // listener is simply not set.
                if (binding != null) {
                    val button = binding.actionButton
                    val clickListener = FragmentClickListener(fragment, 8)
                    button.setOnClickListener(clickListener)
                }
            }

            6 -> {
                val provider = p1 as ScopedViewModelProvider
                val fetchingManager = p2 as FetchingManager
                val fragment = owner as NewPhoneNumberFragment
                val activity = fragment.requireActivity()
                val onlineObserver = NewPhoneNumberFragment.OnlineStatusObserver(fragment)
                fetchingManager.networkMonitor.observe(activity, onlineObserver)
                val loginState = fragment.viewModel.loginState
                val stateActivity = fragment.requireActivity()
                val loginObserver = NewPhoneNumberFragment.LoginStateObserver(fragment)
                loginState.observe(stateActivity, loginObserver)
                val viewModel = fragment.viewModel
                // Initialization runs last so the login state observer already sees its first
                // change.
                viewModel.initialize()
            }

            else -> {
                // Counts context elements matching the collector's context and rejects
                // emissions that come from a coroutine other than the collecting one.
                val count = p1 as Int
                // Fold step over the emission context: p1 is the running count, p2 the current
                // element; owner is the SafeCollector.
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = (owner as SafeCollector<*>).collectContext[key]
                val result: Int
                // Jobs are compared by ancestry rather than identity, because an emission inside a
                // scoped child coroutine still belongs to the collector.
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var emissionParent: Job? = element as Job
                    // Climbs through ScopeCoroutine parents only; it stops at the collecting job,
                    // at a non-scope job, or when the chain runs out at null.
                    while (true) {
                        if (emissionParent == null) {
                            break
                        }
                        if (emissionParent === collectJob || emissionParent !is ScopeCoroutine<*>) {
                            break
                        }
                        emissionParent = emissionParent.parentHandle?.parent
                    }
                    // If the walk did not land on the collector's own job, the emission came from
                    // another coroutine and is rejected.
                    if (emissionParent !== collectJob) {
                        val s = "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ${emissionParent}, expected child of ${collectJob}.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        throw IllegalStateException(s)
                    }
                    // A Job key counts only when the collector also had a job; two contexts
                    // without jobs add nothing.
                    result = if (collectJob != null) count + 1 else count
                } else {
                    // Int.MIN_VALUE marks a mismatch so the final count can never equal the
                    // collector's element count, e.g. MIN_VALUE + 3 stays negative.
                    result = if (element !== collectElement) Int.MIN_VALUE else count + 1
                }
                return result
            }
        }
        return Unit
    }
}
