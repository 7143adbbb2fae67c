/*
 * Retrofit endpoints for training instructions: a GET for one instruction by id with the language
 * as a query parameter, and a POST whose body is the serialized location, answered with a list.
 * Both return the raw Response so callers can read the status.
 */
package training

import com.miroza.android.network.model.APIBody
import com.miroza.android.training.model.Instruction
import com.miroza.android.training.model.InstructionLocation
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Rider training: one instruction in a language, or the instructions that apply where the rider
 * is.
 */
interface InstructionApi {
    @GET("instruction/{instructionId}")
    suspend fun fetchInstruction(
        @Path("instructionId") instructionId: Int,
        @Query("language") language: String
    ): Response<APIBody<Instruction>>

    @POST("instruction/location")
    suspend fun fetchInstructionsForLocation(
        @Body location: InstructionLocation
    ): Response<APIBody<List<Instruction>>>
}
