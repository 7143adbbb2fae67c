package network.keys

import androidx.lifecycle.viewmodel.CreationExtras
import network.fetch.FetchingManager

/** Keys of the values an activity hands to the view models it creates. */
object ViewModelKeys {

    /** The activity's fetching manager, for the view models' offline and duplicate checks. */
    @JvmField
    val fetchingManagerKey = object : CreationExtras.Key<FetchingManager> {}
}
