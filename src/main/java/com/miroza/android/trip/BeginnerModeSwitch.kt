package com.miroza.android.trip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.miroza.android.R
import com.miroza.android.databinding.BeginnerModeSwitchBinding

class BeginnerModeSwitch @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet)
  : LinearLayout(context, attrs) {

  val binding: BeginnerModeSwitchBinding

  init {
    val layoutInflater = LayoutInflater.from(context)
    // The view is inflated detached and then added, so this layout wraps the inflated root as a
    // single child.
    val view = layoutInflater.inflate(R.layout.beginner_mode_switch, this, false)
    addView(view)
    binding = BeginnerModeSwitchBinding.bind(view)
  }
}
