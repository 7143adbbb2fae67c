/*
 * Loads a reward objective's in-app page in a WebView and turns the page's completion redirect
 * into a completion request. onCreate reads the objective from the "argObjective" argument.
 * onViewCreated registers the view model observers, then configures the WebView only when the
 * objective has an inAppUrl. When the page navigates to the completion address, handleUrl
 * dispatches the objective id; the resulting points open RewardPointsDialogFragment, while status
 * errors show snackbars or leave the screen. File chooser requests from the page wait in
 * filePathCallback until either picker returns through onFilePicked.
 */
package com.miroza.android.safetyrewards

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.miroza.android.safetyrewards.model.RewardObjective
import com.miroza.android.safetyrewards.model.RewardPoints
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.WebViewBinding
import network.ErrorEvent
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.rewards.nav.CompleteRewardObjectiveViewModel
import app.viewmodel.Event
import android.widget.RelativeLayout
import androidx.transition.TransitionInflater
import androidx.viewbinding.ViewBindings
import app.viewmodel.withViewModel

class RewardObjectiveWebFragment : Fragment(), RewardPointsDialogFragment.DismissListener {

    private var binding: WebViewBinding? = null
    /**
     * Null when the argument is missing; then no page loads and no completion can be dispatched.
     */
    var objective: RewardObjective? = null
    /**
     * Assigned inside the withViewModel block and later used by handleUrl and the retry action.
     */
    lateinit var completeRewardObjectiveViewModel: CompleteRewardObjectiveViewModel
    private lateinit var analytics: AnalyticsTracker
    /**
     * The page's pending chooser callback must get one value; it is answered and cleared in
     * onFilePicked, or answered with null when a newer request replaces it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Both launchers are registered while the fragment is constructed, as the Activity Result API
     * requires before the started state; both results end in onFilePicked.
     */
    private val getContentLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onFilePicked(uri)
    }

    private val pickMediaLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            onFilePicked(uri)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        objective = arguments?.getParcelable("argObjective")
        val transitionBuilder = TransitionInflater.from(requireContext())
        exitTransition = transitionBuilder.inflateTransition(android.R.transition.slide_left)
        enterTransition = transitionBuilder.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(LayoutIds.fragment_reward_objective_web, container, false)

        // The !! throws if the layout has no child with the objectiveWebview id.
        binding = WebViewBinding(rootView as RelativeLayout, ViewBindings.findChildViewById(rootView, ResourceIds.objectiveWebview)!!)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.context?.let {
            analytics = AnalyticsTracker(it)
        }

        activity.withViewModel { fetchingManager ->
            completeRewardObjectiveViewModel = getViewModel(CompleteRewardObjectiveViewModel::class.java)
            // Each completion's points are shown once, not again on the next objective's screen.
            completeRewardObjectiveViewModel.observeResultByKey(viewLifecycleOwner, { points -> points?.let(::onPoints) }, "REWARD_OBJECTIVES")
            // Completion status events go to onCompletingObjective, which decides between a
            // notice, a retry offer or nothing.
            completeRewardObjectiveViewModel.fetcher.statusLiveData.observe(viewLifecycleOwner, ::onCompletingObjective)
            fetchingManager.networkMonitor.observe(viewLifecycleOwner, ::onOnline)
        }

        // Everything below runs only when the objective has an in-app URL.
        objective?.inAppUrl?.let { url ->
            analytics.logEnumEvent(AnalyticsEvent.REWARDS_LOAD_WEB_OBJECTIVE)

            binding?.webView?.settings?.javaScriptEnabled = true
            binding?.webView?.settings?.domStorageEnabled = true

            binding?.webView?.webChromeClient = object : WebChromeClient() {
                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // Any earlier pending callback gets null first, so the page is not left
                    // waiting on a chooser that will never answer.
                    this@RewardObjectiveWebFragment.filePathCallback?.onReceiveValue(null)
                    this@RewardObjectiveWebFragment.filePathCallback = filePathCallback

                    // The system photo picker is used where it is available, otherwise a
                    // GetContent request for any image type. Returning true tells the WebView that
                    // the result will be delivered to the callback.
                    if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(requireContext())) {
                        val mediaRequest = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        pickMediaLauncher.launch(mediaRequest)
                    } else {
                        getContentLauncher.launch("image/*")
                    }
                    return true
                }
            }

            binding?.webView?.webViewClient = object : WebViewClient() {
                // The older overload is still called on older WebView versions; both overloads
                // route through handleUrl.
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    if (handleUrl(url)) {
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                    val url = request?.url?.toString()

                    if (handleUrl(url)) {
                        return true
                    }

                    return super.shouldOverrideUrlLoading(view, request)
                }

                // The objective page redirects to this address once the objective is done.
                private fun handleUrl(url: String?): Boolean {
                    // Only an exact match is intercepted, and returning true keeps the WebView
                    // from loading that address. Without an objective id the event is logged but
                    // nothing is dispatched.
                    if ("https://rewards.example/completed" == url) {
                        analytics.logEnumEvent(AnalyticsEvent.REWARDS_COMPLETE_OBJECTIVE)

                        objective?.id?.let {
                            completeRewardObjectiveViewModel.dispatch(it)
                        }
                        return true
                    }

                    return false
                }
            }

            binding?.webView?.loadUrl(url)
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(RewardObjectiveWebFragment::class.java.name)
    }

    /**
     * The tag lookup keeps a repeated result from stacking a second dialog. The dialog is a child
     * fragment so that its parentFragment is this screen, which receives onDismissed.
     */
    private fun onPoints(points: RewardPoints) {
        analytics.logEnumEvent(AnalyticsEvent.REWARDS_COMPLETED_OBJECTIVE)
        val fragmentId = RewardPointsDialogFragment::class.java.name
        val fragmentManager = childFragmentManager

        fragmentManager.findFragmentByTag(fragmentId)?.let {
            return
        }

        val dialog = RewardPointsDialogFragment().apply {
            arguments = Bundle().apply { putInt(
                RewardPointsDialogFragment.ARG_REWARD_POINTS,
                points.points
            )
            }
        }
        dialog.show(fragmentManager, fragmentId)
    }

    /**
     * The network event is consumed without changing the screen.
     */
    private fun onOnline(event: Event<Boolean>?) {
        event?.let {
            it.getContentIfNotHandled("any")
        }
    }

    private fun onCompletingObjective(event: Event<Pair<*, ErrorEvent?>>?) {
        // Only the error in the pair's second slot is used; a null event, content already taken or
        // a null error does nothing.
        val error = event?.getContentIfNotHandled("any")?.second

        error?.let {
            // BAD_REQUEST with code REWARDS_ALREADY_COMPLETED (ignoring case) shows a notice and
            // leaves the screen. The destination check keeps popBackStack from removing another
            // screen if navigation has already moved on.
            if (ErrorEvent.BAD_REQUEST == it && "REWARDS_ALREADY_COMPLETED".equals(it.code, ignoreCase = true)) {
                Snackbar.make(requireView(), requireView().resources.getText(StringResourceIds.rewards_already_completed), Snackbar.LENGTH_LONG).show()
                findNavController().currentDestination?.let { destination ->
                    if (ResourceIds.rewardObjectiveWebFragment == destination.id) {
                        analytics.logEnumEvent(AnalyticsEvent.REWARDS_ALREADY_COMPLETED_OBJECTIVE)
                        findNavController().popBackStack()
                    }
                }
            } else if (!arrayOf(ErrorEvent.FETCHED_AND_STORED_RESOURCE, ErrorEvent.ALREADY_STARTED).contains(it)) {
                Snackbar.make(requireView(), requireView().resources.getText(StringResourceIds.rewards_completed_error), Snackbar.LENGTH_LONG).apply {
                    setAction(StringResourceIds.all_retry_action) {
                        objective?.id?.let { id ->
                            completeRewardObjectiveViewModel.dispatch(id)
                        }
                    }
                }.show()
            }
        }
    }

    /**
     * Called from the dialog's OK button or on cancel; it pops only while this screen is still the
     * current destination.
     */
    override fun onDismissed() {
        findNavController().currentDestination?.let {
            if (ResourceIds.rewardObjectiveWebFragment == it.id) {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * A null uri from a cancelled picker passes null to the page. Clearing the field afterwards
     * means a later result reaches no callback.
     */
    fun onFilePicked(uri: Uri?) {
        analytics.logEnumEvent(AnalyticsEvent.REWARDS_OBJECTIVE_FILE_PICKED)
        filePathCallback?.onReceiveValue(uri?.let { arrayOf(it) })
        filePathCallback = null
    }
}
