/*
 * Asks native code whether the crash log holds an error message and, if so, logs the last one
 * locally and to Crashlytics before returning the result.
 */
package com.miroza.android.ndkcrashhandler

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SignalWatcher
{
    fun hasNativeCrash(): Boolean
    {
        val hasNativeCrash = isErrorMessageExistInLog("log.txt")
        if(hasNativeCrash)
        {
            val lastDump = getLastErrorMessage("log.txt")
            val message = "Native crash with error:\n$lastDump"
            Log.i(SignalWatcher::class.java.name, message)
            FirebaseCrashlytics.getInstance().log(message)
        }
        // The check's result is returned whether or not a message was logged.
        return hasNativeCrash
    }

    private external fun isErrorMessageExistInLog(logPath: String) : Boolean
    private external fun getLastErrorMessage (logPath: String) : String

}
