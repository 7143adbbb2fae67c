/*
 * Shows a restriction's web page in a WebView and catches the page's final redirect so that the
 * outcome goes to the server instead of being loaded. When the view is ready, the fragment asks
 * restrictionViewModel to fetch the restriction for the id given in its arguments.
 * onRestrictionFetched then loads that restriction's url. A redirect under the fixed result prefix
 * becomes the outcome string: it is stored in result, submitted through restrictionResultViewModel
 * and logged to analytics. ResultStatusObserver reads the outcome back once the submission is
 * stored, and either pops the back stack or moves on to the thank-you screen.
 */
package com.miroza.android.restriction

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import bundles.BundleBuilder
import app.callbacks.FragmentClickListener4
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.ui.actions.DispatchingClickListener
import app.ui.actions.DispatchingLambda
import app.ui.actions.FetchRestrictionCoroutine
import app.ui.actions.RestrictionResultViewModel
import app.ui.actions.RestrictionViewModel
import app.ui.actions.SubmitResultCoroutine
import androidx.transition.TransitionInflater
import app.ui.binding.ProgressIndicatorBinding
import databinding.RestrictionWebBinding
import app.viewmodel.Event
import app.viewmodel.withViewModel

import com.miroza.android.restriction.model.Restriction
import com.miroza.android.restriction.model.RestrictionStatus
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar

import network.ErrorEvent as FetchStatus
import network.fetch.FetchingStatus

class RestrictionWebFragment : Fragment() {
    lateinit var restrictionViewModel: RestrictionViewModel
    lateinit var restrictionResultViewModel: RestrictionResultViewModel
    /**
     * Read from the "argRestrictionId" argument; while null, neither the restriction fetch nor the
     * result submission is started.
     */
    var restrictionId: String? = null
    /**
     * Last outcome taken from a result redirect; ResultStatusObserver reads it to choose where to
     * navigate.
     */
    var result: String? = null
    lateinit var analytics: AnalyticsTracker
    /**
     * Set in onCreateView and cleared in onDestroyView, so every later access goes through a safe
     * call.
     */
    var binding: RestrictionWebBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            restrictionId = it.getString("argRestrictionId")
        }
        val transitionBuilder = TransitionInflater.from(requireContext())
        exitTransition = transitionBuilder.inflateTransition(android.R.transition.slide_left)
        enterTransition = transitionBuilder.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are bound by hand. viewId always holds the last ID looked up, so the exception
        // below names the view that was missing: restrictionProgress if the indicator is absent,
        // restrictionWebview if only the WebView is absent.
        val view = inflater.inflate(LayoutIds.fragment_restriction_web, container, false)
        var viewId = ResourceIds.restrictionProgress
        val progressView = ViewBindings.findChildViewById<View>(view, viewId)
        if (progressView != null) {
            val progress = ProgressIndicatorBinding(progressView as CircularProgressIndicator)
            viewId = ResourceIds.restrictionWebview
            val webView = ViewBindings.findChildViewById<WebView>(view, viewId)
            if (webView != null) {
                val layout = view as RelativeLayout
                binding = RestrictionWebBinding(progress, webView, layout)
                return layout
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            analytics = AnalyticsTracker(it)
        }

        // Comes before the fetch at the end of this method, which reads the lateinit
        // restrictionViewModel.
        requireActivity().withViewModel { DispatchingLambda(this@RestrictionWebFragment, 0).invoke(this, it) }
        with(binding?.webView?.settings) {
            this?.javaScriptEnabled = true
        }
        with(binding) {
            this?.webView?.webViewClient = object : WebViewClient() {
                // Intercepts the redirect carrying the restriction outcome instead of loading it
                private fun handleRestrictionUrl(url: String?): Boolean {
                    // Returns true for a result URL so the WebView never loads it. Any other URL
                    // returns false and is handled by the default client.
                    if (url?.startsWith("https://app.mobility.example/restriction/") == true) {
                        // The outcome is everything after the prefix; for example, the prefix
                        // followed by "passed" gives "passed".
                        val outcome = url.removePrefix("https://app.mobility.example/restriction/")
                        result = outcome
                        // Without a restrictionId nothing is submitted, but the outcome is still
                        // stored and logged below.
                        restrictionId?.let { restrictionId ->
                            restrictionResultViewModel.fetchIfAllowed(
                                "RESTRICTION_RESULT",
                                SubmitResultCoroutine(
                                    this@RestrictionWebFragment.restrictionResultViewModel,
                                    restrictionId,
                                    RestrictionStatus(outcome)
                                )
                            )
                        }
                        // Only "passed" and "failed" map to an analytics event; any other outcome
                        // logs nothing.
                        when (outcome) {
                            "passed" -> AnalyticsEvent.RESTRICTION_PASSED
                            "failed" -> AnalyticsEvent.RESTRICTION_FAILED
                            else -> null
                        }?.let { analytics.logEnumEvent(it) }
                        return true
                    }
                    return false
                }

                // Newer WebView versions call this overload and older ones call the deprecated
                // string overload, so both route through the same check.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    val url = request?.url?.toString()
                    if (handleRestrictionUrl(url)) return true
                    return super.shouldOverrideUrlLoading(view, request)
                }

                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (handleRestrictionUrl(url)) return true
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }
            this?.webView?.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // Hides the indicator once the page has fully loaded; FetchingObserver can
                    // show it again while a fetch runs.
                    if (newProgress >= 100)
                        binding?.progress?.progressIndicator?.visibility = View.GONE
                }
            }
        }
        // The page itself is loaded later, by onRestrictionFetched, once the fetched restriction
        // arrives.
        restrictionId?.let {
            restrictionViewModel.fetchIfAllowed("RESTRICTION", FetchRestrictionCoroutine(restrictionViewModel, it))
        }
    }

    /** A failed fetch of the restriction offers a retry. */
    fun onFetchingRestrictionStatus(status: FetchStatus) {
        // FETCHED_AND_STORED_RESOURCE and ALREADY_STARTED both count as success, so only the other
        // statuses reach the error handler.
        if (status != FetchStatus.FETCHED_AND_STORED_RESOURCE && status != FetchStatus.ALREADY_STARTED) {
            FetchingErrorHandler(this).invoke(status)
        }
    }

    fun onRestrictionFetched(restriction: Restriction?) {
        // A null restriction, or one without a url, leaves the WebView empty.
        restriction?.let { LoadRestrictionUrlFunction(this).invoke(it) }
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(RestrictionWebFragment::class.java.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    class FetchingErrorHandler(private val fragment: RestrictionWebFragment) :
        Function1<FetchStatus, Unit> {
        override fun invoke(status: FetchStatus) {
            Snackbar.make(
                fragment.requireView(),
                fragment.resources.getText(StringResourceIds.restriction_fetching_error),
                Snackbar.LENGTH_LONG
            )
                .setAction(
                    StringResourceIds.all_retry_action,
                    FragmentClickListener4(fragment, 1)
                )
                .show()
        }
    }

    class LoadRestrictionUrlFunction(private val fragment: RestrictionWebFragment) :
        Function1<Restriction, Unit> {
        override fun invoke(restriction: Restriction) {
            // Does nothing once the view is destroyed, because binding is null by then.
            restriction.url?.let { fragment.binding?.webView?.loadUrl(it) }
        }
    }

    /** The progress indicator shows while a fetch runs. */
    class FetchingObserver(private val fragment: RestrictionWebFragment) : Observer<FetchingStatus> {
        override fun onChanged(value: FetchingStatus) {
            // Follows isFetching on every change, so it can overrule the hiding done when the page
            // finishes loading.
            fragment.binding?.progress?.progressIndicator?.visibility = if (value.isFetching) View.VISIBLE else View.GONE
        }
    }

    class OnlineEventObserver(private val fragment: RestrictionWebFragment) : Observer<Event<*>?> {
        override fun onChanged(event: Event<*>?) {
            event?.getContentIfNotHandled("any") as Boolean?
        }
    }

    class ResultStatusObserver(private val fragment: RestrictionWebFragment) : Observer<Event<*>?> {
        override fun onChanged(event: Event<*>?) {
            // The event carries a Pair whose second item is the submission status. A missing or
            // already-handled event, or a null status, ends the method early.
            val pair = event?.getContentIfNotHandled("any") as Pair<*, *>? ?: return
            val status = pair.second as FetchStatus? ?: return
            when (status) {
                FetchStatus.FETCHED_AND_STORED_RESOURCE,
                FetchStatus.ALREADY_STARTED -> {
                    // ALREADY_STARTED is treated as success but does nothing, and a null result is
                    // ignored too. Navigation happens only once the result is stored.
                    if (status == FetchStatus.FETCHED_AND_STORED_RESOURCE)
                        when (fragment.result) {
                            null -> Unit
                            "passed" -> fragment.findNavController().popBackStack()
                            else -> if (fragment.isAdded) {
                                if (fragment.findNavController().currentDestination?.id == ResourceIds.restrictionWebFragment) {
                                    val navController = fragment.findNavController()
                                    navController.navigate(
                                        ResourceIds.action_restrictionWebFragment_to_thankYouFragment,
                                        BundleBuilder.create(
                                            navController,
                                            "argPop",
                                            false,
                                            "argPrompt",
                                            fragment.getString(StringResourceIds.restriction_failed)
                                        ),
                                        null
                                    )
                                }
                            }
                        }
                }
                else -> Snackbar.make(
                    fragment.requireView(),
                    fragment.resources.getText(StringResourceIds.restriction_completing_error),
                    Snackbar.LENGTH_LONG
                )
                    .setAction(
                        StringResourceIds.all_retry_action,
                        DispatchingClickListener(fragment, 0)
                    )
                    .show()
            }
        }
    }
}
