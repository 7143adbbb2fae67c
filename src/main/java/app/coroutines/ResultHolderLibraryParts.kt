package app.coroutines

// Members that R8 merged into ResultHolder from library classes (measurement, Remote Config,
// Compose, Stripe and other internals). Nothing in the app calls them; ResultHolder keeps
// only its app role. They stay out of the build (see README), in their recovered form.

import A1.v_2
import E6.m_2
import M6.o_2
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.google.android.gms.tasks.Continuation

import com.google.firebase.auth.internal.GenericIdpActivity
import app.measurement.G0_2
import app.measurement.g1_2
import app.measurement.h3_2
import app.measurement.j1_2
import app.measurement.l3_2
import app.measurement.s3_2
import hg.F_2
import hg.N_2
import hg.b0_2

import u0.D_2
import u0.E_2
import u0.s_2

    SuccessContinuation<Void?, ModuleInstallResponse>,
    Z7.c_2,
    s3_2,
    s_2,
    Continuation<s8.c_2, Uri> {

    /**
     * When appId is empty the event is only logged, if the logging service exists, and never
     * scheduled.
     */
    override fun a(appId: String?, name: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(appId)
        val measurement = value as l3_2
        if (empty) {
            val service = measurement.y
            if (service != null) {
                val logger = service.v
                // G0_2.k runs on the logger before its t channel is used.
                G0_2.k(logger)
                logger.t.b(name, "AppId not known when logging event")
            }
            return
        }
        // The event is handed to h3_2 and scheduled through g() instead of being logged directly.
        measurement.g().t(h3_2(this, appId, name, params))

        val flow: b0_2 = value as N_2

        return current ?: v_2.t(F_2(flow))
    override fun get(index: Int): D_2 {
        return value as E_2

        val api = o_2.a

        // reference turns into a failed task with Status.t.

            else Tasks.forException(com.google.android.gms.common.api.b_2(Status.t))
    override fun zza(): Any {
        // value must be an M9.c_2 whose a is an m_2 whose b is a Context, or the casts throw.
        val context = ((value as M9.c_2).a as m_2).b as Context
        return Y7.e_2(Z7.m_2("AppUpdateListenerRegistry"),
                IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS"), context)
    override fun then(task: Task<s8.c_2>): Uri {
        val idpLogger = GenericIdpActivity.Q
        val builder = (value as Uri).buildUpon()
        // A failed token task only logs an error, and the URI is returned without a fragment.
        if (task.isSuccessful) {
            val result = task.result
            // A non-null result.a() is logged as a warning, but result.b() is still used as the
            // token.
            if (result.a() != null) {
                Log.w("GenericIdpActivity",
                        "Error getting App Check token; using placeholder token instead. Error: " + result.a())
            }
            // This replaces any existing fragment on the URI with "fac=" followed by the token.
            builder.fragment("fac=" + result.b())
        } else {
            // The !! means a failed task with no exception throws NullPointerException here.
            Log.e("GenericIdpActivity", "Unexpected error getting App Check token: " + task.exception!!.message)
        }
        return builder.build()
    companion object {
        /** Wraps the consent status for a one-character code, or the uninitialized status otherwise. */
        @JvmStatic
        fun fromString(value: String?): ResultHolder {
            // Only a one-character string is mapped by j1_2.c; null, empty or longer input gives
            // UNINITIALIZED, so "ab" is not inspected.
            val status = if (!TextUtils.isEmpty(value) && value!!.length <= 1) j1_2.c(value[0]) else g1_2.UNINITIALIZED
            return ResultHolder(status)
        }

