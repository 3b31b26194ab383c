/*
 * Draws the top of an event's detail view: a status chip, the title, and the description when it
 * has visible text.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.data.EventItem
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip

class EventDetailStatusItem(private val event: EventItem) {
    @Composable
    fun LazyItemScope.Content() {
            // The chip always shows Open with success tone, whatever the event's state.
            StatusChip("Open", ChipTone.SUCCESS)
            Spacer(Modifier.height(10.dp))
            MbDetailTitle(event.title)
            // isNotBlank skips empty and whitespace-only descriptions along with their 8 dp
            // spacer.
            if (event.description.isNotBlank()) { Spacer(Modifier.height(8.dp)); StaffSub(event.description) }
    }
}
