/*
 * Defines a four-level logging interface and two ready-made instances. One writes info, warning
 * and error messages to logcat under the "StripeSdk" tag; the other drops everything.
 */
package app.stripe.core

import android.util.Log

interface Logger2 {

    fun verbose(msg: String)
    fun info(msg: String)
    fun error(msg: String, e: Throwable?)
    fun warning(msg: String)

    object Loggers {
        val logcatLogger: Logger2 = object : Logger2 {
            // verbose output is not written to logcat
            override fun verbose(msg: String) {
            }

            override fun info(msg: String) {
                Log.i("StripeSdk", msg)
            }

            // The throwable is passed straight to Log.e, which accepts null, so an error without
            // an exception still logs its message.
            override fun error(msg: String, e: Throwable?) {
                Log.e("StripeSdk", msg, e)
            }

            override fun warning(msg: String) {
                Log.w("StripeSdk", msg)
            }
        }

        val silentLogger: NoOpLogger = NoOpLogger()

        class NoOpLogger : Logger2 {
            override fun verbose(msg: String) {
            }

            override fun info(msg: String) {
            }

            override fun error(msg: String, e: Throwable?) {
            }

            override fun warning(msg: String) {
            }
        }
    }
}
