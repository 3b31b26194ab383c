/*
 * Click handler for an archive story row that navigates to "s08/" plus the row's slug, e.g.
 * "s08/my-story".
 */
package com.briberel.mobile.rebuild.screens

import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.data.ArchiveStoryRow

internal class ArchiveStoryNavigation(
    private val nav: NavHostController,
    private val row: ArchiveStoryRow,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("s08/${row.slug}")
    }
}
