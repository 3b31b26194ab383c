package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.FaqItem
import com.briberel.mobile.data.Page

/** Fetch the pages of the paginated FAQ list and return them flattened into one page. */
internal suspend fun fetchAll(client: ApiClient): Page<FaqItem> {
    val out = mutableListOf<FaqItem>()
    var page = 1
    var total = 0
    while (page <= 40) {                      // hard cap: never more than 40 pages
        val r = client.api.faq(page)
        // count comes from the last page read, so it can exceed out.size when the cap stops the
        // loop.
        total = r.count
        out.addAll(r.results)
        // An empty page also stops the loop, even if next is set.
        if (r.next == null || r.results.isEmpty()) break
        page++
    }
    return Page(total, null, null, out)
}
