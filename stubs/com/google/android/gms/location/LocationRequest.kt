// Stand-in for Google Play services' LocationRequest, Priority and LocationSettingsRequest
// (play-services-location): what the app asks the fused location provider and the settings check
// for. The stand-in provider reports every position a run sets, whatever the request asks.
package com.google.android.gms.location

/** How accurate the positions asked for must be. */
@Retention(AnnotationRetention.SOURCE)
annotation class Priority {
    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102
        const val PRIORITY_LOW_POWER = 104
        const val PRIORITY_PASSIVE = 105
    }
}

class LocationRequest private constructor(
    var priority: Int,
    /** How often positions are wanted, in milliseconds. */
    var interval: Long,
    /** The shortest time between two positions, in milliseconds. */
    var fastestInterval: Long,
) {

    override fun toString() = "LocationRequest[priority $priority, interval ${interval}ms, fastest ${fastestInterval}ms]"

    /**
     * Has no setters, unlike Play services' builder, so priority and interval are fixed at
     * construction.
     */
    class Builder(private var priority: Int, private val intervalMillis: Long) {

        constructor(intervalMillis: Long) : this(Priority.PRIORITY_BALANCED_POWER_ACCURACY, intervalMillis)

        /**
         * The fastest interval always equals the interval, so create() gives 60 minutes for both,
         * where Play services' create() uses 10 minutes for the fastest.
         */
        fun build() = LocationRequest(priority, intervalMillis, intervalMillis)
    }

    companion object {
        const val PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY
        const val PRIORITY_BALANCED_POWER_ACCURACY = Priority.PRIORITY_BALANCED_POWER_ACCURACY
        const val PRIORITY_LOW_POWER = Priority.PRIORITY_LOW_POWER
        const val PRIORITY_NO_POWER = Priority.PRIORITY_PASSIVE

        /** A request for balanced-power positions once an hour. */
        @JvmStatic
        fun create() = Builder(3_600_000L).build()
    }
}

/** The requests a settings check is for. */
class LocationSettingsRequest private constructor(
    val locationRequests: List<LocationRequest>,
    val alwaysShow: Boolean,
    val needBle: Boolean,
) {

    class Builder {
        private val requests = ArrayList<LocationRequest>()
        private var alwaysShow = false
        private var needBle = false

        fun addLocationRequest(request: LocationRequest) = apply { requests.add(request) }

        fun addAllLocationRequests(requests: Collection<LocationRequest>) = apply { this.requests.addAll(requests) }

        fun setAlwaysShow(show: Boolean) = apply { alwaysShow = show }

        fun setNeedBle(needBle: Boolean) = apply { this.needBle = needBle }

        fun build() = LocationSettingsRequest(ArrayList(requests), alwaysShow, needBle)
    }
}
