package app.support

import app.repository.ContactRepository
import com.miroza.android.support.model.ContactMessage
import network.fetch.NetworkViewModel

class ContactMessageViewModel : NetworkViewModel<Unit>(0) {
  fun postContactMessage(message: ContactMessage) {
    // Keying the request by trip id lets fetchIfAllowed treat repeat sends for one trip as the
    // same request.
    val requestKey = "contact-${message.tripId}"
    fetchIfAllowed(requestKey) {
      getService(ContactRepository::class.java).send(message)
    }
  }
}
