// Not compiled (kept out of sources.list): the members of CallbackWrapper that the minifier merged
// into it from libraries, moved here unchanged, with the interfaces they implement
// (ObjectSerializer, ResultHandler, Continuation<String, Any?>): a JSON encoder's serialize, Gson's
// EnumSet constructor, Mapbox's drawable-to-bitmap helper, Realm's session closing and region
// proxy resolving, and reCAPTCHA's token continuation.
package app.callback

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import bitmap.BitmapRepresentable
import bitmap.PendingCallback
import bitmap.RegionRealmProxy
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.mapbox.mapboxsdk.utils.BitmapUtils
import encoding.SerializerConfig
import encoding.SerializerWriter
import futures.ResultHandler
import json.JsonTypeException
import realm.RealmProxy
import realm.VoucherRealmProxy
import recaptcha.TokenClient
import reflection.ObjectSerializer
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet

    /**
     * target must be a SerializerConfig; its encoders and ignoreNullValues set up a
     * SerializerWriter over a fresh StringWriter, which writes o, is closed and has its output
     * flushed, and the text gathered so far is returned.
     */
    fun serialize(o: Any?): String = StringWriter().apply {
        try {
            with(target as SerializerConfig) {
                SerializerWriter(
                    this@apply,
                    objectEncoders,
                    valueEncoders,
                    fallbackEncoder,
                    ignoreNullValues
                ).apply {
                    add(o)
                    close()
                }.output.flush()
            }
        } catch (e: IOException) {
            // Whatever was written before the failure is returned
        }
    }.toString()

    /**
     * Builds an empty EnumSet from the first type argument of target: for EnumSet<Color> it
     * returns an empty set of Color, while a raw type or an argument that is not a plain class,
     * such as a wildcard, throws JsonTypeException.
     */
    override fun createEmptySet(): Any {
        val type = target as Type
        if (type !is ParameterizedType) throw JsonTypeException("Invalid EnumSet type: $type")
        val itemType = type.actualTypeArguments[0]
        if (itemType !is Class<*>) throw JsonTypeException("Invalid EnumSet type: $type")
        // The cast only satisfies the enum bound of noneOf; noneOf still rejects a class that is
        // not an enum.
        return EnumSet.noneOf(itemType as Class<Nothing>)
    }

    /**
     * target must be a Context; the drawable for resId, tinted by tintColor when one is given, is
     * turned into a Bitmap by BitmapUtils.
     */
    fun loadBitmap(resId: Int, tintColor: Int?): Bitmap? =
        BitmapUtils.getBitmapFromDrawable(
            BitmapUtils.getDrawableFromRes(
                target as Context,
                resId,
                tintColor
            )
        )

    /**
     * Closes target, then each session listed before it in registry.sessions, then removes target
     * from vouchersToDispose; with sessions [A, B, target, C], target, A and B are closed and C is
     * left open.
     */
    override fun onError(e: Throwable) {
        with(target as VoucherRealmProxy) {
            close()
            // Close the sessions registered before this one
            for (realmProxy: RealmProxy in registry.sessions as ArrayList<RealmProxy>) {
                // Stops on identity, not equality; if target is absent from the list, every listed
                // session is closed.
                if (realmProxy === this) break
                realmProxy.close()
            }
            synchronized(registry.lock) {
                registry.vouchersToDispose.remove(this)
            }
        }
    }

    /**
     * The value is stored as target's result before notifying, so it is in place when each pending
     * callback's onReady runs; clearing the list afterwards keeps a later resolve from notifying
     * them again, and pendingRequest is dropped.
     */
    fun resolve(bitmapRepresentable: BitmapRepresentable) {
        with(target as RegionRealmProxy) {
            result = bitmapRepresentable
            callbacks.forEach { callback: PendingCallback -> callback.onReady() }
            callbacks.clear()
            pendingRequest = null
        }
    }

    /**
     * On success the task's token goes to target's continueWithToken; on failure the exception is
     * logged and continueWithToken gets the fixed string NO_RECAPTCHA, so the continuation returns
     * a value either way.
     */
    override fun then(task: Task<String>): Any? {
        return if (task.isSuccessful) (target as TokenClient).continueWithToken(task.result)
        else {
            // checkNotNull throws if a failed task carries no exception.
            val exception = Preconditions.checkNotNull(task.exception)
            Log.e(
                "RecaptchaCallWrapper",
                "Failed to get Recaptcha token, error - ${exception?.message}" + "\n\n Failing open with a fake token."
            )
            (target as TokenClient).continueWithToken("NO_RECAPTCHA")
        }
    }

