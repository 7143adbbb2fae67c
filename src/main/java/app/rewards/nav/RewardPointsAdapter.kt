/*
 * Shows reward point records in a RecyclerView, one row per entry of points. Each row describes
 * where the points came from and shows the amount in the shared points prompt. It also shows an
 * expiry date, or clears it. Dates are formatted by one DateFormatHelper kept for the whole
 * adapter.
 */
package app.rewards.nav

import formatting.DateFormatHelper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import app.resources.StringResourceIds
import com.miroza.android.safetyrewards.model.RewardPoints

class RewardPointsAdapter : RecyclerView.Adapter<RewardPointsViewHolder>() {
    var points: List<RewardPoints> = listOf()
    private val dateFormatter = DateFormatHelper()

    override fun getItemCount(): Int {
        return points.size
    }

    override fun onBindViewHolder(holder: RewardPointsViewHolder, position: Int) {
        val pointRecord = points[position]

        with(holder) {
            itemView.tag = pointRecord

            // The type is compared as an exact string, so "trip" rows describe the trip and
            // "objective" rows show the objective's name.
            val isTripPoint = "trip" == pointRecord.type

            if (isTripPoint) {
                val trip = pointRecord.trip
                // For a trip of 25 minutes with a start time, the description gets "25" and the
                // start date in weekday-day-month-year form. A missing duration or start time
                // leaves an empty string in its slot, and a missing trip falls back to the
                // unknown-trip text.
                if (trip != null) {
                    typeView.text = itemView.context.getString(
                        StringResourceIds.rewards_points_trip_description,
                        trip.durationInMin?.toString() ?: "",
                        trip.startTime?.let {
                            dateFormatter.format(itemView.context, it, formatName = "format_weekday_day_month_year")
                        } ?: ""
                    )
                } else {
                    typeView.setText(StringResourceIds.rewards_points_unknown_trip_description)
                }
            } else if ("objective" == pointRecord.type) {
                val objective = pointRecord.objective
                if (objective != null) {
                    typeView.text = objective.name
                }
            }

            // The amount uses the same prompt string as the objectives list.
            countView.text = itemView.context.getString(
                StringResourceIds.rewards_current_points_prompt,
                pointRecord.points.toString()
            )

            // Expiry text is shown only when expiresAt is present, and cleared otherwise.
            val expiresAt = pointRecord.expiresAt
            if (expiresAt != null) {
                expiryView.text = itemView.context.getString(
                    StringResourceIds.all_expires_on,
                    dateFormatter.format(itemView.context, expiresAt)
                )
            } else {
                expiryView.text = ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardPointsViewHolder {
        val layout = LayoutInflater
            .from(parent.context)
            .inflate(
                LayoutIds.cell_rewards_points,
                parent,
                false
            ) as ConstraintLayout

        return RewardPointsViewHolder(layout)
    }
}
