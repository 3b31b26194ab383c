/*
 * Full-width Record attendance button for a lazy list. Its click navigates to the s20 route, with
 * the meeting id added as the last path part.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.data.WardMeeting
import com.briberel.mobile.rebuild.ui.KpnButton

internal class WardMeetingRecordButton(private val nav: NavHostController, private val detail: WardMeeting) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        val modifier = Modifier.fillMaxWidth()
        // Remembered for each nav and detail pair, so the click lambda keeps its identity across
        // recompositions. For example, a meeting with id 42 navigates to s20/42.
        val function = remember(nav, detail) {
            { nav.navigate("s20/${detail.id}") } }
        KpnButton("Record attendance", function, modifier)
    }
}
