package app.map

import android.view.LayoutInflater

/**
 * Holds the [LayoutInflater] handed to the marker collections.
 */
class InflaterHolder(
    val layoutInflater: LayoutInflater
)
