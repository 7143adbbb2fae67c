/*
 * Creates two X0.a_2 values when the object initialises, wrapping CloseIconLambda and
 * ContinueButtonLambda.
 */
package app.ui.lambdas2

object PaymentSheetComposables {
    val closeIconContent = X0.a_2(-1448355750, false, CloseIconLambda)

    val continueButtonContent = X0.a_2(72907088, false, ContinueButtonLambda)
}
