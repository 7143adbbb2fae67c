/*
 * Sends a contact message through the contact repository and exposes the status of each send from
 * the view model's fetcher.
 */
package app.support

import app.repository.ContactRepository
import com.miroza.android.support.model.ContactMessage
import androidx.lifecycle.LiveData
import app.viewmodel.Event
import network.ErrorEvent
import network.fetch.NetworkViewModel

class ContactMessageViewModel : NetworkViewModel<Unit>() {
  /** The outcome of each message sent, keyed by its request. */
  val sendingMessage: LiveData<Event<Pair<String, ErrorEvent>>>
    get() = fetcher.statusLiveData

  fun postContactMessage(message: ContactMessage) {
    // Built from the trip id alone, e.g. trip 42 gives "contact-42", so every message for one trip
    // shares a key.
    val requestKey = "contact-${message.tripId}"
    fetchIfAllowed(requestKey) {
      getService(ContactRepository::class.java).send(message)
    }
  }
}
