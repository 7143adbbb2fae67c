package app.ride.camera

import app.concurrent.ObservableFuture

/**
 * Supplies the futures that track start and stop of a camera session.
 */
interface FutureProvider {

    fun getStartFuture(): ObservableFuture<Void>

    /**
     * Completes when stopping has finished.
     */
    fun getStopFuture(): ObservableFuture<Void>
}
