package tabs

import android.nfc.NfcAdapter
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.miroza.android.R

/**
 * Tabs of the vehicle scan pager: NFC, camera and typed code, or camera and typed code on a
 * device without NFC, the same order as the pages.
 */
class TabTitleStrategy(private val fragment: Fragment, private val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val nfcAvailable = NfcAdapter.getDefaultAdapter(fragment.requireContext()) != null
        when (if (nfcAvailable) position else position + 1) {
            0 -> tab.setId(R.id.nfcTab).setIcon(R.drawable.ic_nfc_pink_24dp)
                .setContentDescription(R.string.ride_nfc_prompt)
            1 -> tab.setId(R.id.scanTab).setIcon(R.drawable.ic_qr_code_scan_black_24dp)
                .setContentDescription(R.string.ride_scan_title)
            else -> tab.setId(R.id.typeTab).setText(R.string.ride_type_hint)
        }
    }
}
