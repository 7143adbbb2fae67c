package com.miroza.android.trip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.map.TripModeOrPaymentAction
import app.trip.BeginnerModeCheckedListener
import com.miroza.android.R
import com.miroza.android.databinding.BeginnerModeSwitchBinding
import com.miroza.android.map.model.Vehicle
import com.miroza.android.trip.model.Trip

class BeginnerModeSwitch @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet)
  : LinearLayout(context, attrs) {

  @JvmField
  val binding: BeginnerModeSwitchBinding

  init {
    val layoutInflater = LayoutInflater.from(context)
    // The view is inflated detached and then added, so this layout wraps the inflated root as a
    // single child.
    val view = layoutInflater.inflate(R.layout.beginner_mode_switch, this, false)
    addView(view)
    binding = BeginnerModeSwitchBinding.bind(view)
  }

  /**
   * Shows the trip's vehicle mode and hands each change of the switch to [callback]; the state is
   * set before the listener, so binding does not count as a change.
   */
  fun bindTo(trip: Trip?, callback: TripModeOrPaymentAction) {
    binding.switchControl.setOnCheckedChangeListener(null)
    binding.switchControl.isChecked = trip?.vehicle?.mode == Vehicle.MODE_BEGINNER
    binding.switchControl.setOnCheckedChangeListener(BeginnerModeCheckedListener(trip, callback))
  }

  companion object {
    /** Read by the switch's listeners when they have no trip. */
    const val DEFAULT_ID = View.NO_ID
  }
}
