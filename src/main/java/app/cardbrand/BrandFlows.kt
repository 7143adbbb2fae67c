/*
 * Holds one shared StaticLocal built from a DefaultFactory with argument 2.
 */
package app.cardbrand

import app.misc.DefaultFactory
import app.runtime.StaticLocal

object BrandFlows {
    @JvmField
    val brandFlow = StaticLocal(DefaultFactory(2))
}
