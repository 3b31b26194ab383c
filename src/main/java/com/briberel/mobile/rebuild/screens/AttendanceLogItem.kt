package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.AttendanceLogRow
import com.briberel.mobile.rebuild.ui.KpnCard

/** List item that shows one attendance log row inside a card. */
internal class AttendanceLogItem(
    val rows: List<AttendanceLogRow>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val r = rows[index]
        KpnCard { AttendanceLogRowContent(r) }
    }
}
