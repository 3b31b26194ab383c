/*
 * Fetches one page of mobilization members, dropping filter entries with blank values before
 * calling the api.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page

private suspend fun AppViewModel.loadMobilizationPage(filters: Map<String, String>, page: Int): Page<Member> {
    val activeFilters = filters.filterValues { !it.isBlank() }
    return api.mobilization(activeFilters, page)
}
