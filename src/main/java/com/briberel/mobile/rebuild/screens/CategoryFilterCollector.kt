package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ContentChoices

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps an incoming category label (or id) to the news category id;
 * blank or "All" clears the filter.
 */
class CategoryFilterCollector(
    private val filterCategory: MutableState<String?>,
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // Null becomes empty, so null, blank and "All" all clear the filter.
        val filter = value?.trim().orEmpty()
        // Matches either pair field; an unmatched value passes through uppercased, e.g. " sport "
        // becomes "SPORT".
        val id = filter.takeIf {
            it.isNotBlank() && !it.equals("All", ignoreCase = true)
        }
            ?.let { raw ->
                ContentChoices.news.firstOrNull { item ->
                    item.first.equals(raw, ignoreCase = true) ||
                        item.second.equals(raw, ignoreCase = true)
                }?.first ?: raw.uppercase()
            }
        filterCategory.value = id
    }
}
