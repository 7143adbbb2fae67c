package app.payment.ui

import account.SignUpApi
import com.miroza.android.login.model.NewUser

/**
 * Perform the sign up action against the API for a new user.
 * @param viewModel A UserViewModel to obtain an API service
 * @param user The User to create
 */
internal class CreateUserAction(
    private val viewModel: UserViewModel,
    private val user: NewUser
) {
    /**
     * Suspends until the sign-up call returns, so it must run in a coroutine.
     */
    suspend operator fun invoke() = viewModel.getService(SignUpApi::class.java).signUp(user)
}
