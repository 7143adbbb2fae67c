/*
 * Forwards each check change of the switch to the fragment's view model, but only while the
 * fragment's isSwitchListenerEnabled flag is true.
 */
package a6

import android.widget.CompoundButton
import com.miroza.android.user.AvasFragment

/** The AVAS switch: a change the user made is sent; one the screen made to show the state is not. */
class AvasSwitchListener(val fragment: AvasFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (fragment.isSwitchListenerEnabled) {
            fragment.avasViewModel.enableAvas(isChecked)
        }
    }
}
