package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.SecurityUnitDetail
import com.briberel.mobile.rebuild.ui.KpnCard

private class SecurityUnitMetaItem(private val data: SecurityUnitDetail) {
    @Composable
    fun LazyItemScope.Content() {
        KpnCard {
            // Evidence shows the member count, and the working copy row always reads Private
            // whatever the data holds.
            StaffMeta("Evidence", "${data.members.size} items")
            StaffMeta("Working copy", "Private")
            StaffMeta("Linked incidents", data.incidents.size.toString())
        }
    }
}
