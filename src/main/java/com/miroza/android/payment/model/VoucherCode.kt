package com.miroza.android.payment.model

import androidx.annotation.Keep

/**
 * The body carrying a voucher code the rider typed.
 */
@Keep
data class VoucherCode(val code: String)
