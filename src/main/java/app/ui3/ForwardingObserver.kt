/*
 * Adapts either a plain function or a map fragment to a LiveData Observer, chosen by type. Type 0
 * forwards each value to the function. Any other type treats the value as a Region and launches
 * RegionLoadCoroutine in the fragment's view lifecycle scope. Equality and hash go through
 * getFunctionDelegate, so two wrappers around the same function, or around the same fragment's
 * onRegionLoaded, compare equal.
 */
package app.ui3

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.map.RegionLoadCoroutine
import com.miroza.android.map.MapFragment
import com.miroza.android.region.model.Region
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Objects

class ForwardingObserver(private val payload: Any, private val type: Int) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(result: Any?) {
        when(type) {
            0 -> {
                (payload as (Any?) -> Unit).invoke(result)
            }

            else -> {
                // A value that is not a Region throws ClassCastException here.
                val region = result as Region
                val mapFragment = payload as MapFragment
                Objects.toString(region)
                mapFragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = RegionLoadCoroutine(region, mapFragment, null) as suspend CoroutineScope.() -> Unit,
                )
            }
        }
    }

    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun getFunctionDelegate(): Function<*> {
            return when(type) {
                0 -> payload as Function<*>
                else -> (payload as MapFragment)::onRegionLoaded
            }
        }
}
