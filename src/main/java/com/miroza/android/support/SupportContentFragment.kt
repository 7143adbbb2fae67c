/*
 * Shows the text of one support subtopic passed in the fragment arguments, with slide transitions
 * and a screen-view log on resume. onCreate reads the title and content arguments, and
 * onCreateView inflates the layout and binds its three text views, throwing if any is missing.
 * onViewCreated then puts the content into the second view and attaches click listeners. The first
 * view is made visible and clickable only when the content contains a specific call prompt.
 */
package com.miroza.android.support

import androidx.transition.TransitionInflater

import app.analytics.AnalyticsTracker

import app.ui.binding.StatusTextBinding

import app.callbacks.ActionClickListener
import app.callbacks.TargetClickListener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import com.miroza.android.R
import com.google.android.material.textview.MaterialTextView

class SupportContentFragment: Fragment() {
  var subtopicTitle: String? = null
  private var subtopicContent: String? = null

  private var binding: StatusTextBinding? = null
  lateinit var analytics: AnalyticsTracker

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    context?.let { context -> analytics = AnalyticsTracker(context) }
    binding?.secondText?.text = subtopicContent
    // This is an exact, case-sensitive substring match; content that words the prompt differently
    // leaves the first view as the layout set it, with no click listener.
    subtopicContent?.takeIf { it.contains("call 0800 555 0100") }?.let {
      binding?.firstText?.apply {
        visibility = View.VISIBLE
        setOnClickListener(TargetClickListener(this@SupportContentFragment, 8))
      }
    }
    binding?.thirdText?.setOnClickListener(ActionClickListener(this, 4))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      subtopicTitle = it.getString("supportSubtopicTitle")
      subtopicContent = it.getString("supportSubtopicContent")
    }
    TransitionInflater.from(requireContext()).let { builder ->
      enterTransition = builder.inflateTransition(android.R.transition.slide_left)
      exitTransition = builder.inflateTransition(android.R.transition.slide_right)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_support_content, container, false)
    // Holds the id of the child view that is looked up last, for the error message
    var missingId = R.id.callFlamingo
    // Each lookup runs only if the previous one succeeded, so the exception names the first
    // missing view; for example, if contentView is absent, missingId is still R.id.contentView
    // when the chain stops.
    val callFlamingoView = ViewBindings.findChildViewById<MaterialTextView>(view, missingId)
    if (callFlamingoView != null) {
      missingId = R.id.contentView
      val contentView = ViewBindings.findChildViewById<MaterialTextView>(view, missingId)
      if (contentView != null) {
        missingId = R.id.moreHelp
        val moreHelpView = ViewBindings.findChildViewById<MaterialTextView>(view, missingId)
        if (moreHelpView != null) {
          // The cast expects the inflated root to be a ConstraintLayout; any other root type
          // throws ClassCastException.
          val root = view as ConstraintLayout
          binding = StatusTextBinding(root, callFlamingoView, contentView, moreHelpView, 1)
          return root
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onResume() {
    super.onResume()
    // Relies on analytics being assigned in onViewCreated, which the lifecycle runs before
    // onResume.
    analytics.logScreen(SupportContentFragment::class.java.name)
  }
}
