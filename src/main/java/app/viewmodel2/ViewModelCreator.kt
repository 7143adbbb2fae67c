/*
 * Returns a ViewModel of the given class from the owner's store. It picks which factory builds it
 * and which key it is stored under.
 */
package app.viewmodel2

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

@Composable
fun <T : ViewModel> createViewModel(
    modelClass: KClass<T>,
    owner: ViewModelStoreOwner,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras,
): T {
    // An explicit factory takes priority. Otherwise the owner's default factory is used with the
    // given extras, when the owner has one.
    val scope = if (factory != null) {
        ViewModelProvider(owner.viewModelStore, factory, extras)
    } else {
        when (owner) {
            is HasDefaultViewModelProviderFactory -> {
                ViewModelProvider(
                    owner.viewModelStore,
                    owner.defaultViewModelProviderFactory,
                    extras,
                )
            }
            // uses the default factory and empty extras
            else -> ViewModelProvider(owner)
        }
    }
    // ViewModelProvider.get returns the instance already stored under a key when its class
    // matches, so the same key yields the same ViewModel. Without a key, one is built from the
    // qualified name: a class a.B gives "androidx.lifecycle.ViewModelProvider.DefaultKey:a.B".
    // Local and anonymous classes have no qualified name, so they throw.
    return if (key != null) {
        scope.get(key, modelClass)
    } else {
        scope.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + (modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")),
            modelClass,
        )
    }
}
