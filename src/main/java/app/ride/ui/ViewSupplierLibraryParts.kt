// Not compiled (kept out of sources.list): the branch of ViewSupplier.invoke() for any type above
// 5, moved here unchanged. It builds a cache from a host's application context; both types are
// known only by their shape (no class in the tree or on the class path matches) and come from a
// library lazy initializer merged into the class by the minifier. Nothing in the build builds a
// ViewSupplier.
package app.ride.ui

import cache.MapUsageCache
import host.ContextHost

            else -> return MapUsageCache((target as ContextHost).applicationContext)
