/*
 * A RecyclerView adapter that shows each Trip in items as a checkbox row and keeps the ticked
 * trips as a set of ids. selectedItems is recomputed on every read by filtering items against that
 * set, so the ids of trips no longer listed are ignored. Every change to the set, whether from a
 * row or from a select-all call, is reported to the listener with the fresh selection.
 */
package app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.miroza.android.R
import com.miroza.android.trip.model.Trip

/**
 * The active trips offered for ending, one checkable row each (cell_trip_to_end). [trips] and
 * [selectedItems] are the trips currently picked.
 */
class ListItemType : RecyclerView.Adapter<ListItemType.TripToEndHolder>() {

    /** Told each time the picked trips change. */
    interface Listener {
        fun onSelectionChanged(selected: List<Trip>) {}
    }

    var listener: Listener? = null

    var items: List<*> = emptyList<Trip>()

    /**
     * Ids of the ticked trips; because this is a set, ticking the same trip twice still leaves one
     * entry.
     */
    private val picked = mutableSetOf<Int>()

    val selectedItems: List<Trip>
        get() = items.filterIsInstance<Trip>().filter { it.id in picked }

    val trips: List<Trip>
        get() = selectedItems

    /** Picks every trip now in the list. */
    fun snapshot() {
        picked.clear()
        picked.addAll(items.filterIsInstance<Trip>().map { it.id })
        listener?.onSelectionChanged(selectedItems)
    }

    /**
     * Picks all trips, or none. Returns true when some trip is left unpicked afterwards.
     */
    fun selectAllItems(select: Boolean): Boolean {
        if (select) snapshot() else {
            picked.clear()
            listener?.onSelectionChanged(selectedItems)
        }
        notifyDataSetChanged()
        // Compared against items.size, which counts non-Trip entries too; with three trips all
        // picked, it returns false.
        return selectedItems.size < items.size
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripToEndHolder =
        TripToEndHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_trip_to_end, parent, false))

    override fun onBindViewHolder(holder: TripToEndHolder, position: Int) {
        // Every bound position must hold a Trip, or this cast throws ClassCastException.
        val trip = items[position] as Trip
        // The old listener is cleared first, so setting isChecked on a recycled row does not
        // change the pick of the trip that row showed before.
        holder.tripPicked.setOnCheckedChangeListener(null)
        holder.tripPicked.text = trip.vehicle?.registration ?: trip.id.toString()
        holder.tripPicked.isChecked = trip.id in picked
        holder.tripPicked.setOnCheckedChangeListener { _, checked ->
            if (checked) picked.add(trip.id) else picked.remove(trip.id)
            listener?.onSelectionChanged(selectedItems)
        }
    }

    class TripToEndHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tripPicked: CheckBox = view.findViewById(R.id.tripPicked)
    }
}
