/*
 * Retrofit interface. The suspend GET sends the language code as the language query parameter and
 * returns the raw response around the wrapped list.
 */
package com.miroza.android.instruction

import com.miroza.android.network.model.APIBody
import com.miroza.android.training.model.Instruction
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The riding instructions (the training slides) in the given language.
 */
interface InstructionsApi {
    @GET("instruction")
    suspend fun fetchInstructions(@Query("language") language: String): Response<APIBody<List<Instruction>>>
}
