/*
 * Feeds each emitted LGA choice into the Compose state as trimmed text.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class LgaFilterCollector(private val filterLga: MutableState<String>) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val next = value?.trim().orEmpty()
        // Null and any case of "All LGAs" both store empty.
        filterLga.value = if (next.equals("All LGAs", ignoreCase = true)) "" else next
    }
}
