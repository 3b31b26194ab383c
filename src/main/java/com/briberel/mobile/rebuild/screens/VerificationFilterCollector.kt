/*
 * Translates each emitted verification label into a status id written to the given state, after
 * trimming surrounding whitespace.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps an incoming verification label to its status id;
 * blank or "Any" clears the filter.
 */
class VerificationFilterCollector(
    private val filterVerification: MutableState<String?>,
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // Null becomes an empty string here, which the blank branch then maps to null.
        val filter = value?.trim().orEmpty()
        // Branches are tested in order with case-insensitive matching; an unmatched label is
        // upper-cased as is, e.g. " pending " becomes "PENDING".
        filterVerification.value = when {
            filter.isBlank() || filter.equals("Any", ignoreCase = true) -> null
            filter.equals("KPN Verified", ignoreCase = true) -> "VERIFIED"
            filter.equals("Developing", ignoreCase = true) ||
                filter.equals("KPN Developing", ignoreCase = true) -> "DEVELOPING"
            filter.equals("KPN Confirmed", ignoreCase = true) -> "CONFIRMED"
            filter.equals("Community alerts", ignoreCase = true) ||
                filter.equals("KPN Community Alert", ignoreCase = true) -> "COMMUNITY_ALERT"
            else -> filter.uppercase()
        }
    }
}
