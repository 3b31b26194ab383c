/*
 * Renders the "Claims" heading with SectionTitle; the invoke operator lets callers write
 * ClaimsSectionItem(scope) as if calling a function.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.SectionTitle

internal object ClaimsSectionItem {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SectionTitle("Claims")
    }
}
