/*
 * Calls the phone number API's update through the view model's service.
 */
package app.payment.ui

import account.PhoneNumberApi

internal class UpdatePhoneNumberAction(private val viewModel: UserViewModel) {
    suspend operator fun invoke() = viewModel.getService(PhoneNumberApi::class.java).updatePhoneNumber()
}
