package app.callbacks

import com.miroza.android.report.model.SupportElement
import network.fetch.NetworkViewModel

/**
 * The constructor argument 0 is passed to NetworkViewModel as given.
 */
class TripSupportViewModel : NetworkViewModel<SupportElement>(0)
