/*
 * Holds the digit count given at construction and a new IconHelper made for each instance.
 */
package app.ui.range

import app.viewmodel.IconHelper

/**
 * Range display helper of the trip list; digits is the number of digits its range text allows.
 */
class RangeFormatter(val digits: Int) {
    val iconHelper = IconHelper()
}
