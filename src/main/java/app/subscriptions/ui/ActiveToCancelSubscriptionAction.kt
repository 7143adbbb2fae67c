/*
 * Describes one navigation step from the active subscription screen to the cancel screen, and
 * packs the chosen subscription and an optional title into the argument Bundle that navigation
 * reads.
 */
package app.subscriptions.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resources.ResourceIds
import com.miroza.android.subscriptions.model.UserSubscription
import java.io.Serializable

data class ActiveToCancelSubscriptionAction(
  val subscription: UserSubscription,
  val title: String?,
) : NavDirections {
  override val actionId = ResourceIds.action_activeSubscriptionFragment_to_cancelSubscriptionFragment
  override val arguments: Bundle
    get() = Bundle().apply {
      when {
        // Which branch runs depends only on UserSubscription's class, so every call takes the same
        // one. Parcelable is checked first, so a type that is both is stored as Parcelable.
        Parcelable::class.java.isAssignableFrom(UserSubscription::class.java) ->
          putParcelable("argSubscription", this@ActiveToCancelSubscriptionAction.subscription as Parcelable)
        Serializable::class.java.isAssignableFrom(UserSubscription::class.java) ->
          putSerializable("argSubscription", this@ActiveToCancelSubscriptionAction.subscription as Serializable)
        else -> throw UnsupportedOperationException(UserSubscription::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
      }
      // A null title is stored as a null string under argTitle.
      putString("argTitle", this@ActiveToCancelSubscriptionAction.title)
    }

  override fun toString() =
    "ActionActiveSubscriptionFragmentToCancelSubscriptionFragment(argSubscription=$subscription, argTitle=$title)"
}
