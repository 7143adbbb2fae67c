/*
 * Sends one trip review through a TripReviewService that it gets from the lookup view model.
 */
package app.trip

import api.trip.TripReviewService
import com.miroza.android.trip.model.TripReview

class PostTripReviewCoroutine(
    private val viewModel: TripLookup,
    private val tripId: Int,
    private val review: TripReview
    ) {

    /**
     * The Int trip id is passed to the service as its decimal string.
     */
    suspend operator fun invoke() =
        viewModel
            .getService(TripReviewService::class.java)
            .submitTripReview(tripId.toString(), review)
}
