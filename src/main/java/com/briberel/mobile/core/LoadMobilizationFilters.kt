/*
 * Requests mobilization filter options for the current selection, sending only filters whose
 * values are not blank.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.MobilizationFilters

internal suspend fun AppViewModel.fetchMobilizationFilters(filters: Map<String, String>): MobilizationFilters {
    val activeFilters = filters.filterValues { !it.isBlank() }
    return api.mobilizationFilters(activeFilters)
}
