/*
 * Declares a source of two result-less futures, one for starting and one for stopping.
 */
package app.ride.camera

import com.google.common.util.concurrent.ListenableFuture

interface FutureProvider {

    fun getStartFuture(): ListenableFuture<Void>

    fun getStopFuture(): ListenableFuture<Void>
}
