// Not compiled (kept out of sources.list): the branch of PreferenceClickListener.onClick() for
// actionId 5, moved here unchanged. It is Material's date picker switching its input mode (the
// MaterialDatePicker members it uses are private and called under obfuscated names), merged into
// the class by the minifier. Nothing in the build builds a PreferenceClickListener with 5.
package app.callbacks

import com.google.android.material.datepicker.q_2

            /**
             * target must be a q_2; the clicked view is not read, as every step works on the
             * picker's own fields.
             */
            5 -> {
               // date picker
                        val datePicker=target as q_2
                // Enabling c1 is decided before a1 is toggled, so it reflects the state prior to
                // this click.
                datePicker.c1.isEnabled = datePicker.a1().M()
                datePicker.a1.toggle()
                // P0 flips between 0 and 1; any value other than 1 becomes 1.
                val newChoice = if (datePicker.P0 == 1) 0 else 1
                datePicker.P0 = newChoice
                // e1 receives a1 only after the toggle and the P0 update, and d1 runs last, so
                // both come after all of this click's changes; starting from P0 0, they run with
                // P0 1.
                datePicker.e1(datePicker.a1)
                datePicker.d1()

            }

