/*
 * Holds the latest sensor readings and derived pitch and roll.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

class DevicePitchCalculationViewModel : ViewModel() {

    var pitch: Int? = null
    var roll: Int? = null

    var gravity = FloatArray(3)
    var geomagnetic = FloatArray(3)
}
