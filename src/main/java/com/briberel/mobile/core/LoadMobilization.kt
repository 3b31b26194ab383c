/*
 * Loads mobilization members into state, either replacing the list or appending the next page, and
 * records the error or paging outcome.
 */
package com.briberel.mobile.core

internal suspend fun AppViewModel.loadMobilization(more: Boolean, filters: Map<String, String>) {
    // A follow-up load asks for the page after the last one that succeeded; for example,
    // mobilizationPage 2 gives 3.
    val page = if (more) mobilizationPage + 1 else 1
    update { it.copy(busy = true, errors = it.errors - "mobilization", mobilizationMembers = if (more) it.mobilizationMembers else emptyList()) }
    when (val result = client.safe { api.mobilization(filters.filterValues { !it.isBlank() }, page) }) {
        is Result.Ok -> {
            // The page number advances only on success, so a failed load retries the same page.
            mobilizationPage = page
            // Appended results are deduplicated by id, and hasMore records whether the server
            // reported a next page.
            update { state ->
                state.copy(
                    busy = false,
                    mobilizationMembers = if (more) (state.mobilizationMembers + result.value.results).distinctBy { it.id } else result.value.results,
                    hasMore = state.hasMore + ("mobilization" to (result.value.next != null))
                )
            }
        }
        is Result.Err -> fail("mobilization", result)
    }
}
