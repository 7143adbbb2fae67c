/*
 * Runs the photo deletion in the view model's scope on the IO dispatcher, so it stops if the view
 * model is cleared.
 */
package com.miroza.android.tool

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.deleteAllPhotosSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The settings screen's reset: what the app keeps outside its database goes too. */
class SettingsViewModel : ViewModel() {

    /** Deletes the photos the app kept (reports, parking, selfies), off the main thread. */
    fun clearAppData(context: Context) {
        // The application context is kept instead of the passed one, so the coroutine holds no
        // activity that may finish before it.
        val appContext = context.applicationContext
        viewModelScope.launch(Dispatchers.IO) {
            deleteAllPhotosSuspend(appContext)
        }
    }
}
