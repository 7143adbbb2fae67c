package app.ride.camera

import com.google.common.util.concurrent.ListenableFuture as ObservableFuture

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
