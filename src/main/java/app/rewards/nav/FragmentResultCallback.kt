/*
 * Routes a result to a fragment chosen by discriminator. A value of 0 reads data as an
 * ActivityResult for a SafetyRewardsFragment, and any other value passes a Uri to a
 * ChangePlanFragment. The casts are unchecked, so discriminator must match both the fragment type
 * and the result type.
 */
package app.rewards.nav

import androidx.fragment.app.Fragment
import callbacks.ResultCallback
import com.miroza.android.payment.ChangePlanFragment

class FragmentResultCallback(
    private val discriminator: Int,
    private val fragment: Fragment
) : ResultCallback<Any> {

    override fun onResult(data: Any) {
        when (discriminator) {
            0 -> {
                val result = data as androidx.activity.result.ActivityResult
                val rewardsFragment = fragment as com.miroza.android.safetyrewards.SafetyRewardsFragment
                // Only RESULT_OK requests a fresh balanced-power location, and the fragment then
                // observes that task. Any other code, including a cancel, shows the
                // location-unavailable state.
                if (result.resultCode == android.app.Activity.RESULT_OK) {
                    val tokenSource = com.google.android.gms.tasks.CancellationTokenSource()
                    val task = rewardsFragment.fusedLocationClient.getCurrentLocation(
                        com.google.android.gms.location.Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                        tokenSource.token
                    )
                    rewardsFragment.observeLastLocation(task)
                } else {
                    rewardsFragment.showLocationUnavailable()
                }
            }
            else -> {
                (fragment as ChangePlanFragment).onPhotoPicked(data as android.net.Uri)
            }
        }
    }
}
