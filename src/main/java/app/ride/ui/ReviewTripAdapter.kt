/*
 * Binds a list of LastEndedTrip values to inflated trip cells. trips must be assigned before the
 * RecyclerView asks for the item count, or reading it throws UninitializedPropertyAccessException.
 * Each bind fills duration, price, struck-through standard price, optional times and points from
 * the trip at that position.
 */
package app.ride.ui

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.miroza.android.R
import app.trip.LastEndedTrip

class ReviewTripAdapter : RecyclerView.Adapter<ReviewTripViewHolder>() {

    lateinit var trips : List<LastEndedTrip>

    override fun getItemCount(): Int {
        return trips.size
    }

    override fun onBindViewHolder(holder: ReviewTripViewHolder, position: Int) {
        val trip = trips[position]
        holder.durationView.text = holder.durationView.resources.getString(
            R.string.ride_duration,
            (trip.duration)
        )
        holder.priceView.text = trip.price
        // Strike through the standard price.
        holder.standardPriceView.apply {
            text = trip.standardPrice
            // ORing in the strike-through flag gives the same result however many times a recycled
            // holder is bound.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        val start = trip.startTime
        val end = trip.endTime
        // The times text is set only when both start and end are non-null; otherwise the view is
        // not touched.
        if (start != null && end != null) {
            holder.timesView.text = holder.timesView.resources.getString(
                R.string.ride_history_times_range,
                start,
                end
            )
        }
        holder.pointsView.text = holder.pointsView.resources.getString(
            R.string.ride_review_points_earned,
            (trip.points).toString()
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewTripViewHolder {
        // The cell is inflated with attachToRoot false, as RecyclerView attaches it itself. The
        // root is cast to ConstraintLayout, which the view holder requires.
        return ReviewTripViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.cell_review_trip,
                parent,
                false
            ) as ConstraintLayout
        )
    }
}
