package com.miroza.android.tool.push

import androidx.annotation.Keep

/** Body of the push-token post: the device's current FCM registration token. */
@Keep
data class FCMToken(val token: String)
