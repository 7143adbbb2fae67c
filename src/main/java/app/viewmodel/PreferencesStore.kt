package app.viewmodel

/** Kept by the app-update view model for its preferences; the view model reads nothing from it. */
class PreferencesStore
