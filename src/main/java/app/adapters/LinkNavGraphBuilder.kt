/*
 * Registers the Link navigation destinations on a NavGraphBuilder when invoked. Root reuses a
 * shared content lambda, while every other route gets a newly built composable lambda wrapping a
 * destination object. Each destination object captures only the callbacks and content lambdas it
 * needs. The constructor parameters are kept only to be handed to those destinations, so the
 * mapping of callbacks to screens is fixed here.
 */
package app.adapters

import androidx.compose.runtime.internal.composableLambdaInstance
import app.nav.NavGraphBuilder
import app.navhost.composable
import com.stripe.android.link.LinkScreen

class LinkNavGraphBuilder(
        @JvmField val onSignUp: Function1<String, Unit>,
        @JvmField val signUpContent: Function0<Unit>,
        @JvmField val onLogin: Function1<String, Unit>,
        @JvmField val loginContent: Function0<Unit>,
        @JvmField val onVerify: Function0<Unit>,
        @JvmField val verifyContent: Function0<Unit>,
        @JvmField val onDone: Function1<String, Unit>,
        @JvmField val doneContent: Function0<Unit>
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // Root has nothing to capture from this builder, so it reuses the lambda already built in
        // LinkRootComposables.
        navGraphBuilder.composable(
                route = LinkScreen.Root.route,
                content = LinkRootComposables.rootContent
        )
        // These lambdas are marked tracked (true), and each route uses a distinct key so the
        // runtime does not confuse their groups.
        navGraphBuilder.composable(
                route = LinkScreen.SignUp.route,
                content = composableLambdaInstance(1581074799, true, SignUpDestination(signUpContent, onSignUp))
        )
        // Login receives only onLogin. loginContent goes to Verify, Done and Details instead,
        // which also take onLogin.
        navGraphBuilder.composable(
                route = LinkScreen.Login.route,
                content = composableLambdaInstance(1463438030, true, LoginDestination(onLogin))
        )
        navGraphBuilder.composable(
                route = LinkScreen.Verify.route,
                content = composableLambdaInstance(
                        1345801261, true,
                        VerifyDestination(loginContent, onLogin, onSignUp, onVerify, verifyContent)
                )
        )
        navGraphBuilder.composable(
                route = LinkScreen.Done.route,
                content = composableLambdaInstance(
                        1228164492, true,
                        DoneDestination(loginContent, onLogin, onSignUp, onDone, doneContent)
                )
        )
        // Details is the only destination besides Login that does not receive onSignUp.
        navGraphBuilder.composable(
                route = LinkScreen.Details.route,
                content = composableLambdaInstance(
                        1110527723, true,
                        DetailsDestination(loginContent, onLogin, verifyContent)
                )
        )
    }
}
