/*
 * Lazy-list item content that wraps a meeting's details in a KpnCard, drawing them through
 * WardMeetingCardContent. The LazyItemScope receiver is not used.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.data.WardMeeting
import com.briberel.mobile.rebuild.ui.KpnCard

private class WardMeetingCardItem(private val detail: WardMeeting) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        KpnCard { WardMeetingCardContent(detail) }
    }
}
