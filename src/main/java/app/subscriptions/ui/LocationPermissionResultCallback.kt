/*
 * Handles the result of an activity started to get location access. On success it asks the
 * fragment's fused location client for one current location at balanced power accuracy and passes
 * the pending task back to the fragment.
 */
package app.subscriptions.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.miroza.android.subscriptions.SubscriptionFragment
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.CancellationTokenSource

class LocationPermissionResultCallback(
  val fragment: SubscriptionFragment
) : ActivityResultCallback<ActivityResult> {
  override fun onActivityResult(value: ActivityResult) {
    val activityResult = value as ActivityResult
    // Any result code other than RESULT_OK, including a user cancel, goes to the missing-location
    // branch.
    if (activityResult.resultCode == Activity.RESULT_OK) {
      val cancellationTokenSource = CancellationTokenSource()
      val current = fragment.fusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, cancellationTokenSource.token)
      fragment.handleLocationTask(current)
    } else {
      fragment.showMissingLocationServices()
    }
  }
}
