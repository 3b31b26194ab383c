/*
 * Shows three labelled rows for a user: name, role title falling back to role, and ward_name and
 * lga_name joined by a comma, with null parts left out.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.data.UserDto

internal class Scr61MembershipCardContent(private val current: com.briberel.mobile.data.UserDto) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        MbInfoRow("Name", current.displayName)
        MbInfoRow("Role", current.role_title ?: current.role)
        MbInfoRow("Ward", listOfNotNull(current.ward_name, current.lga_name).joinToString(", "))
    }
}
