/*
 * A network view model whose result type is Unit, adding nothing to NetworkViewModel.
 */
package app.callbacks

import network.fetch.NetworkViewModel

class SupportEventState : NetworkViewModel<Unit>() {
}
