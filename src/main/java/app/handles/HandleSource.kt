/*
 * Lets a holder hand out the handle of the service it holds.
 */
package app.handles

import app.service.ServiceHandle

/**
 * Something that hands out the handle of a service it holds.
 */
interface HandleSource {
    fun getHandle(): ServiceHandle
}
