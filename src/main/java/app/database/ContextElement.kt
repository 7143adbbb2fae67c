/*
 * Coroutine context element whose companion Key identifies it, so context[ContextElement]
 * retrieves it.
 */
package app.database

import kotlin.coroutines.CoroutineContext

public class ContextElement : CoroutineContext.Element
{
    public override val key: CoroutineContext.Key<ContextElement>
        get() = Key

    public companion object Key : CoroutineContext.Key<ContextElement>
}
