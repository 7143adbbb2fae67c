/*
 * Shows the user's currently valid vouchers in a swipe-to-refresh list and reacts to voucher data,
 * connectivity and error events from VouchersViewModel. onViewCreated subscribes four LiveData
 * streams on the view lifecycle. Voucher lists go to onActiveVouchers, which drops expired items,
 * switches between the list and the empty view, and may warn about the soonest expiry. Refreshes
 * start from the swipe gesture or the options menu; both go through refreshData, which hides the
 * content and asks the view model to fetch. Data, offline and most error outcomes stop the spinner
 * again, while MenuHelper keeps the latest FetchingStatus for the options menu.
 */
package com.miroza.android

import formatting.DateFormatHelper
import androidx.transition.TransitionInflater
import L3.MenuHelper
import app.viewmodel.Event
import app.viewmodel.withViewModel
import com.miroza.android.databinding.FragmentVouchersBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.miroza.android.payment.model.Voucher
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Date
import java.util.Locale
import network.fetch.FetchingStatus
import network.ErrorEvent
import app.payment.ui.VoucherAdapter as VouchersAdapter
import app.payment.ui.VouchersViewModel

class VouchersFragment : Fragment() {
    /**
     * Activity-scoped view model delegate; refreshData reads its value to start a fetch, while the
     * observers are attached through withViewModel in onViewCreated.
     */
    val viewModelDelegate = activityViewModels<VouchersViewModel>()

    /**
     * Assigned in onCreateView; it is nullable, so every view access uses safe calls and does
     * nothing when no view is bound.
     */
    private var binding: FragmentVouchersBinding? = null

    /**
     * Both are lateinit and assigned in onViewCreated; onActiveVouchers writes to viewAdapter, so
     * it relies on that assignment having run.
     */
    private lateinit var viewManager: LinearLayoutManager
    private lateinit var viewAdapter: VouchersAdapter

    /**
     * Stores the FetchingStatus set in onNetworkState and creates, prepares and handles the
     * options menu.
     */
    private val menuHelper = MenuHelper(3, false)
    /**
     * Used in onActiveVouchers for the hours until the soonest expiry and a relative-time label.
     */
    private val timeHelper = DateFormatHelper(10)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TransitionInflater.from(requireContext()).apply {
            exitTransition = inflateTransition(android.R.transition.slide_left)
            enterTransition = inflateTransition(android.R.transition.slide_right)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this the framework would not call the options menu callbacks below for this
        // fragment.
        setHasOptionsMenu(true)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = FragmentVouchersBinding.bind(inflater.inflate(R.layout.fragment_vouchers, container, false))
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and are not duplicated when a new view is created.
        activity.withViewModel {
            getViewModel(VouchersViewModel::class.java).run {
                networkStatus.observe(viewLifecycleOwner, ::onNetworkState)
                isOnline.observe(viewLifecycleOwner, ::onOnline)
                statusEvent.observe(viewLifecycleOwner, ::onResourceStatus)
                currentList.observe(viewLifecycleOwner, ::onActiveVouchers)
            }
        }

        // use a linear layout manager
        viewManager = LinearLayoutManager(context)
        viewAdapter = VouchersAdapter()
        binding?.activeVouchers?.apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }

        // Both the swipe gesture and the options menu route to refreshData, so the loading state
        // is the same either way.
        binding?.swipeToRefresh?.setOnRefreshListener { refreshData() }
        binding?.swipeToRefresh?.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menuHelper.createOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs again after invalidateOptionsMenu in onNetworkState, letting the helper reflect the
        // new fetching status.
        menuHelper.prepareOptionsMenu(menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        menuHelper.handleOptionsItem(item, ::refreshData)

    /**
     * Hides both the list and the empty view while loading; they reappear through showList or
     * onActiveVouchers when the observed data arrives. Always returns true so the menu item
     * counts as handled.
     */
    fun refreshData(): Boolean {
        binding?.activeVouchers?.visibility = View.GONE
        binding?.missingContentView?.visibility = View.GONE
        binding?.swipeToRefresh?.isRefreshing = true
        viewModelDelegate.value.fetchActiveVouchers()
        return true
    }

    /**
     * A null status is ignored; otherwise it is stored and the menu is invalidated so
     * onPrepareOptionsMenu runs again with it.
     */
    private fun onNetworkState(status: FetchingStatus?) {
        status?.let {
            menuHelper.fetchingStatus = it
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * Common end of loading for data and most error outcomes: list shown, empty view hidden,
     * spinner stopped; after an error the list keeps whatever items it last had.
     */
    fun showList() {
        binding?.activeVouchers?.visibility = View.VISIBLE
        binding?.missingContentView?.visibility = View.GONE
        binding?.swipeToRefresh?.isRefreshing = false
    }

    // shows a long snackbar on the fragment's view and reports a failure to Crashlytics
    private fun showSnackbar(message: String) {
        try {
            view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
        } catch (e: IllegalArgumentException) {
            // Snackbar.make throws IllegalArgumentException when it finds no suitable parent for
            // the view, so the failure is recorded instead of crashing.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun onOnline(event: Event<Boolean>?) {
        // Only content returned by getContentIfNotHandled is acted on; a null result skips the
        // whole handler.
        event?.getContentIfNotHandled("any")?.let { isOnline ->
            if (!isOnline) { // show a notification if user is offline
                // getString needs the fragment attached, so the snackbar is guarded, while
                // showList still runs to stop the spinner.
                if (isAdded && !isRemoving) {
                    showSnackbar(getString(R.string.all_error_internet_access))
                }
                showList()
            }
        }
    }

    private fun onResourceStatus(event: Event<Pair<*, ErrorEvent>>?) {
        // Only the ErrorEvent half of the pair is inspected; the first value is ignored.
        event?.getContentIfNotHandled("any")?.second?.let {
            when (it) {
                ErrorEvent.USER_NOT_LOGGED_IN, ErrorEvent.USER_NOT_SIGNED_UP -> {
                    // show logged out view
                    val navController = findNavController()

                    // Navigation to the logged-out screen happens only while the current
                    // destination is vouchersFragment; from any other destination a token error is
                    // ignored here.
                    navController.currentDestination?.let { currentDestination ->
                        if (currentDestination.id == R.id.vouchersFragment) {
                            // noProfileArgs is passed only for USER_NOT_SIGNED_UP, while
                            // USER_NOT_LOGGED_IN navigates with null arguments; this branch does
                            // not stop the spinner.
                            navController.navigate(
                                R.id.loggedOutFragment,
                                if (it == ErrorEvent.USER_NOT_SIGNED_UP) LoggedOutFragment.noProfileArgs else null
                            )
                        }
                    }
                }

                ErrorEvent.BAD_REQUEST,
                ErrorEvent.API_INCORRECT_USAGE -> {
                    showList()
                    // makeSnackbar may return null, in which case no message is shown.
                    it.makeSnackbar(this, R.string.all_error_service_retry)?.show()
                }

                ErrorEvent.NETWORK_ERROR,
                ErrorEvent.READ_TIMEOUT_ERROR -> {
                    showList()
                    // requireView throws when no view exists; the view-lifecycle observer only
                    // delivers while the view is alive. Error values not listed below fall to the
                    // empty else branch and leave the UI, spinner included, unchanged.
                    Snackbar.make(requireView(), getString(R.string.all_error_network), Snackbar.LENGTH_LONG).show()
                }

                ErrorEvent.SERVER_ERROR,
                ErrorEvent.BAD_GATEWAY -> {
                    showList()
                    Snackbar.make(requireView(), getString(R.string.all_error_service_retry), Snackbar.LENGTH_LONG).show()
                }

                else -> {}
            }
        }
    }

    /**
     * Expiry is compared with the current time on each call, and a voucher expiring exactly now
     * counts as expired. Example: one voucher expired yesterday and one expires in 5 hours, so
     * only the second is listed, and 5 < 24 triggers the warning; if all have expired, the empty
     * view shows and no warning appears.
     */
    fun onActiveVouchers(vouchers: List<Voucher>) {
        // user only cares about vouchers which are valid right now
        val vouchersValidNow = vouchers.filter { it.expires.after(Date()) }
        // display adapter items
        viewAdapter.vouchers = vouchersValidNow
        // The whole list is replaced, so every row is redrawn.
        viewAdapter.notifyDataSetChanged()
        if (vouchersValidNow.isEmpty()) {
            binding?.activeVouchers?.visibility = View.GONE
            binding?.missingContentView?.visibility = View.VISIBLE
            binding?.swipeToRefresh?.isRefreshing = false
        } else {
            showList()
        }

        // find the soonest expiring item aside from ones already expired
        vouchers.filter { it.expires.after(Date()) }
            .minByOrNull { it.expires }
            ?.let { vouchersExpiringFirst ->
                // compute hours till expired
                val hours = timeHelper.hoursUntil(vouchersExpiringFirst.expires)
                // if it expires in less than 24 hours, show a message
                val relativeTimeString =
                    timeHelper.formatRelativeTime(
                        context = requireContext(),
                        time = vouchersExpiringFirst.expires,
                        hours = hours
                    )
                // hours can be null, in which case no message is shown; 23 hours shows the
                // warning, 30 hours does not.
                if (hours != null && hours < 24) {
                    showSnackbar(getString(
                        R.string.payment_voucher_expiring_soon,
                        vouchersExpiringFirst.formattedRemainingValue,
                        vouchersExpiringFirst.type.lowercase(Locale.US),
                        relativeTimeString)
                    )
                }
            }
    }

    /**
     * Observer adapters that forward to the private handlers; as nested classes they can reach
     * those private members.
     */
    class OnlineObserver(private val fragment: VouchersFragment) : Observer<Event<Boolean>?> {
        override fun onChanged(value: Event<Boolean>?) = fragment.onOnline(value)
    }

    class NetworkStateObserver(private val fragment: VouchersFragment) : Observer<FetchingStatus?> {
        override fun onChanged(value: FetchingStatus?) = fragment.onNetworkState(value)
    }

    class ResourceStatusObserver(private val fragment: VouchersFragment) : Observer<Event<Pair<*, ErrorEvent>>?> {
        override fun onChanged(value: Event<Pair<*, ErrorEvent>>?) = fragment.onResourceStatus(value)
    }
}
