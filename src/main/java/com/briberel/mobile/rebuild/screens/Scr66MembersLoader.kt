/*
 * Loads members page by page for the current status filter and merges them into one Page. The
 * state is set to Loading, then the loop requests page 1, 2 and so on through client.safe,
 * appending each page's results. It stops when there is no next page, a page comes back empty, or
 * 100 pages have been read. A failure on the first page becomes the result, while a later failure
 * keeps what was already loaded.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.loadStateOf

import kotlinx.coroutines.CoroutineScope

/** SCR-66 members tab — pulls every page (up to 100) for the selected status filter. */
class Scr66MembersLoader(
    private val state: MutableState<LoadState<Page<Member>>>,
    private val client: ApiClient,
    private val statusFilter: MutableState<String>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        state.value = LoadState.Loading
        state.value = loadStateOf {
            val all = java.util.ArrayList<Member>()
            var count = 0
            var page = 1
            while (true) {
                val res = client.safe {
                    // statusFilter.value is read again on each request, not once before the loop.
                    client.api.members(
                        page,
                        statusFilter.value,
                    )
                }
                if (res is Result.Ok) {
                    val v = res.value
                    // Each successful page overwrites count, so the last page's count is the one
                    // kept.
                    count = v.count
                    all.addAll(v.results)
                    // The post-increment compares the old page number. On page 1 the test is 1 >=
                    // 100, which is false, and page becomes 2. On page 100 the test is true, so at
                    // most 100 requests are made.
                    if (v.next == null || v.results.isEmpty() || page++ >= 100) break
                } else if (all.isEmpty()) {
                    return@loadStateOf res
                } else {
                    // Keep the pages already loaded when a later page fails.
                    break
                }
            }
            // A count that is not positive falls back to the number of members loaded. For
            // example, a count of 0 with 37 members loaded reports 37.
            Result.Ok(
                Page(
                    if (count > 0) count else all.size,
                    null,
                    null,
                    all,
                )
            )
        }
    }
}
