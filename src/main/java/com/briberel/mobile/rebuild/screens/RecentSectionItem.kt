/*
 * Renders the "Recent" heading through SectionTitle, called like a function via the invoke
 * operator.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.SectionTitle

internal object RecentSectionItem {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SectionTitle("Recent")
    }
}
