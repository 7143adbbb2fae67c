/*
 * Acts as the provider when Google Places is absent. Each call reports an analytics event and
 * returns a failed Result holding an IllegalStateException instead of throwing.
 */
package app.places

import app.analytics.AnalyticsReporter
import app.analytics.ErrorReporter
import app.places.model.AutocompleteResults
import app.places.model.PlaceDetails

class UnavailablePlacesProvider(@JvmField val mAnalytics: AnalyticsReporter) : PlacesProvider {
    override suspend fun findAutocompletePredictions(
        query: String,
        country: String?,
        maxResults: Int
    ): Result<AutocompleteResults> {
        val ex = IllegalStateException("Missing Google Places dependency, please add it to your apps build.gradle")
        // Each method reports its own event, so analytics show which call was attempted.
        mAnalytics.report(ErrorReporter.Event.FIND_AUTOCOMPLETE_PREDICTIONS_WITHOUT_DEPENDENCY)
        return Result.failure(ex)
    }

    override suspend fun fetchPlace(id: String): Result<PlaceDetails> {
        val ex = IllegalStateException("Missing Google Places dependency, please add it to your apps build.gradle")
        mAnalytics.report(ErrorReporter.Event.FETCH_PLACE_WITHOUT_DEPENDENCY)
        return Result.failure(ex)
    }
}
