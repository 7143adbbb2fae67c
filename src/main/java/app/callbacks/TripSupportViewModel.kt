/*
 * Specializes NetworkViewModel for SupportElement values and adds no members.
 */
package app.callbacks

import com.miroza.android.report.model.SupportElement
import network.fetch.NetworkViewModel

class TripSupportViewModel : NetworkViewModel<SupportElement>()
