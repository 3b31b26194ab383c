/*
 * Suspending fetch of a page of promise items, filtered by the submitted search query.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.PromiseItem

internal class PromiseTrackerFetch(
    private val client: ApiClient,
    private val submittedQuery: MutableState<String>,
) : suspend () -> Result<Page<PromiseItem>> {
    /**
     * The query state is read only when invoked, so each call uses the latest submitted value.
     */
    override suspend fun invoke(): Result<Page<PromiseItem>> =
        client.safe {
            // A blank query such as "  " is passed as q = null instead of as text.
            RebuildServices.api
                .promises(
                    q = submittedQuery.value.ifBlank { null },
                )
        }
}
