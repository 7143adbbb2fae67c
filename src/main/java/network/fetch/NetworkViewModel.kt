package network.fetch

/** The view models' network base is [NetworkViewModel2]; they extend it under this name. */
typealias NetworkViewModel<T> = NetworkViewModel2<T>
