/*
 * Refreshes the stored payment profile in a coroutine that the caller doesn't wait for. The
 * profile service is called, and only a successful response with a data body replaces the stored
 * PaymentProfile, inside one Realm transaction. Any exception in the request or the write is
 * recorded to Crashlytics rather than thrown.
 */
package com.miroza.android.payment

import android.content.Context
import app.payment.api.PaymentProfileService
import app.service.DefaultServiceFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miroza.android.payment.model.PaymentProfile
import io.realm.Realm
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps the stored payment profile (the payment customer and default method) in step with the
 * server. The map refreshes it on every start, so the payment screens open on current data.
 */
class PaymentDataRepository(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Fetches the profile on the dispatcher and replaces the stored one. A failed request keeps
     * the stored profile.
     */
    fun refresh() {
        // Each call makes its own scope that nothing cancels, so the fetch outlives whoever called
        // refresh.
        CoroutineScope(dispatcher).launch {
            try {
                val response = DefaultServiceFactory().create(PaymentProfileService::class.java).getPaymentProfile()
                val profile = response.body()?.data
                if (response.isSuccessful && profile != null) {
                    Realm.init(context)
                    val realm = Realm.getDefaultInstance()
                    try {
                        // The delete and the insert share one transaction, so exactly one profile
                        // stays stored and no reader sees the table empty in between.
                        realm.executeTransaction {
                            it.delete(PaymentProfile::class.java)
                            it.insert(profile)
                        }
                    } finally {
                        // Closed in finally so the instance is released even when the transaction
                        // throws; that exception still reaches the catch below.
                        realm.close()
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}
