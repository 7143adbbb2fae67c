/*
 * Describes the navigation step from the subscription screen to the active subscription screen. It
 * packs a subscription, which may be null, and an optional title into the argument Bundle.
 */
package app.subscriptions.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resources.ResourceIds
import com.miroza.android.subscriptions.model.UserSubscription
import java.io.Serializable

data class SubscriptionToActiveSubscriptionAction(
  val subscription: UserSubscription?,
  val title: String?,
) : NavDirections {
  override val actionId = ResourceIds.action_subscriptionFragment_to_activeSubscriptionFragment
  override val arguments: Bundle
    get() = Bundle().apply {
      // Which branch runs is fixed by UserSubscription's class, with Parcelable checked before
      // Serializable.
      when {
        Parcelable::class.java.isAssignableFrom(UserSubscription::class.java) ->
          putParcelable("argSubscription", this@SubscriptionToActiveSubscriptionAction.subscription as Parcelable?)
        Serializable::class.java.isAssignableFrom(UserSubscription::class.java) ->
          putSerializable("argSubscription", this@SubscriptionToActiveSubscriptionAction.subscription as Serializable?)
        else -> throw UnsupportedOperationException(UserSubscription::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
      }
      putString("argTitle", this@SubscriptionToActiveSubscriptionAction.title)
    }

  override fun toString() =
    "ActionSubscriptionFragmentToActiveSubscriptionFragment(argSubscription=$subscription, argTitle=$title)"
}
