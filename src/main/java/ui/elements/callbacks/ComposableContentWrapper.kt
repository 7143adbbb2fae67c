/*
 * Emits a column layout node and composes the wrapped lambda as its children. On each run it
 * either skips or creates or reuses the node. It then sets the node's measure policy, composition
 * locals, key hash and modifier through Updater and invokes the content before closing the node.
 */
package ui.elements.callbacks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode

/**
 * Emits [wrapperComposable] inside a column layout node.
 */
class ComposableContentWrapper(val wrapperComposable: ComposableLambda) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {

        // Skipping needs both the low two bits of p2 to equal 2 and the composer to report
        // skipping; otherwise the body reruns.
        if (((p2 and 3) != 2) || !p1.skipping) {
            val mapModifier = Modifier
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, p1, 0)

            val compositeKeyHash = p1.compoundKeyHash
            val localMap = p1.currentCompositionLocalMap
            val modifier = p1.materializeModifier(mapModifier)

            val factory = ComposeUiNode.Constructor
            if (p1.applier !is Applier<*>) {
                invalidApplier()
            }
            p1.startReusableNode()
            if (p1.inserting) {
                p1.createNode(factory)
            } else {
                p1.useNode()
            }
            Updater<ComposeUiNode>(p1).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(p1).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is applied only on insertion or when it differs from the remembered
            // one.
            if (p1.inserting || p1.rememberedValue() != compositeKeyHash) {
                p1.updateRememberedValue(compositeKeyHash)
                p1.apply(compositeKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(p1).set(modifier, ComposeUiNode.SetModifier)
            // Invoked between startReusableNode and endNode, so nodes emitted by the content
            // become this column's children.
            wrapperComposable.invoke(p1, 0)
            p1.endNode()
        } else {
            p1.skipToGroupEnd()
        }
    }
}
