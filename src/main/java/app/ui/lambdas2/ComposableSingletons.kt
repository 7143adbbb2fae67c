/*
 * Creates one X0.a_2 value wrapping AnimatedContentLambda when the object initialises.
 */
package app.ui.lambdas2

object ComposableSingletons {
    val animatedContent = X0.a_2(2125430138, false, AnimatedContentLambda)
}
