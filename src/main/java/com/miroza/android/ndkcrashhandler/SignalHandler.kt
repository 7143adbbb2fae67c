/*
 * Sets up native crash capture: init creates a log file in the activity's cache directory and then
 * installs the native signal handler, sending a missing native implementation to Crashlytics
 * instead of crashing.
 */
package com.miroza.android.ndkcrashhandler

import android.util.Log
import com.miroza.android.map.MapActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SignalHandler
{
    @JvmField
    var initialised: Boolean = false

    fun init(activity: MapActivity)
    {
        Log.i("SignalHandler", "Trying to init signal handler")
        if(!initialised)
        {
            val cacheDir = activity.cacheDir.absolutePath
            try
            {
                // The log file is created before the handler is installed, and initialised becomes
                // true only after both calls return, so a failed attempt lets a later init try
                // again.
                nativeCreateLogFile(cacheDir, "log.txt")
                nativeInitSignalHandler()
                initialised = true
            }
            catch (exception: UnsatisfiedLinkError)
            {
                Log.e("SignalHandler", exception.toString())
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }
        else
            Log.i("SignalHandler", "SignalHandler already initialised")
    }

    fun deinit(activity: MapActivity)
    {
        if(initialised)
            nativeDeinitSignalHandler()
    }

    private external fun nativeInitSignalHandler()
    private external fun nativeDeinitSignalHandler()
    private external fun nativeCreateLogFile(cacheCrashPath: String, logFileName: String)
}
