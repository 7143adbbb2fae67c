package app.ride.camera

import app.analytics.AnalyticsEvent
import app.resources.DrawableRes
import app.resources.ResourceIds
import app.resources.StringResourceIds
import com.miroza.android.ride.RideReviewFragment
import com.miroza.android.ride.ScanVehicleFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import android.content.Context

/**
 * Dispatches one callback per interface to the target object. Each override casts target to the
 * type that interface expects, so the target must match the interface it is invoked through or a
 * ClassCastException follows. The interfaces of library internals are aside in
 * CallbackAdapterLibraryParts.
 */
class CallbackAdapter(val target: Any, val kind: Int) :
    TabLayoutMediator.TabConfigurationStrategy, OnSuccessListener<Any?>, OnCompleteListener<Void> {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val target: ScanVehicleFragment = (this.target as ScanVehicleFragment)
        // Set the correct icons for the NFC / Scan / Type tabs
        val viewPagerAdapter = target.pagerAdapter!!
        val nfcEnabled = viewPagerAdapter.nfcAvailable

        val iconResourceId = if (nfcEnabled && (position == 0)) {
            DrawableRes.ic_nfc_pink_24dp
        } else if (nfcEnabled && (position == 2)) {
            DrawableRes.ic_keyboard_black_24dp
        } else if (!nfcEnabled && (position == 1)) {
            DrawableRes.ic_keyboard_black_24dp
        } else {
            DrawableRes.ic_qr_code_scan_black_24dp
        }
        tab.setIcon(iconResourceId)

        // Set the correct labels for the NFC / Scan / Type tabs
        val nameResourceId = if (nfcEnabled && (position == 0)) {
            StringResourceIds.ride_switch_nfc_description
        } else if (nfcEnabled && (position == 2)) {
            StringResourceIds.ride_switch_type_description
        } else if (!nfcEnabled && (position == 1)) {
            StringResourceIds.ride_switch_type_description
        } else {
            StringResourceIds.ride_switch_scan_description
        }
        tab.setText(nameResourceId)

        // Set the correct ids for each tab so that UI tests can find them
        val idResourceId = if (nfcEnabled && (position == 0)) {
            ResourceIds.nfcTab
        } else if (nfcEnabled && (position == 2)) {
            ResourceIds.typeTab
        } else if (!nfcEnabled && (position == 1)) {
            ResourceIds.typeTab
        } else {
            ResourceIds.scanTab
        }
        tab.id = idResourceId
    }

    override fun onSuccess(result: Any?) {
        // Both kinds call target the same way; kind does not change the behavior here.
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            1 -> (target as (Any?) -> Any?)(result)
            else -> (target as (Any?) -> Any?)(result)
        }
    }

    override fun onComplete(reviewFlow: Task<Void>) {
        val target: RideReviewFragment = (this.target as RideReviewFragment)
        // The preference is written only on success, so a failed flow will show the prompt again.
        if (reviewFlow.isSuccessful) {
            val myAnalytics = target.analytics
            myAnalytics.logEnumEvent(AnalyticsEvent.RATE_THE_APP)

            // context is null once the fragment is detached, in which case the flag is not saved.
            val sharedPref = target.context?.getSharedPreferences(
                    target.getString(StringResourceIds.preference_file_key), Context.MODE_PRIVATE)
            if (sharedPref != null) {
                with (sharedPref.edit()) {
                    putBoolean("rate_the_app", true)
                    apply()
                }
            }
        } else {
            val myAnalytics = target.analytics
            myAnalytics.logEnumEvent(AnalyticsEvent.SHOW_RATE_THE_APP_FAILED)
        }
    }
}
