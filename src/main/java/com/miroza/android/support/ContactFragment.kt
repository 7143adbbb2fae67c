/*
 * Screen for writing and sending a support contact message, shown with slide transitions and
 * logged as a screen view on each resume. The fragment lifecycle fixes the order of work: onCreate
 * reads the subtopic title argument, onCreateView inflates the layout and builds the binding, and
 * onViewCreated, which needs that binding, wires the send button, the focus listener and the
 * view-model callbacks. The two nested androidx Observer classes forward values to onOnline and
 * onPostingMessage. onOnline shows a snackbar when the connection is reported lost, and
 * onPostingMessage maps each ErrorEvent to navigation, a snackbar or nothing.
 */
package com.miroza.android.support

import app.keyboard.ComposeUpdateScope

import androidx.transition.TransitionInflater

import network.ErrorEvent

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker

import app.callbacks.FragmentObserverBinder
import app.callbacks.SupportClickListener

import contact.ContactFocusListener
import app.support.ContactMessageViewModel

import app.ui.binding.ContactBinding

import app.viewmodel.withViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import com.miroza.android.LoggedOutFragment
import com.miroza.android.R
import com.miroza.android.tool.ButtonWithProgress
import app.viewmodel.Event
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * A simple [Fragment] subclass.
 */
class ContactFragment: Fragment() {
  /**
   * Set in onCreateView and read in onViewCreated; it stays null until the view is created, and
   * the safe calls below allow for that.
   */
  var binding: ContactBinding? = null
  lateinit var analytics: AnalyticsTracker
  var supportSubtopicTitle: String? = null
  /**
   * Kept as the Lazy returned by activityViewModels rather than a delegated property. The
   * ContactMessageViewModel is scoped to the activity, so it is shared with the activity's other
   * fragments, and it is created only when value is first read.
   */
  val viewModel = activityViewModels<ContactMessageViewModel>()
  val keyboardHelper: ComposeUpdateScope =
    ComposeUpdateScope()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding?.sendMessageButton?.setOnClickListener(SupportClickListener(this, 2))
    // onResume reads analytics, which works because the lifecycle runs onViewCreated before
    // onResume.
    context?.let { context -> analytics = AnalyticsTracker(context) }

    activity.withViewModel { FragmentObserverBinder(this@ContactFragment, 5)(this, it) }

    binding?.contactMessageInput?.setOnFocusChangeListener(ContactFocusListener(this, 0))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Only the title is read; a missing argument bundle or key leaves supportSubtopicTitle null.
    arguments?.let {
      supportSubtopicTitle = it.getString("supportSubtopicTitle")
    }
    TransitionInflater.from(requireContext()).let { builder ->
      enterTransition = builder.inflateTransition(android.R.transition.slide_left)
      exitTransition = builder.inflateTransition(android.R.transition.slide_right)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Inflate the layout for this fragment
    val view = inflater.inflate(R.layout.fragment_contact, container, false)
    // Holds the id of the child view that is looked up last, for the error message
    var missingId = R.id.contactMessage
    val contactMessage = ViewBindings.findChildViewById<TextInputLayout>(view, missingId)
    if (contactMessage != null) {
      missingId = R.id.contactMessageInput
      val contactMessageInput = ViewBindings.findChildViewById<TextInputEditText>(view, missingId)
      if (contactMessageInput != null) {
        missingId = R.id.sendMessageButton
        val sendMessageButton = ViewBindings.findChildViewById<ButtonWithProgress>(view, missingId)
        if (sendMessageButton != null) {
          // The cast expects the inflated root to be a LinearLayout; any other root type throws
          // ClassCastException.
          val root = view as LinearLayout
          binding = ContactBinding(root, contactMessage, contactMessageInput, sendMessageButton)
          return root
        }
      }
    }
    // Reached only when a lookup returned null, so missingId names the first absent child; for
    // example, if both text fields were found but the button was not, it is
    // R.id.sendMessageButton.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onResume() {
    super.onResume()
    analytics.logScreen(ContactFragment::class.java.name)
  }

  fun onOnline(event: Event<*>?) {
    (event?.get("any") as Boolean?)?.let {
      if (!it) {
        val messageId = R.string.all_error_internet_access
        // getString needs an attached fragment, so the message is skipped while the fragment is
        // detached or being removed.
        if (isAdded && !isRemoving) {
          getString(messageId)?.let { message ->
            try {
              // Snackbar.make throws IllegalArgumentException when it finds no suitable parent
              // view; that case is recorded in Crashlytics instead of crashing the screen.
              view?.let { view -> Snackbar.make(view, message, Snackbar.LENGTH_LONG).show() }
            } catch (exception: IllegalArgumentException) {
              FirebaseCrashlytics.getInstance().recordException(exception)
            }
          }
        }
      }
    }
  }

  /** Passes the online events to [onOnline]. */
  class OnlineObserver(private val fragment: ContactFragment) : Observer<Event<*>?> {
    override fun onChanged(value: Event<*>?) = fragment.onOnline(value)
  }

  /** Passes the sending results to [onPostingMessage]. */
  class PostingObserver(private val fragment: ContactFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) = fragment.onPostingMessage(value as Event<*>?)
  }

  fun onPostingMessage(event: Event<*>?) {
    // The payload is cast to a Pair whose second element is read as an ErrorEvent. A null event,
    // payload or second element takes the null branch and is ignored.
    val codeEntry = event?.get("any") as Pair<*, *>?
    when (codeEntry?.second as ErrorEvent?) {
      null -> {

      }

      ErrorEvent.FETCHED_AND_STORED_RESOURCE -> {
        getString(R.string.support_contact_thank_you).also {
          // Navigates only while the contact screen is current. A NavController rejects an action
          // that the current destination does not define, so a repeated success after the
          // thank-you screen is shown does not navigate again.
          if (findNavController().currentDestination?.id == R.id.contactFragment) {
            val navController = findNavController()
            navController.navigate(
              R.id.action_contactFragment_to_thankYouFragment,
              bundleOf("argPop" to false, "argPrompt" to it),
              null
            )
          }
        }
        // Logged on every success, including when the navigation above was skipped.
        analytics.logEnumEvent(AnalyticsEvent.SUPPORT_CONTACT_SENT)
      }

      ErrorEvent.USER_NOT_LOGGED_IN -> {
        // Both logged-out branches pass this destination's id to the LoggedOutFragment helpers.
        LoggedOutFragment.NavHelper.navigateLoggedOut(findNavController(), R.id.contactFragment)
      }

      ErrorEvent.USER_NOT_SIGNED_UP -> {
        LoggedOutFragment.NavHelper.navigateLoggedOutNoProfile(findNavController(), R.id.contactFragment)
      }

      ErrorEvent.NETWORK_ERROR,
      ErrorEvent.OFFLINE,
      -> {
        val messageId = R.string.all_error_network
        if (isAdded && !isRemoving) {
          getString(messageId)?.let { message ->
            try {
              view?.let { view -> Snackbar.make(view, message, Snackbar.LENGTH_LONG).show() }
            } catch (exception: IllegalArgumentException) {
              FirebaseCrashlytics.getInstance().recordException(exception)
            }
          }
        }
      }

      // Treated like the null case, with no snackbar and no navigation.
      ErrorEvent.ALREADY_STARTED,
      -> {

      }

      else -> {
        // Every ErrorEvent not handled above gets the generic retry message.
        val messageId = R.string.all_error_service_retry
        if (isAdded && !isRemoving) {
          getString(messageId)?.let { message ->
            try {
              view?.let { view -> Snackbar.make(view, message, Snackbar.LENGTH_LONG).show() }
            } catch (exception: IllegalArgumentException) {
              FirebaseCrashlytics.getInstance().recordException(exception)
            }
          }
        }
      }
    }
  }
}
