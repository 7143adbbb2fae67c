/*
 * Updates the view model's pitch and roll from one sensor event: the event's reading replaces the
 * stored accelerometer or magnetometer array, then both arrays feed a rotation matrix and
 * orientation angles. Events with null values or another sensor type change nothing.
 */
package app.viewmodel

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.util.Log

class SensorChangedCoroutine(
    private val event: SensorEvent?,
    private val viewModel: DevicePitchCalculationViewModel
) {

    fun execute() {
        if (event?.values == null) {
            Log.w("bg-orientation", "event.values is null")
            return
        }

        // Only these two types store a reading and recompute.
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> viewModel.gravity = event.values
            Sensor.TYPE_MAGNETIC_FIELD -> viewModel.geomagnetic = event.values
            else -> {
                Log.w("bg-orientation", "Unknown sensor type " + event.sensor.type)
                return
            }
        }

        val r = FloatArray(9)
        // If the matrix cannot be built, pitch and roll keep their previous values.
        if (!SensorManager.getRotationMatrix(r, null, viewModel.gravity, viewModel.geomagnetic)) {
            Log.w("bg-orientation", "getRotationMatrix() failed")
            return
        }

        val orientation = FloatArray(9)
        SensorManager.getOrientation(r, orientation)

        // getOrientation gives radians with pitch at index 1 and roll at 2; e.g. -0.5236 rad
        // becomes -30.0° and rounds to -30.
        viewModel.pitch = Math.round(Math.toDegrees(orientation[1].toDouble())).toInt()
        viewModel.roll = Math.round(Math.toDegrees(orientation[2].toDouble())).toInt()
    }
}
