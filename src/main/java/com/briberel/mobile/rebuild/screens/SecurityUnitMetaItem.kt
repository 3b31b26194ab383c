/*
 * Renders a card of three label-value rows that sum up a detail: its member count, a fixed value
 * of Private for the working copy, and its incident count.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.SecurityUnitDetail
import com.briberel.mobile.rebuild.ui.KpnCard

internal class SecurityUnitMetaItem(private val data: SecurityUnitDetail) {
    @Composable
    fun LazyItemScope.Content() {
        KpnCard {
            Staff2Meta("Evidence", "${data.members.size} items")
            Staff2Meta("Working copy", "Private")
            Staff2Meta("Linked incidents", data.incidents.size.toString())
        }
    }
}
