package app.ride.ui

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.miroza.android.R

/**
 * ViewHolder for a trip cell in the trip review list.
 */
class ReviewTripViewHolder(layout: ConstraintLayout) : RecyclerView.ViewHolder(layout) {

    /** TextView showing the duration of the trip.  */
    val durationView: TextView = itemView.requireViewById(R.id.tripDuration)

    /** TextView showing the calculated price.  */
    val priceView: TextView = itemView.requireViewById(R.id.tripPrice)

    /** TextView showing the original price, struck through.  */
    val standardPriceView: TextView = itemView.requireViewById(R.id.tripStdPrice)

    /** TextView showing the trip start and end times.  */
    val timesView: TextView = itemView.requireViewById(R.id.tripTimes)

    /** TextView showing the points earned for the trip.  */
    val pointsView: TextView = itemView.requireViewById(R.id.tripPoints)
}
