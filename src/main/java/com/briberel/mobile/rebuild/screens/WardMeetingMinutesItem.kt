/*
 * Lazy-list item that puts the minutes block inside a KpnCard. It passes the card's content scope
 * on as the ColumnScope that WardMeetingMinutes needs.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.data.WardMeeting
import com.briberel.mobile.rebuild.ui.KpnCard

private class WardMeetingMinutesItem(private val detail: WardMeeting) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        KpnCard { WardMeetingMinutes(detail).invoke(this) }
    }
}
