/*
 * Serves two LiveData observers of MapFragment chosen by kind. Kind 0 passes the event to
 * showLocalMessage. Any other kind reads a Pair whose second item is an APIError and opens the
 * required instructions when the error asks for them. Equality and hash follow the bound method
 * reference picked by kind.
 */
package app.map

import androidx.lifecycle.Observer
import com.miroza.android.map.MapFragment
import com.miroza.android.network.model.APIError
import app.viewmodel.Event
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

// Observer wrapping a fragment method reference; kind selects the method.
class LocalEventObserver(val fragment: MapFragment, val kind: Int) : Observer<Event<*>?>, FunctionAdapter {
    override fun onChanged(value: Event<*>?) {
        when (kind) {
            0 -> {
                fragment.showLocalMessage(value)
            }
            else -> {
                if (value != null) {
                    // Only the second item of the pair is used; a null pair, a null error or an
                    // error that needs no instructions does nothing.
                    val result = value.getContentIfNotHandled("any") as Pair<*, *>?
                    if (result != null) {
                        val error = result.second as APIError?
                        if (error != null && error.isInstructionRequired()) {
                            // The required instructions are turned into a List before being handed
                            // to the navigation together with the fragment.
                            fragment.mapFragmentNavigation.openInstructions(
                                fragment,
                                error.getRequiredInstructions().toList()
                            )
                        }
                    }
                }
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> FunctionReferenceImpl(
                1, fragment, MapFragment::class.java, "onLocalNotification",
                "onLocalNotification(Lcom/miroza/android/tool/Event;)V", 0
            )
            else -> FunctionReferenceImpl(
                1, fragment, MapFragment::class.java, "onFetchedError",
                "onFetchedError(Lcom/miroza/android/tool/Event;)V", 0
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
