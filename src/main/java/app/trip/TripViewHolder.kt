/*
 * Holds the views of one trip row, looked up once when the holder is built. requireViewById throws
 * if an id is missing, so every layout passed in must contain all eight views. Click listeners
 * change the button and progress visibility in place.
 */
package app.trip

import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.resources.ResourceIds

open class TripViewHolder(layout: ConstraintLayout) : RecyclerView.ViewHolder(layout) {

    val noParkingIcon: ImageView = layout.requireViewById(ResourceIds.noParkingIcon)
    val vehicleRegistration: TextView = layout.requireViewById(ResourceIds.vehicleRegistration)
    val vehicleRemainingRange: TextView = layout.requireViewById(ResourceIds.vehicleRemainingRange)
    val vehicleTripDuration: Chronometer = layout.requireViewById(ResourceIds.vehicleTripDuration)
    val helmetButton: ImageButton = layout.requireViewById(ResourceIds.helmetButton)
    val resumeTripButton: ImageButton = layout.requireViewById(ResourceIds.resumeTripButton)
    val pauseTripButton: ImageButton = layout.requireViewById(ResourceIds.pauseTripButton)
    /**
     * The pause and resume listeners show this in place of both buttons.
     */
    val pauseTripProgress: CircularProgressIndicator =
        layout.requireViewById(ResourceIds.pauseTripProgress)

}
