/*
 * Implements the composable function type itself, so an instance can be passed directly as
 * lazy-list item content; it renders the message currently held in the shared error state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One lazy item rendering the save error followed by a spacer. */
internal class Scr209CommunityAddFormErrorItem(
    private val errorDelegate: MutableState<String?>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Reading .value here subscribes the item to that state, so setting or clearing the error
        // recomposes it; a null value is passed through unchanged.
        Staff2Error(message = errorDelegate.value)
        Spacer(Modifier.height(16.dp))
    }
}
