/*
 * Picks a places backend at runtime. The factory asks the phone number helper whether Google
 * Places is available. If it is, the factory returns a Google-backed provider; otherwise it
 * returns a provider whose calls all fail.
 */
package app.places

import android.content.Context
import app.analytics.AnalyticsReporter
import app.misc.PhoneNumberHelper
import app.places.model.AutocompleteResults
import app.places.model.PlaceDetails
import com.google.android.libraries.places.R
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient

interface PlacesProvider {
    /**
     * Both lookups return a Result, so an unavailable backend can report failure as a value
     * instead of throwing.
     */
    suspend fun findAutocompletePredictions(
        query: String,
        country: String?,
        maxResults: Int
    ): Result<AutocompleteResults>

    suspend fun fetchPlace(id: String): Result<PlaceDetails>

    object PlacesProviderFactory {

        // The two lambdas default to the Places SDK calls and can be replaced. Initialize runs
        // before the client is created, and neither runs when hasGooglePlaces is false.
        fun create(
            context: Context,
            googlePlacesApiKey: String,
            phoneNumberHelper: PhoneNumberHelper,
            placesClientFactory: (Context) -> PlacesClient = { Places.createClient(context) },
            initialize: () -> Unit = { Places.initialize(context, googlePlacesApiKey) },
            analytics: AnalyticsReporter
        ): PlacesProvider {
            return if (phoneNumberHelper.hasGooglePlaces()) {
                initialize.invoke()
                GooglePlacesProvider(placesClientFactory.invoke(context), analytics)
            } else {
                UnavailablePlacesProvider(analytics)
            }
        }

        // Returns null when Places is unavailable, so no attribution logo is shown; otherwise the
        // theme picks the dark or light drawable.
        fun poweredByGoogleLogo(isDarkTheme: Boolean, phoneNumberHelper: PhoneNumberHelper): Int? {
            if (phoneNumberHelper.hasGooglePlaces()) {
                return if (isDarkTheme) {
                    R.drawable.places_powered_by_google_dark
                } else {
                    R.drawable.places_powered_by_google_light
                }
            }
            return null
        }
    }
}
