/*
 * Feeds each emitted source choice into the Compose state as trimmed text.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class SourceFilterCollector(private val filterSource: MutableState<String>) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val next = value?.trim().orEmpty()
        // Trimming first lets " all sources " clear the filter to empty, like null.
        filterSource.value = if (next.equals("All sources", ignoreCase = true)) "" else next
    }
}
