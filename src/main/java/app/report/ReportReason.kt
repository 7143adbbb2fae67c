/*
 * Enumerates the reasons a vehicle can be reported, each pairing the string sent to the server
 * with its title resource.
 */
package app.report

import com.miroza.android.R

/**
 * Why a vehicle is reported: [content] is the report type sent to the server (and logged),
 * [titleRes] the reason's title shown on the report screen.
 */
enum class ReportReason(val content: String, val titleRes: Int) {
    /**
     * content is the value sent and logged. Renaming a constant changes neither, but editing
     * content changes what the server receives.
     */
    BAD_PARKING("bad_parking", R.string.report_reason_bad_parking),
    BAD_RIDING("bad_riding", R.string.report_reason_bad_riding),
    /**
     * The report type sent is "inaccessible", while the title comes from the missing-vehicle
     * string.
     */
    INACCESSIBLE("inaccessible", R.string.report_reason_missing_vehicle),
    DAMAGED_VEHICLE("damaged_vehicle", R.string.report_reason_damaged_vehicle),
    INCIDENT("incident", R.string.report_reason_incident),
    FAULT("fault", R.string.report_reason_fault),
    OTHER("other", R.string.report_reason_other),
}
