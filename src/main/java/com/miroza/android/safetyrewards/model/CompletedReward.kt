/*
 * Carries one reward objective id for JSON, and @Keep stops shrinking from removing it.
 */
package com.miroza.android.safetyrewards.model

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_NULL)
@Keep
data class CompletedReward(
    val rewardObjectiveId: Int
)
