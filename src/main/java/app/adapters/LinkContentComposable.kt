/*
 * Draws the Link sheet's column. It emits a full-width column layout node, then places a back
 * handler, the top bar and the navigation host inside it. The callbacks handed to those children
 * are stored in the composer and reused across calls. Each callback is rebuilt only when a field
 * it captures changes, so a change to one field leaves the other callbacks as they were. Each K
 * call with a fixed key is matched by a B call before the next step, and H() is the last call of
 * the drawing branch.
 */
package app.adapters

import alignment.Alignments
import back.BackHandlers
import com.stripe.android.link.LinkActivityResult
import com.stripe.android.link.model.LinkAccount
import errors.ApplierChecks
import hashing.KeyHashes
import layout.Arrangements
import layout.ColumnMeasurePolicies
import layout.ColumnScope
import navhost.NavigationController
import node.NodeUpdater
import node.UiNode
import runtime.Applier
import runtime.Composer

/**
 * Column content of the Link sheet: back handling, top bar and navigation host.
 */
class LinkContentComposable(
    val content: Function3<ColumnScope, Composer, Int, Unit>?,
    val contentWrapper: Function1<Function3<ColumnScope, Composer, Int, Unit>, Unit>,
    val navigator: NavigationController,
    val onNavigate: Function1<com.stripe.android.link.a_2, Unit>,
    val theme: PendingRequest,
    val onBack: () -> Unit,
    val accountSupplier: () -> LinkAccount,
    val onSignUp: () -> Unit,
    val onVerify: Function2<com.stripe.android.link.e_2, Boolean, Unit>,
    val onResult: Function1<LinkActivityResult, Unit>,
    val onClose: () -> Unit,
    val onSwitchAccount: () -> Unit,
    val linkViewModel: com.stripe.android.link.e_2,
) : Function2<Composer, Int, Unit> {

    /**
     * Only the low two bits of changed are read here.
     */
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // When those bits equal 2 and composer.s() is true, composer.v() is the only call and
        // nothing is emitted. Any other value, such as 0 or 1, runs the full body.
        if ((changed and 3) == 2 && composer.s()) {
            composer.v()
        } else {
            // The modifier and the measure policy are built first because the node set-up below
            // writes both into the node, together with the key hash and the locals read from the
            // composer.
            val modifier = androidx.compose.foundation.layout.f_2.c(androidx.compose.ui.d_2.a_2.a, 1.0f)
            val measurePolicy = ColumnMeasurePolicies.columnMeasurePolicy(
                Arrangements.verticalDefault, Alignments.Companion.horizontalDefault, composer, 0)
            val keyHash = composer.D()
            val localMap = composer.z()
            val nodeModifier = androidx.compose.ui.c_2.c(composer, modifier)
            val nodeFactory = UiNode.Companion.nodeFactory
            // If u() is not an Applier, ApplierChecks.fail() runs and the call ends in a
            // NullPointerException before any node is emitted.
            if (composer.u() !is Applier<*>) {
                ApplierChecks.fail()
                throw NullPointerException()
            }
            // Emits the column's layout node
            composer.r()
            // l() decides between creating the node from nodeFactory through n() and calling A()
            // instead.
            if (composer.l()) {
                composer.n(nodeFactory)
            } else {
                composer.A()
            }
            NodeUpdater.set(composer, UiNode.Companion.setMeasurePolicy, measurePolicy)
            NodeUpdater.set(composer, UiNode.Companion.setLocals, localMap)
            val setKeyHash = UiNode.Companion.setKeyHash
            // The key hash is written when l() is true or when f() returns something other than
            // keyHash.
            if (composer.l() || composer.f() != keyHash) {
                KeyHashes.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            NodeUpdater.set(composer, UiNode.Companion.setModifier, nodeModifier)

            // Remembered callbacks are recreated only when their inputs change
            composer.K(-2033737486)
            val content = this.content
            val contentChanged = composer.J(content)
            val contentWrapper = this.contentWrapper
            // The change flags are chained with or, so a change to any of content, contentWrapper,
            // navigator or onNavigate rebuilds the back action. navigator is checked with k(), the
            // others with J().
            val wrapperChanged = contentChanged or composer.J(contentWrapper)
            val navigator = this.navigator
            val navigatorChanged = wrapperChanged or composer.k(navigator)
            val onNavigate = this.onNavigate
            val backInvalid = navigatorChanged or composer.J(onNavigate)
            var backAction = composer.f()
            val empty = Composer.a_2.a
            // A stored value that is the Composer.a_2.a marker also forces a new object, which is
            // then stored with C().
            if (backInvalid || backAction === empty) {
                backAction = BackAction(content, contentWrapper, navigator, onNavigate)
                composer.C(backAction)
            }
            val a_ = backAction as () -> Unit
            composer.B()
            BackHandlers.handleBack(false, a_, composer, 0, 1)

            composer.K(-2033720060)
            val navigateChanged = composer.J(onNavigate)
            var navigateBack = composer.f()
            if (navigateChanged || navigateBack === empty) {
                // This callback captures only onNavigate, so a change to navigator or content does
                // not rebuild it.
                navigateBack = CaseCallback(0, onNavigate)
                composer.C(navigateBack)
            }
            val a_1 = navigateBack as () -> Unit
            composer.B()
            val onBack = this.onBack
            // The top bar gets the theme, onBack, contentWrapper and the stored onNavigate
            // callback.
            LinkTopBar(theme, onBack, contentWrapper, a_1, composer, 0)

            composer.K(-2033707046)
            val onVerify = this.onVerify
            val verifyChanged = composer.J(onVerify)
            var verifyCallback = composer.f()
            if (verifyChanged || verifyCallback === empty) {
                // onVerify is wrapped as case 1 of SwitchedFunction1 and rebuilt only when
                // onVerify itself changes.
                verifyCallback = SwitchedFunction1(onVerify, 1)
                composer.C(verifyCallback)
            }
            val function = verifyCallback as Function1<*, *>
            composer.B()
            composer.K(-2033694860)
            val wrapperCallbackChanged = composer.J(contentWrapper)
            var wrapperCallback = composer.f()
            if (wrapperCallbackChanged || wrapperCallback === empty) {
                wrapperCallback = WrapperCallback(0, contentWrapper)
                composer.C(wrapperCallback)
            }
            val a_3 = wrapperCallback as () -> Unit
            composer.B()
            val onClose = this.onClose
            val onSwitchAccount = this.onSwitchAccount
            // The navigation host gets the two callbacks built above, the remaining fields, and
            // the view model passed through unchanged.
            LinkNavHost(navigator, accountSupplier, onSignUp, function, onResult, contentWrapper, a_3, onClose, onSwitchAccount, linkViewModel, composer, 1073741824)
            composer.H()
        }
    }
}
