/*
 * Offers the announcement priority as a dropdown of code-and-label pairs, showing each pair's
 * label but storing the whole pair in the shared priority state, which Scr82SendButton hands to
 * sendAnnouncement.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class PriorityDropdownItem(
    private val priority: MutableState<Pair<String, String>>,
) {
    @Composable
    fun LazyItemScope.invoke() {
        val options = listOf("NORMAL" to "Normal", "HIGH" to "High", "URGENT" to "Urgent")
        MbDropdown(
            "Priority", options, priority.value,
            remember { { pair: Pair<String, String> -> pair.second } },
            remember { { pair: Pair<String, String> -> priority.value = pair } },
        )
    }
}
