/*
 * NetworkViewModel for LastParkingPhoto, serving as LastParkingPhotoFetch's source.
 */
package app.parking

import com.miroza.android.parking.model.LastParkingPhoto
import network.fetch.NetworkViewModel

class LastParkingPhotoState : NetworkViewModel<LastParkingPhoto>()
