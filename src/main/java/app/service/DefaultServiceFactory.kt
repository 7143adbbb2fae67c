/*
 * Creates Retrofit implementations of API interfaces from one shared Retrofit instance, built on
 * the resolved base URL and the shared HTTP client with scalar and Jackson converters.
 */
package app.service

import app.network.HttpClientHolder
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/** Builds the API services on the backend's base URL ([ApiSettings]) and the shared HTTP client. */
class DefaultServiceFactory : ServiceFactory {

    /**
     * Built on the first create call, so the base URL property is read only then and later changes
     * to it are not seen.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(ApiSettings.baseUrl())
            .client(HttpClientHolder.client.value)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(JacksonConverterFactory.create(mapper))
            .build()
    }

    override fun <T> create(serviceClazz: Class<T>): T = retrofit.create(serviceClazz)

    companion object {
        val mapper: ObjectMapper =
            ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }
}
