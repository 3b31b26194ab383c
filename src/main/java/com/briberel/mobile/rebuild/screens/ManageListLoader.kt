/*
 * Loads every item of one manage-list kind by walking its paged endpoint through StaffRepository.
 * client.safe wraps the whole walk, not each page.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.ManageListItem

internal suspend fun loadManageListResult(client: ApiClient, kind: String) =
    client.safe { loadAllManageItems(kind) }

// Follows the paged list until the last page, an empty page or page 100.
private suspend fun loadAllManageItems(kind: String): List<ManageListItem> =
    buildList {
        var page = 1
        while (true) {
            val pageData = StaffRepository.api.manageList(kind, page)
            addAll(pageData.results)
            // The checks run after addAll, so the last page's items are kept. For example, page
            // 100's results are added before the loop breaks.
            if (pageData.next == null || pageData.results.isEmpty() || page >= 100) break
            page++
        }
    }
