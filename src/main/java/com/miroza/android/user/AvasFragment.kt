/*
 * Shows a screen with one switch that mirrors the current user's avasEnabled flag and reacts to
 * network and update events. Two view models scoped to the activity supply LiveData-style streams.
 * The fragment observes them for the lifetime of its view and writes their results into the switch
 * and the options menu. The shared flag isSwitchListenerEnabled is cleared around every
 * programmatic switch change. binding must be set in onCreateView before onViewCreated attaches
 * the switch listener and the observers that read it.
 */
package com.miroza.android.user

import androidx.transition.TransitionInflater
import L3.MenuHelper
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.viewmodel.Event
import app.viewmodel.withViewModel
import androidx.viewbinding.ViewBindings
import app.ui.binding.CoordinatorContentBinding
import a6.AvasStateHolder
import a6.AvasSwitchListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miroza.android.login.model.FlamingoUser
import app.map.OfflineBottomSheet
import network.ErrorEvent
import network.fetch.FetchingStatus
import app.payment.ui.UserViewModel

class AvasFragment : Fragment() {
    /**
     * Both view models come from the activity's store, so fragments of the same activity get the
     * same instances. They are created on first access, and requireActivity throws if the fragment
     * is not attached at that moment.
     */
    val avasViewModel: AvasStateHolder by createViewModelLazy(
        viewModelClass = AvasStateHolder::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    val userViewModel: UserViewModel by createViewModelLazy(
        viewModelClass = UserViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * NetworkStateObserver writes fetchingStatus here and then invalidates the options menu, so
     * onPrepareOptionsMenu runs again and hands the menu to this helper.
     */
    val menuHelper = MenuHelper(3, false)

    // Set to false while the switch is changed programmatically, so the listener can skip those changes.
    var isSwitchListenerEnabled = true
    /**
     * Stays null until onCreateView succeeds; every later read goes through a safe cast, so code
     * that runs without a view simply does nothing.
     */
    var binding: CoordinatorContentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TransitionInflater.from(requireContext())
            .also {
                enterTransition = it.inflateTransition(android.R.transition.slide_left)
                exitTransition = it.inflateTransition(android.R.transition.slide_right)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_avas, container, false)
        // missingId always holds the ID checked last. When a lookup fails, the exception names the
        // first absent view. For example, if the description is found but the switch is not, the
        // message names avasSwitch.
        var missingId = ResourceIds.avasDescription
        if (ViewBindings.findChildViewById<MaterialTextView>(view, missingId) != null) {
            missingId = ResourceIds.avasSwitch
            val avasSwitch = ViewBindings.findChildViewById<SwitchMaterial>(view, missingId)
            if (avasSwitch != null) {
                missingId = ResourceIds.avasTitle
                if (ViewBindings.findChildViewById<MaterialTextView>(view, missingId) != null) {
                    // Only the switch and the root are kept; the description and title are checked
                    // for presence but never stored. The cast throws ClassCastException if the
                    // layout root is not a ConstraintLayout.
                    val root = view as ConstraintLayout
                    binding = CoordinatorContentBinding(1, avasSwitch, root)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            FirebaseAnalytics.getInstance(it)
            FirebaseCrashlytics.getInstance()
        }

        // Every observer is registered with viewLifecycleOwner, so delivery stops when the view is
        // destroyed and resumes for a newly created view.
        activity.withViewModel {
            avasViewModel.setFetchingManager(it)
            userViewModel.currentUserEventFlow.observe(viewLifecycleOwner, CurrentUserObserver(this@AvasFragment))
            avasViewModel.fetchingStatusFlow.observe(viewLifecycleOwner, NetworkStateObserver(this@AvasFragment))
            avasViewModel.updatingAvasStateFlow.observe(viewLifecycleOwner, UpdatingAvasObserver(this@AvasFragment))
            avasViewModel.updatedAvasStateFlow.observe(viewLifecycleOwner, UpdatedAvasObserver(this@AvasFragment))
            avasViewModel.onlineEventFlow.observe(viewLifecycleOwner, OnlineObserver(this@AvasFragment))
        }

        (binding?.content as SwitchMaterial?)?.setOnCheckedChangeListener(AvasSwitchListener(this))
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) = menuHelper.prepare(menu)

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) = menuHelper.inflate(menu, inflater)

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean = menuHelper.onItemSelected(item, ::refreshData)

    /**
     * Always reports the item as handled; it is the callback menuHelper receives for item
     * selection.
     */
    private fun refreshData(): Boolean = true

    class OnlineObserver(private val fragment: AvasFragment) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            // A null event or null payload returns early. A payload that is not a Boolean makes
            // the cast throw.
            val online = (value as Event<*>?)?.get("any") as Boolean? ?: return
            val tag = OfflineBottomSheet::class.java.name
            // When back online, an existing sheet is only asked to schedule its check. When
            // offline, a new sheet is shown only if none is already registered under the
            // class-name tag, which avoids stacking duplicates.
            if (online) {
                val bottomSheetFragment = fragment.parentFragmentManager.findFragmentByTag(tag) as? OfflineBottomSheet
                bottomSheetFragment?.scheduleOfflineCheck()
            } else if (fragment.parentFragmentManager.findFragmentByTag(tag) == null) {
                OfflineBottomSheet().show(fragment.parentFragmentManager, tag)
            }
        }
    }

    class NetworkStateObserver(private val fragment: AvasFragment) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            value?.let {
                // Only non-null values are applied, so a null emission leaves the last status in
                // place.
                fragment.menuHelper.fetchingStatus = value as FetchingStatus
                fragment.activity?.invalidateOptionsMenu()
            }
        }
    }

    class CurrentUserObserver(private val fragment: AvasFragment) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            (value as FlamingoUser?)?.let { user ->
                val avasEnabled = user.avasEnabled
                // The flag is cleared before isChecked is set and restored after it, so the change
                // listener sees this update as programmatic.
                fragment.isSwitchListenerEnabled = false
                (fragment.binding?.content as SwitchMaterial?)?.isChecked = avasEnabled
                fragment.isSwitchListenerEnabled = true
            }
        }
    }

    class UpdatedAvasObserver(private val fragment: AvasFragment) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            // Only the pair's second element, the updated user, is used; the first element is
            // ignored, and a null event or user leaves the switch untouched.
            val pair = (value as Event<*>?)?.get("any") as Pair<*, *>? ?: return
            (pair.second as FlamingoUser?)?.let { user ->
                val avasEnabled = user.avasEnabled
                fragment.isSwitchListenerEnabled = false
                (fragment.binding?.content as SwitchMaterial?)?.isChecked = avasEnabled
                fragment.isSwitchListenerEnabled = true
            }
        }
    }

    class UpdatingAvasObserver(private val fragment: AvasFragment) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            val pair = (value as Event<*>?)?.get("any") as Pair<*, *>? ?: return
            (pair.second as ErrorEvent?)
                ?.also {
                    it.toString()
                    // FETCHED_AND_STORED_RESOURCE counts as success; any other error event shows a
                    // snackbar and flips the switch.
                    if (it != ErrorEvent.FETCHED_AND_STORED_RESOURCE) {
                        it.createSnackbar(fragment, StringResourceIds.settings_avas_update_error)?.show()
                        // Revert the switch to its previous state after a failed update
                        fragment.isSwitchListenerEnabled = false
                        (fragment.binding?.content as SwitchMaterial?)?.isChecked?.let { checked ->
                            (fragment.binding?.content as SwitchMaterial?)?.isChecked = !checked
                        }
                        // The switch is set to the opposite of its current value. For example, if
                        // the user turned it on (true) and the update failed, it becomes false.
                        // The listener stays muted during the flip, so no new update request
                        // follows.
                        fragment.isSwitchListenerEnabled = true
                    }
                }
        }
    }
}
