package app.trip

import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.resources.ResourceIds

/**
 * Looks each child view up once, when the holder is created. A missing id fails here rather than
 * at bind time.
 */
class TripViewHolder(layout: ConstraintLayout) : RecyclerView.ViewHolder(layout) {

    val noParkingIcon: ImageView = layout.findViewById(ResourceIds.noParkingIcon)
    val vehicleRegistration: TextView = layout.findViewById(ResourceIds.vehicleRegistration)
    val vehicleRemainingRange: TextView = layout.findViewById(ResourceIds.vehicleRemainingRange)
    val vehicleTripDuration: Chronometer = layout.findViewById(ResourceIds.vehicleTripDuration)
    val helmetButton: ImageButton = layout.findViewById(ResourceIds.helmetButton)
    val resumeTripButton: ImageButton = layout.findViewById(ResourceIds.resumeTripButton)
    val pauseTripButton: ImageButton = layout.findViewById(ResourceIds.pauseTripButton)
    val pauseTripProgress: CircularProgressIndicator =
        layout.findViewById(ResourceIds.pauseTripProgress)

}
