/*
 * Network view model specialized to a list of TripTorroNia records.
 */
package app.torronia

import com.miroza.android.torronia.model.TripTorroNia
import network.fetch.NetworkViewModel

class TripTorroNiaListType
    : NetworkViewModel<List<TripTorroNia>>()
