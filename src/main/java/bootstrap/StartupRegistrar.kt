/*
 * Gives Firebase's component system a factory for StartupComponent. @Keep holds the class and its
 * name through code shrinking, which matters because Firebase creates registrars by reflection.
 */
package bootstrap

import android.content.Context
import androidx.annotation.Keep
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency

/** Registers [StartupComponent] with the FirebaseApp (named in the manifest's ComponentDiscoveryService). */
@Keep
class StartupRegistrar : ComponentRegistrar {
    /**
     * Dependency.required declares that Context must be available, and the factory takes it from
     * the container.
     */
    override fun getComponents(): List<Component<*>> =
        listOf(
            Component.builder(StartupComponent::class.java)
                .add(Dependency.required(Context::class.java))
                .factory { container -> StartupComponent(container.get(Context::class.java)) }
                .build(),
        )
}
