/*
 * Emits one label/count row per opportunity_status_counts entry straight into the caller's column,
 * with no title or card of its own.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IctOverview

internal class IctOpportunitiesByStatusContent(val overview: IctOverview) {

    @Composable
    fun invoke(scope: ColumnScope) {
        overview.opportunity_status_counts.forEach {
            Staff2Meta(it.label, it.value.toString())
        }
    }
}
