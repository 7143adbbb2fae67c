/*
 * Displays a web page whose URL arrives in the fragment arguments, in a JavaScript-enabled WebView
 * whose progress indicator is hidden once loading reaches 100. The URL is read in onCreate and
 * loaded in onViewCreated; without one, the fragment pops itself off the navigation back stack.
 * The analytics tracker is created in onViewCreated and used in onResume to log the screen.
 */
package com.miroza.android

import app.analytics.AnalyticsTracker
import com.miroza.android.databinding.FragmentWebContentBinding
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater

class WebContentFragment : Fragment() {
    /**
     * Assigned in onViewCreated only when a context exists; onResume reads it and relies on that
     * assignment having run first.
     */
    private lateinit var analytics: AnalyticsTracker

    private var binding: FragmentWebContentBinding? = null

    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A missing "argWebviewUrl" key leaves url null, which later makes the fragment pop
            // itself.
            url = it.getString("argWebviewUrl")
        }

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
        val binding = FragmentWebContentBinding.bind(inflater.inflate(R.layout.fragment_web_content, container, false))
        this.binding = binding
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            analytics = AnalyticsTracker(it)
        }

        binding?.restrictionWebview?.settings?.javaScriptEnabled = true

        binding?.restrictionWebview?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress values below 100 keep the indicator visible.
                if (newProgress >= 100) {
                    binding?.restrictionProgress?.root?.visibility = View.GONE
                }
            }
        }

        // Copies the mutable property into a local so the null check smart-casts for loadUrl.
        val url = url
        if (url != null) {
            binding?.restrictionWebview?.loadUrl(url)
        } else {
            val ctx = this@WebContentFragment
            // Pops only while webContentFragment is the current destination, so a different screen
            // is never popped from here.
            ctx.findNavController().currentDestination?.let { currentDestination ->
                if (currentDestination.id == R.id.webContentFragment) {
                    ctx.findNavController().popBackStack()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(WebContentFragment::class.java.name)
    }
}
