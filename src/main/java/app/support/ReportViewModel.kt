/*
 * A network view model whose fetch result type is Unit.
 */
package app.support

import network.fetch.NetworkViewModel

class ReportViewModel : NetworkViewModel<Unit>()
