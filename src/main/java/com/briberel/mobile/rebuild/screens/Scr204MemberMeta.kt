/*
 * Shows the current member's profile as labelled rows in a fixed order, from name down to status.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.UserDto

class Scr204MemberMeta(private val current: UserDto) {
    @Composable
    operator fun invoke(p1: ColumnScope) {
            MbInfoRow("Name", current.displayName)
            // Falls back to the raw role when no role title is set.
            MbInfoRow("Role", current.role_title ?: current.role)
            // Null parts are skipped, so a missing ward leaves just the LGA name with no leading
            // comma.
            MbInfoRow("Ward", listOfNotNull(current.ward_name, current.lga_name).joinToString(", "))
            MbInfoRow("LGA", current.lga_name ?: "")
            MbInfoRow("Zone", current.zone_name ?: "")
            MbInfoRow("Member ID", current.id.toString())
            MbInfoRow("Status", current.status)
    }
}
