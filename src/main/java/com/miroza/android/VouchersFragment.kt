package com.miroza.android

import B1.DateFormatHelper
import C3.TransitionBuilder
import L3.MenuHelper
import S5.Event
import S5.withActivity
import S6.makeSnackbar
import U4.FragmentVouchersBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.miroza.android.payment.model.Voucher
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Date
import java.util.Locale
import o5.FetchingStatus
import o5.ResourceStatus
import app.payment.ui.VouchersAdapter
import app.payment.ui.VouchersViewModel

class VouchersFragment : Fragment() {
    private val viewModelDelegate = activityViewModels<VouchersViewModel>()

    private var binding: FragmentVouchersBinding? = null

    private lateinit var viewManager: LinearLayoutManager
    private lateinit var viewAdapter: VouchersAdapter

    private val menuHelper = MenuHelper(3, false)
    private val timeHelper = DateFormatHelper(10)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TransitionBuilder(requireContext()).apply {
            M0(inflateTransition(android.R.transition.slide_left))
            L0(inflateTransition(android.R.transition.slide_right))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        val binding = FragmentVouchersBinding.bind(inflater.inflate(R.layout.fragment_vouchers, container, false))
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are tied to viewLifecycleOwner so they stop when the view is destroyed, even
        // though the view model is shared with the activity.
        withActivity(activity) {
            viewModelDelegate.value.run {
                networkStatus.observe(viewLifecycleOwner, ::onNetworkState)
                isOnline.observe(viewLifecycleOwner, ::onOnline)
                statusEvent.observe(viewLifecycleOwner, ::onResourceStatus)
                currentList.observe(viewLifecycleOwner, ::handleVoucherList)
            }
        }

        // use a linear layout manager
        viewManager = LinearLayoutManager(context)
        viewAdapter = VouchersAdapter()
        binding?.activeVouchers?.apply {
            // Fixed size assumes item changes never alter the RecyclerView's own dimensions.
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }

        binding?.swipeToRefresh?.setOnRefreshListener { refreshData() }
        binding?.swipeToRefresh?.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menuHelper.createOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        menuHelper.prepareOptionsMenu(menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        menuHelper.handleOptionsItem(item, ::refreshData)

    /**
     * Hides both the list and the empty view while loading; they reappear through showList or
     * handleVoucherList when the observed data arrives. Always returns true so the menu item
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
     * A null status is ignored; otherwise the menu is rebuilt so the helper can reflect the new
     * fetching status.
     */
    private fun onNetworkState(status: FetchingStatus?) {
        status?.let {
            menuHelper.fetchingStatus = it
            activity?.invalidateOptionsMenu()
        }
    }

    fun showList() {
        binding?.activeVouchers?.visibility = View.VISIBLE
        binding?.missingContentView?.visibility = View.GONE
        binding?.swipeToRefresh?.isRefreshing = false
    }

    // shows a long snackbar on the fragment's view and reports a failure to Crashlytics
    private fun showSnackbar(message: String) {
        // Snackbar.make throws IllegalArgumentException when no suitable parent view is found; the
        // exception is recorded instead of crashing, and a null view shows nothing.
        try {
            view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
        } catch (e: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun onOnline(event: Event<Boolean>?) {
        event?.getContentIfNotHandled("any")?.let { isOnline ->
            if (!isOnline) { // show a notification if user is offline
                // The offline snackbar depends on e0() and i0(), whose meaning is not shown here;
                // showList() still runs either way, so the refresh spinner always stops.
                if (e0() && !i0()) {
                    showSnackbar(getString(R.string.all_error_internet_access))
                }
                showList()
            }
        }
    }

    private fun onResourceStatus(event: Event<Pair<*, ResourceStatus>>?) {
        // Each status event is consumed once through getContentIfNotHandled, so a re-observed
        // LiveData after a configuration change does not repeat navigation or snackbars.
        event?.getContentIfNotHandled("any")?.second?.let {
            when (it) {
                ResourceStatus.INVALID_TOKEN, ResourceStatus.INVALID_CUSTOMER_TOKEN -> {
                    // show logged out view
                    val navController = findNavController()

                    // Navigation to the logged-out screen happens only while the current
                    // destination is endRideFragment; from any other destination a token error is
                    // ignored here.
                    navController.currentDestination?.let { currentDestination ->
                        if (currentDestination.id == R.id.endRideFragment) {
                            // An invalid customer token passes noProfileArgs, while a plain
                            // invalid token navigates with no arguments.
                            navController.navigate(
                                R.id.loggedOutFragment,
                                if (it == ResourceStatus.INVALID_CUSTOMER_TOKEN) LoggedOutFragment.noProfileArgs else null
                            )
                        }
                    }
                }

                ResourceStatus.UNREGISTERED_CUSTOMER_TOKEN,
                ResourceStatus.UNTHROTTLE -> {
                    showList()
                    makeSnackbar(R.string.all_error_service_retry)?.show()
                }

                ResourceStatus.INVALID_RESOURCE,
                ResourceStatus.INVALID_PASSWORD -> {
                    showList()
                    Snackbar.make(requireView(), getString(R.string.all_error_network), Snackbar.LENGTH_LONG).show()
                }

                ResourceStatus.SERVER_ERROR,
                ResourceStatus.NONE -> {
                    showList()
                    Snackbar.make(requireView(), getString(R.string.all_error_service_retry), Snackbar.LENGTH_LONG).show()
                }

                else -> {}
            }
        }
    }

    private fun handleVoucherList(vouchers: List<Voucher>) {
        // user only cares about vouchers which are valid right now
        val vouchersValidNow = vouchers.filter { it.expires.after(Date()) }
        // display adapter items
        viewAdapter.vouchers = vouchersValidNow
        // The adapter's list is replaced wholesale, so every row is redrawn rather than diffed.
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
                // The snackbar appears only when the earliest-expiring still-valid voucher is
                // under 24 hours away; a null hour count means no snackbar, though the relative
                // time string is still formatted.
                if (hours != null && hours < 24) {
                    showSnackbar(getString(
                        R.string.payment_voucher_expiring_soon,
                        vouchersExpiringFirst.getFormattedRemainingValue(),
                        vouchersExpiringFirst.type.lowercase(Locale.US),
                        relativeTimeString)
                    )
                }
            }
    }
}
