/*
 * A suspend function object that, on each invocation, posts the location through the view model's
 * InstructionApi service and returns the raw response, so it can be handed as the request to
 * launchTask or launchWithKey.
 */
package training

import com.miroza.android.network.model.APIBody
import com.miroza.android.training.model.Instruction
import com.miroza.android.training.model.InstructionLocation
import retrofit2.Response
import kotlin.coroutines.Continuation

/**
 * Asks for the instructions at [location] through the view model's [InstructionApi].
 */
class FetchInstructionsForLocationLambda(
    private val viewModel: InstructionsForLocationViewModel,
    private val location: InstructionLocation,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend () -> Response<APIBody<List<Instruction>>> {
    override suspend fun invoke(): Response<APIBody<List<Instruction>>> =
        viewModel.getService(InstructionApi::class.java).fetchInstructionsForLocation(location)
}
