/*
 * Holds one shared StaticLocal that wraps a ProcessingRequest built with argument 1.
 */
package app.cardbrand

import app.processing.ProcessingRequest
import app.runtime.StaticLocal

object StateFlows {

    @JvmField
    val stateFlow = StaticLocal(ProcessingRequest(1))
}
