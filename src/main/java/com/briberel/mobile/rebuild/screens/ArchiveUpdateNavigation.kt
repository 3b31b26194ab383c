/*
 * Click handler for an archive update that opens its linked article at "s08/" plus the slug; when
 * there is no article or the slug is blank, the click does nothing.
 */
package com.briberel.mobile.rebuild.screens

import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.data.ArchiveUpdateRow

internal class ArchiveUpdateNavigation(
        private val update: ArchiveUpdateRow,
        private val nav: NavHostController,
    ) : () -> Unit {
        override fun invoke() {
            val slug = update.article?.slug?.takeIf { it.isNotBlank() }
            if (slug != null) {
                nav.navigate("s08/$slug")
            }
        }
    }
