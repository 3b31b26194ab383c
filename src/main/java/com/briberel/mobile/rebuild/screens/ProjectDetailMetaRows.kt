/*
 * Shows a project's contractor and location as two labelled info rows. Content extends
 * ColumnScope, so it can only be called inside a Column.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.ProjectDetail

internal class ProjectDetailMetaRows(
    private val project: ProjectDetail,
) {
    @Composable
    fun ColumnScope.Content() {
        MbInfoRow("Contractor", project.contractor_name)
        MbInfoRow("Location", project.location_label)
    }
}
