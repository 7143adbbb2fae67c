/*
 * Custom view that inflates the trips bottom-sheet layout into itself and shows trips in a
 * vertical list backed by its own adapter. expandSheet reads the BottomSheetBehavior attached to
 * this view, so the view must sit in a CoordinatorLayout with that behavior.
 */
package com.miroza.android.trip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trip.TripListAdapter
import com.miroza.android.R
import com.miroza.android.databinding.BottomSheetTripsBinding as ActiveTripsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ActiveTripsBottomSheet @JvmOverloads constructor(context: Context, attrs: AttributeSet)
  : ConstraintLayout(context, attrs) {

  val binding: ActiveTripsBinding

  val tripsAdapter = TripListAdapter(0)

  init {
    View.inflate(context, R.layout.bottom_sheet_trips, this)
    // bind(this) works because inflate added the layout as children of this view.
    binding = ActiveTripsBinding.bind(this)

    val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    binding.activeTrips.setHasFixedSize(true)
    binding.activeTrips.layoutManager = layoutManager
    binding.activeTrips.adapter = tripsAdapter
  }

  fun expandSheet() {
    val sheetBehavior = BottomSheetBehavior.from(this)
    sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    // With hiding turned off, the expanded sheet cannot be swiped away.
    sheetBehavior.isHideable = false
  }

}
