/*
 * Gives access to the settings, uploader, event gate, installations binding and data store.
 */
package app.session

import I9.i_2

interface SessionsComponent {
  fun getSettings(): SessionsSettings

  fun getUploader(): MessageHelper

  fun getEventGate(): EventGate

  fun getInstallations(): ThankYouBinding

  fun getDataStore(): i_2
}
