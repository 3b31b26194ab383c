package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.UserDto

class Scr204MemberMeta(private val current: UserDto) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
            NewMeta("Name", current.displayName)
            NewMeta("Role", current.role_title ?: current.role)
            // Null parts are dropped: no ward shows only the LGA, and neither gives an empty
            // string.
            NewMeta("Ward", listOfNotNull(current.ward_name, current.lga_name).joinToString(", "))
            NewMeta("LGA", current.lga_name ?: "")
            NewMeta("Zone", current.zone_name ?: "")
            NewMeta("Member ID", current.id.toString())
            NewMeta("Status", current.status)
    }
}
