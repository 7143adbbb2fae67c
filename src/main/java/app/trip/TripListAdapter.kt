/*
 * Binds each entry of items, a trip paired with a list of zones, to a trip cell. The cell shows
 * the registration, remaining range, a running duration timer, pause or resume buttons, a helmet
 * button and a restricted-zone icon. The listener is read at bind time, so its presence decides
 * whether the helmet button shows, and it is handed to the pause and resume click objects together
 * with the holder and trip.
 */
package app.trip

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.miroza.android.region.model.Zone
import com.miroza.android.trip.model.Trip
import app.vehicle.reservation.BikeResourceIds
import app.vehicle.reservation.ScooterResourceIds
import app.vehicle.reservation.VehicleResources
import app.vehicle.range.VehicleRange
import app.ui.range.RangeFormatter
import app.resources.LayoutIds
import app.resources.StringResourceIds

class TripListAdapter(@Suppress("UNUSED_PARAMETER") flags: Int) : RecyclerView.Adapter<TripViewHolder>() {

    /**
     * When null at bind time, the helmet button is hidden, and the pause and resume click objects
     * receive null.
     */
    var listener: TripCallbacks? = null
    val rangeFormatter = RangeFormatter(5)
    val placeholder = TripListPlaceholder()
    /**
     * Assigning this does not notify the adapter; a cell's zones only affect the no-parking icon.
     */
    var items: List<Pair<Trip, List<Zone>>> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TripViewHolder(
        LayoutInflater.from(parent.context).inflate(
            LayoutIds.cell_trip,
            parent,
            false
        ) as ConstraintLayout
    )

    override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
        // Copied into a local val so the null check below smart-casts it and each click lambda
        // keeps the listener that was set when the cell was bound.
        val listener = listener
        val (trip, zones) = items[position]

        // A vehicle with a non-null valraLix gets the helmet lock/unlock tooltip; every other
        // trip, including one with no vehicle, gets the selfie title.
        val helmetAction = if (trip.vehicle?.valraLix != null) {
            StringResourceIds.helmet_lock_unlock_action
        } else {
            StringResourceIds.helmet_selfie_title
        }
        // True when at least one zone has type NORIDING or NOPARKING; an empty zone list gives
        // false.
        val areZonesRestricted = zones.any { it.type in arrayOf("NORIDING", "NOPARKING") }
        // Shown when the trip has no vehicle.
        val registration = trip.vehicle?.registration ?: "XXXX"
        val vehicle = trip.vehicle
        val tripStartTime = trip.startTime?.time
        // Pause and resume only ever show for scooters, chosen by the paused flag; other types and
        // a missing vehicle leave both hidden.
        val isPauseButtonVisible = trip.vehicle?.type == "SCOOTER" && !trip.paused
        val isResumeButtonVisible = trip.vehicle?.type == "SCOOTER" && trip.paused

        holder.vehicleRegistration.text = registration
        holder.vehicleRemainingRange.apply {
            if (vehicle != null) {
                val vehicleRange = VehicleRange.from(vehicle)
                val range = vehicleRange.range
                if (range != null) {
                    text = context.resources.getString(StringResourceIds.map_remaining_range, range)
                    isVisible = true
                    setTextColor(ContextCompat.getColor(context, vehicleRange.rangeColorRes))
                } else {
                    isVisible = false
                }
                // The range icon goes on the left of the text, and only when the helper returns a
                // drawable.
                rangeFormatter.iconHelper.getDrawable(context, vehicleRange.rangeIcon)?.apply {
                    setCompoundDrawables(this, null, null, null)
                }
                isVisible = true
            } else {
                isVisible = false
            }
        }

        // Labels of the lock and unlock actions depend on the vehicle type
        val vehicleResources: VehicleResources = when (trip.vehicle?.type) {
            "SCOOTER" -> ScooterResourceIds()
            "BIKE" -> BikeResourceIds()
            else -> VehicleResources()
        }

        // A missing start time hides the timer instead of starting it.
        holder.vehicleTripDuration.apply {
            if (tripStartTime != null) {
                // Wall-clock time minus time since boot gives the wall-clock moment of boot,
                // because the timer's base counts on the elapsedRealtime clock.
                val chronometerTime =
                    System.currentTimeMillis() - SystemClock.elapsedRealtime()
                // Converts the wall-clock start to boot time. With now at 1,000,000, elapsed at
                // 400,000 and the trip starting at 940,000, the offset is 600,000 and base is
                // 340,000, so the timer shows 60 s.
                base = tripStartTime - chronometerTime
                start()
                isVisible = true
            } else {
                isVisible = false
            }
        }

        // Each branch sets all three views, so a recycled cell never keeps the buttons of a
        // previous trip; the progress view starts hidden in every case.
        if (isResumeButtonVisible) {
            holder.resumeTripButton.isVisible = true
            holder.pauseTripButton.isVisible = false
            holder.pauseTripProgress.isVisible = false
        } else if (isPauseButtonVisible) {
            holder.resumeTripButton.isVisible = false
            holder.pauseTripButton.isVisible = true
            holder.pauseTripProgress.isVisible = false
        } else {
            holder.resumeTripButton.isVisible = false
            holder.pauseTripButton.isVisible = false
            holder.pauseTripProgress.isVisible = false
        }

        holder.helmetButton.apply {
            if (listener != null) {
                isVisible = true
                setOnClickListener {
                    // The listener is the captured non-null local, so the click always reaches the
                    // listener that was present at bind.
                    listener.scope(trip)
                }
                TooltipCompat.setTooltipText(
                    this,
                    holder.itemView.context.getString(helmetAction)
                )
            } else {
                isVisible = false
            }
        }

        // The resume button's tooltip uses the type-specific unlock label, and the pause button's
        // uses the lock label.
        holder.resumeTripButton.apply {
            setOnClickListener(ResumeTripClickListener(listener, holder, trip))
            TooltipCompat.setTooltipText(
                this,
                holder.itemView.context.getString(vehicleResources.unlockLabel())
            )
        }

        holder.pauseTripButton.apply {
            setOnClickListener(PauseTripClickListener(listener, holder, trip))
            TooltipCompat.setTooltipText(
                this,
                holder.itemView.context.getString(vehicleResources.lockLabel())
            )
        }

        // Shows the icon when any paired zone is NORIDING or NOPARKING.
        holder.noParkingIcon.isVisible = areZonesRestricted
    }
}
