/*
 * Shows a project's title, code and status as labelled rows.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.ProjectFromDeskResponse

class Scr205ProjectMeta(private val result: ProjectFromDeskResponse) {
    @Composable operator fun invoke(p1: ColumnScope) {
            MbInfoRow("Project", result.title)
            MbInfoRow("Code", result.project_code)
            // A blank or whitespace-only status label falls back to the raw status.
            MbInfoRow("Status", result.status_label.ifBlank { result.status })
    }
}
