package app.support

/** Kept by [AppUpdateViewModel] beside its Remote Config fetch; the view model reads nothing from it. */
class RemoteConfigHelper(val viewModel: AppUpdateViewModel)
