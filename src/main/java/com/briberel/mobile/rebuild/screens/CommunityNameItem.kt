/*
 * Renders the community-name text field, writing each edit straight into the shared name state
 * that the add button also reads.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** List item holding the community name input. */
internal class CommunityNameItem(
    val name: MutableState<String>,
) {
    @Composable
    operator fun invoke(row: LazyItemScope) {
        Staff2Field("Community name", name.value, { name.value = it })
    }
}
