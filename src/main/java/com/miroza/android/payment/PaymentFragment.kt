/*
 * Runs the payment screen. It binds the lists of saved cards and voucher types, wires its buttons
 * to navigation, to the card-setup flow and to refreshes, and renders what the activity-scoped
 * view models deliver. Results arrive through LiveData observers attached in onViewCreated,
 * several of them the small Observer classes at the bottom, each forwarding to an on* handler.
 * Adding a card starts with startPayment fetching a setup intent; onPaymentSheetInfo presents it
 * in PaymentSheet, and onPaymentSheetResult refreshes the profile when the sheet completes. View
 * access goes through the nullable binding, which exists only between onCreateView and
 * onDestroyView.
 */
package com.miroza.android.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionInflater
import app.analytics.AnalyticsTracker
import app.misc.SwitchBiAction
import app.payment.config.PaymentSheetConfigFactory
import app.payment.ui.LoadPaymentProfileJob
import app.payment.ui.PaymentMethodAdapter
import app.payment.ui.PaymentProfileViewModel
import app.payment.ui.PostVoucherCodeAction
import app.payment.ui.ReferralShareListener
import app.payment.ui.StripeSetupViewModel
import app.payment.ui.TypeSelectedListener
import app.payment.ui.UserViewModel
import app.payment.ui.VoucherAddedDialogFragment
import app.payment.ui.VoucherTypeAdapter
import app.payment.ui.VoucherViewModel
import app.payment.ui.VouchersViewModel
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.viewmodel.Event
import app.viewmodel.withViewModel
import com.miroza.android.R
import com.miroza.android.databinding.FragmentPaymentBinding
import com.miroza.android.login.model.FlamingoUser
import com.miroza.android.payment.model.PaymentMethod
import com.miroza.android.payment.model.PaymentProfile
import com.miroza.android.payment.model.StripeSetupIntent
import com.miroza.android.payment.model.Voucher
import com.miroza.android.payment.model.VoucherCode
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import formatting.DateFormatHelper
import kotlinx.coroutines.launch
import network.ErrorEvent
import network.fetch.FetchingStatus
import vouchers.VoucherTypeSummary

/**
 * The payment hub: the payment profile and methods, adding or changing the card through Stripe's
 * PaymentSheet, the vouchers (adding a code), the pricing plan and the referral share. Opens from
 * the drawer, the map and the crash report's payment button.
 */
class PaymentFragment : Fragment() {

    lateinit var analytics: AnalyticsTracker
    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that arrive while there is no
     * view do nothing through binding?.
     */
    var binding: FragmentPaymentBinding? = null

    /**
     * Scoped to the activity, so other screens of the activity share these view models, and their
     * data survives this fragment being recreated.
     */
    val viewModel: PaymentProfileViewModel by activityViewModels()
    /**
     * These are Lazy delegates kept as values, so each use goes through .value, which finds or
     * creates the view model on first access and needs the fragment attached.
     */
    val vouchersViewModel = activityViewModels<VouchersViewModel>()
    val voucherRedeemViewModel = activityViewModels<VoucherViewModel>()
    val userViewModel = activityViewModels<UserViewModel>()
    val stripeSetupViewModel = activityViewModels<StripeSetupViewModel>()

    /**
     * Built in onCreate because PaymentSheet registers for an activity result, which a fragment
     * may only do before it is started.
     */
    lateinit var paymentSheet: PaymentSheet
    /**
     * The adapters are fields, so a recreated view reattaches them with the data they last held.
     */
    private val methodAdapter = PaymentMethodAdapter()
    /**
     * Starts empty so the list can be bound before any voucher summaries arrive.
     */
    private val typesAdapter = VoucherTypeAdapter().apply { types = emptyList() }
    private val dateFormatter = DateFormatHelper()

    /** The setup intent fetched last, presented again by submitPayment. */
    private var setupIntent: StripeSetupIntent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transitions = TransitionInflater.from(requireContext())
        exitTransition = transitions.inflateTransition(android.R.transition.slide_left)
        enterTransition = transitions.inflateTransition(android.R.transition.slide_right)
        // Every sheet outcome, whether completed, canceled or failed, comes back to
        // onPaymentSheetResult.
        paymentSheet = PaymentSheet(this, ::onPaymentSheetResult)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPaymentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created here because onResume logs through it, and every onResume follows a first
        // onViewCreated.
        analytics = AnalyticsTracker(requireContext())
        binding?.paymentMethods?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = methodAdapter
        }
        // Tapping any voucher type opens the full voucher list; which type was tapped isn't passed
        // on.
        typesAdapter.listener = TypeSelectedListener { openVouchers() }
        binding?.voucherTypes?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = typesAdapter
        }
        binding?.paymentSetupButton?.setText(R.string.payment_action_manage_payment)
        binding?.paymentSetupButton?.setOnClickListener { startPayment() }
        binding?.voucherButton?.setText(R.string.payment_action_add_voucher_code)
        binding?.addVoucherButton?.setOnClickListener { openVouchers() }
        // navigateFromHere drops the click unless this screen is still the current destination.
        binding?.changePlanButton?.setOnClickListener {
            navigateFromHere(ResourceIds.action_paymentFragment_to_availablePlansFragment, null)
        }
        // The spinner this starts is stopped in onFetchingStatus once nothing is being fetched.
        binding?.paymentRefresh?.setOnRefreshListener { refreshPayments() }
        // Both fetchers call the same method, which reads the latest value of each, so the list
        // shows profile and methods together whichever arrives last.
        viewModel.profileFetcher.resultLiveData.observe(viewLifecycleOwner) { showPaymentMethods() }
        viewModel.methodsFetcher.resultLiveData.observe(viewLifecycleOwner) { showPaymentMethods() }
        // The warning shows while messages holds an event and hides when it is null.
        viewModel.messages.observe(viewLifecycleOwner) { event ->
            binding?.paymentWarning?.isVisible = event != null
        }
        // The observers of the fetching manager and of the view models; they also refresh the
        // payment info.
        activity.withViewModel { SwitchBiAction(this@PaymentFragment, 4)(this, it) }
        // First loads of the vouchers and the user for this view; pull-to-refresh repeats them in
        // refreshPayments.
        vouchersViewModel.value.fetchActiveVouchers()
        userViewModel.value.fetchCurrentUser()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(PaymentFragment::class.java.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Loads the payment profile and methods. */
    fun refreshPaymentInfo() {
        // Launched in the view model's scope rather than the view's, so leaving the screen doesn't
        // cancel a load in progress.
        viewModel.viewModelScope.launch { LoadPaymentProfileJob(activity, viewModel).run() }
    }

    /** Everything this screen shows is fetched again. */
    fun refreshPayments() {
        refreshPaymentInfo()
        vouchersViewModel.value.fetchActiveVouchers()
        userViewModel.value.fetchCurrentUser()
    }

    /** Adding or changing the card starts with a setup intent, presented once it arrives. */
    fun startPayment() {
        stripeSetupViewModel.value.fetchSetupIntent()
    }

    /** Presents the setup intent fetched last again, or fetches one. */
    fun submitPayment() {
        // let returns the Unit of onPaymentSheetInfo, which is never null, so the elvis starts a
        // new fetch only when no intent is kept.
        setupIntent?.let(::onPaymentSheetInfo) ?: startPayment()
    }

    fun onPaymentSheetInfo(intent: StripeSetupIntent) {
        // Kept so submitPayment can present the same intent again after a cancel or a failure;
        // only a completed sheet clears it.
        setupIntent = intent
        // The sheet is configured for the intent's customer, using the ephemeral key that came
        // with it.
        paymentSheet.presentWithSetupIntent(
            intent.setupIntent,
            PaymentSheetConfigFactory.create(requireContext(), intent.customer, intent.ephemeralKey, false)
        )
    }

    fun onFetchingPaymentInfoStatus(error: ErrorEvent) {
        error.showError(this, StringResourceIds.payment_setup_init_error)
    }

    private fun onPaymentSheetResult(result: PaymentSheetResult) {
        when (result) {
            is PaymentSheetResult.Completed -> {
                // A setup intent that has completed can't be confirmed again, so it is dropped,
                // and the next submitPayment fetches a new one.
                setupIntent = null
                // Reloads the profile and the methods so the new card and default show.
                refreshPaymentInfo()
            }
            is PaymentSheetResult.Canceled -> showMessage(getString(StringResourceIds.payment_setup_canceled_error))
            is PaymentSheetResult.Failed -> showMessage(getString(StringResourceIds.payment_setup_error))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun showPaymentMethods() {
        // Each fetcher holds an Event of a pair whose second is the payload; the cast to a
        // nullable type gives null when nothing has been fetched yet.
        val profile = viewModel.profileFetcher.resultLiveData.value?.peek()?.second as PaymentProfile?
        val methods = viewModel.methodsFetcher.resultLiveData.value?.peek()?.second as List<PaymentMethod>? ?: emptyList()
        // A missing method list counts as empty, so the missing-methods prompt shows until methods
        // arrive.
        methodAdapter.methods = methods
        methodAdapter.defaultMethod = profile?.defaultMethod
        methodAdapter.notifyDataSetChanged()
        binding?.missingPaymentMethods?.isVisible = methods.isEmpty()
    }

    /** Adds the typed voucher code to the account. */
    fun onActionClick() {
        // Trimmed, so " AB12 " is sent as "AB12", and input of only spaces counts as empty.
        val code = binding?.typeVoucherCodeInput?.text?.toString()?.trim()
        // The old error is cleared first so a corrected code doesn't keep the previous message.
        binding?.typeVoucherCode?.error = null
        if (code.isNullOrEmpty()) {
            binding?.typeVoucherCode?.error = getString(StringResourceIds.payment_error_voucher_code_required)
            return
        }
        val viewModel = voucherRedeemViewModel.value
        // Failures of this request come back through VoucherStatusObserver.
        viewModel.fetchIfAllowed("VOUCHER") { PostVoucherCodeAction(viewModel, VoucherCode(code))() }
    }

    fun onNewVoucher(voucher: Voucher) {
        // Clears the typed code once it has been added.
        binding?.typeVoucherCodeInput?.text = null
        // Fetches the active vouchers again so the new one appears in the summaries.
        vouchersViewModel.value.fetchActiveVouchers()
        // The tag lookup keeps a second call from stacking another dialog on top of one still
        // showing.
        if (childFragmentManager.findFragmentByTag(VoucherAddedDialogFragment::class.java.name) == null) {
            VoucherAddedDialogFragment().apply {
                // The type is lowercased for the sentence, e.g. "CREDIT" becomes "credit", and the
                // expiry is formatted for the device.
                arguments = bundleOf(
                    "voucher_value" to voucher.formattedRemainingValue,
                    "voucher_type" to voucher.type.lowercase(),
                    "voucher_expiry_date" to dateFormatter.formatDate(this@PaymentFragment.requireContext(), voucher.expires),
                )
            }.show(childFragmentManager, VoucherAddedDialogFragment::class.java.name)
        }
    }

    fun onVoucherStatus(error: ErrorEvent) {
        // These two errors mean the code itself was rejected, so the message goes on the input
        // field; any other error shows as a general retry message.
        if (error == ErrorEvent.BAD_REQUEST || error == ErrorEvent.RESOURCE_NOT_FOUND) {
            binding?.typeVoucherCode?.error = getString(StringResourceIds.payment_error_voucher_code_invalid)
        } else {
            error.showError(this, StringResourceIds.all_error_service_retry)
        }
    }

    fun onVoucherSummaries(summaries: List<VoucherTypeSummary>) {
        typesAdapter.types = summaries
        typesAdapter.notifyDataSetChanged()
    }

    fun onSelectedVoucher(voucher: Voucher) {
        binding?.vouchersPrompt?.text = getString(
            StringResourceIds.payment_voucher_prompt,
            voucher.formattedRemainingValue,
            voucher.type.lowercase(),
            dateFormatter.formatDate(requireContext(), voucher.expires)
        )
    }

    fun onUser(user: FlamingoUser?) {
        // A missing or blank plan, such as "" or "  ", falls back to the standard plan text.
        binding?.currentPlan?.text = user?.plan?.takeIf { it.isNotBlank() }
            ?: getString(StringResourceIds.payment_plan_default_standard)
        val referralCode = user?.referralCode
        // Without a referral code, both the prompt and the code are hidden.
        binding?.referralCodePrompt?.isVisible = referralCode != null
        binding?.referralCode?.isVisible = referralCode != null
        binding?.referralCode?.text = referralCode
        // The share listener needs the code, so it is only attached when there is one.
        binding?.referralCode?.setOnClickListener(if (user != null && referralCode != null) ReferralShareListener(this, user) else null)
    }

    fun onFetchingStatus(status: FetchingStatus?) {
        // A null status makes the comparison false, so the spinner stops only on a status with no
        // fetch running and no active tags.
        if (status?.isFetching == false && status.hasActiveTags == false) {
            binding?.paymentRefresh?.isRefreshing = false
        }
    }

    private fun openVouchers() {
        navigateFromHere(ResourceIds.action_paymentFragment_to_vouchersFragment, null)
    }

    private fun showMessage(message: String) {
        // Skipped while the fragment isn't added or is leaving, when there may be no view to
        // anchor the snackbar.
        if (isAdded && !isRemoving) {
            try {
                view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
            } catch (e: IllegalArgumentException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    private fun navigateFromHere(actionId: Int, arguments: Bundle?) {
        // Navigating with an action the current destination doesn't have throws, so a repeated tap
        // or a late callback after leaving this screen does nothing here.
        if (findNavController().currentDestination?.id == ResourceIds.paymentFragment) {
            findNavController().navigate(actionId, arguments)
        }
    }

    class FetchingStatusObserver(private val fragment: PaymentFragment) : Observer<FetchingStatus?> {
        override fun onChanged(value: FetchingStatus?) = fragment.onFetchingStatus(value)
    }

    class VoucherSummariesObserver(private val fragment: PaymentFragment) : Observer<List<VoucherTypeSummary>> {
        override fun onChanged(value: List<VoucherTypeSummary>) = fragment.onVoucherSummaries(value)
    }

    class SelectedVoucherObserver(private val fragment: PaymentFragment) : Observer<Voucher> {
        override fun onChanged(value: Voucher) = fragment.onSelectedVoucher(value)
    }

    /** Failures of adding a voucher code; an added voucher arrives as data. */
    class VoucherStatusObserver(private val fragment: PaymentFragment) : Observer<Event<Pair<*, ErrorEvent>>?> {
        override fun onChanged(value: Event<Pair<*, ErrorEvent>>?) {
            // A successful add and a request already running are not failures, so only other
            // errors reach onVoucherStatus; "any" is the key the event is marked handled under.
            value?.getContentIfNotHandled("any")?.second
                ?.takeIf { it != ErrorEvent.FETCHED_AND_STORED_RESOURCE && it != ErrorEvent.ALREADY_STARTED }
                ?.let(fragment::onVoucherStatus)
        }
    }

    class UserObserver(private val fragment: PaymentFragment) : Observer<FlamingoUser?> {
        override fun onChanged(value: FlamingoUser?) = fragment.onUser(value)
    }
}
