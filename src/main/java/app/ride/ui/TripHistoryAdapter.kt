/*
 * Binds a list of trips to ride-history cells, each showing a trip map, title, times, duration and
 * action buttons. The cell layout is chosen once per adapter from Google Play services
 * availability, giving a Google or a Mapbox holder, and both are used through TripViewHolder.
 * Binding turns each Trip into a LastEndedTrip, draws its map and wires three buttons: receipt
 * opens the receipt screen, help goes through ActionClickListener kind 0, and report goes through
 * DispatchingClickListener. The map display is entered on bind and exited on recycle, so those two
 * calls stay paired.
 */
package app.ride.ui

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.resources.LayoutIds
import app.resources.StringResourceIds
import androidx.core.content.res.ResourcesCompat
import com.miroza.android.R
import app.trip.LastEndedTrip
import app.ui.actions.DispatchingClickListener
import com.miroza.android.ride.RideHistoryFragment
import com.miroza.android.trip.model.Trip
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * The adapter to show the list of trips in the ride history.
 */
class TripHistoryAdapter(val listener: RideHistoryFragment.TripActionHandler?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by index in onBindViewHolder and by size in getItemCount. Nothing here calls notify, so
     * a new list shows only after the caller notifies the adapter.
     */
    var trips: List<Trip> = emptyList()
    /**
     * When set, the cell whose trip id matches shows the report button in place of the receipt
     * button, with a red subtitle.
     */
    var selectedTrip: Trip? = null
    /**
     * Null until the first onCreateViewHolder call, then fixed for the adapter's lifetime.
     */
    var googlePlayAvailable: Boolean? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (googlePlayAvailable == null) {
            googlePlayAvailable =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                    parent.context,
                    GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
                ) == ConnectionResult.SUCCESS
        }
        // viewType is ignored, so every holder from one adapter is of the same kind.
        return if (googlePlayAvailable!!) {
            GoogleRideViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.cell_ride_google, parent, false) as ConstraintLayout,
            )
        } else {
            MapboxRideViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.cell_ride_mapbox, parent, false) as ConstraintLayout,
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on both holder kinds extending TripViewHolder.
        val holder = holder as TripViewHolder
        val trip = trips[position]
        holder.mapViewDisplay.onEnterMap()
        val item = LastEndedTrip.from(trip)
        holder.item = item
        // Draws the new item, but only if the holder's map has already been initialised.
        holder.updateMap()
        holder.titleView.text = item.title
        holder.subtitleView.text = item.subtitle

        val view = holder.layout
        val startTime = item.startTime
        val endTime = item.endTime
        // If either time is missing, the time range text is not set on this bind.
        if (startTime != null && endTime != null) {
            holder.timeRangeView.text = view.resources.getString(StringResourceIds.ride_history_times_range, startTime, endTime)
        }
        holder.durationView.text = view.resources.getString(StringResourceIds.ride_duration, item.duration)

        selectedTrip?.let {
            if (item.tripId == it.id) {
                holder.receiptButton.visibility = View.GONE
                holder.reportButton.visibility = View.VISIBLE
                // The subtitle colour is only changed on Android M and later, here and in the two
                // branches below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.subtitleView.setTextColor(
                        ContextCompat.getColor(view.context, android.R.color.holo_red_light)
                    )
                }
            } else {
                holder.reportButton.visibility = View.GONE
                holder.receiptButton.visibility = View.VISIBLE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.subtitleView.setTextColor(
                        ResourcesCompat.getColor(
                            view.resources, R.color.colorDarkText,
                            view.resources.newTheme()
                        )
                    )
                }
            }
        } ?: run {
            // Same as the non-matching case: with no selection every cell shows the receipt
            // button.
            holder.reportButton.visibility = View.GONE
            holder.receiptButton.visibility = View.VISIBLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.subtitleView.setTextColor(
                    ResourcesCompat.getColor(view.resources, R.color.colorDarkText, view.resources.newTheme())
                )
            }
        }

        // The listeners are recreated on every bind so they capture this position's item rather
        // than one from an earlier bind.
        holder.receiptButton.setOnClickListener(TripReceiptClickListener(this, item))
        holder.helpButton.setOnClickListener(ActionClickListener(0, this, item))
        holder.reportButton.setOnClickListener(DispatchingClickListener(this, 1))
    }

    override fun getItemCount(): Int {
        return trips.size
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val holder = holder as TripViewHolder
        // Pairs with the onEnterMap call in onBindViewHolder.
        holder.mapViewDisplay.onExitMap()
    }
}
