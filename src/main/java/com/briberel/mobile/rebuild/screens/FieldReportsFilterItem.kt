package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Status filter chips shown above the field report list.
@Composable
internal fun LazyItemScope.FieldReportsFilterItem(
    filter: MutableState<String>,
) {
    // The selected label is written into filter as-is, so these exact strings are the filter
    // values.
    val statuses = listOf("All", "Pending", "Used")
    MbSeg(statuses, filter.value) { filter.value = it }
}
