/*
 * Renders the header item for a meeting that may be null: an eyebrow, a title with a fallback, and
 * an optional line joining the date and location.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.core.KpnDates
import com.briberel.mobile.data.WardMeeting
import com.briberel.mobile.rebuild.theme.KpnColors

/** Title block for the selected meeting. */
internal class ScreensMemberScr20WardAttendance5Item3(private val meeting: WardMeeting?) : @Composable (LazyItemScope, Composer?, Int) -> Unit {

    @Composable
    override  fun invoke(scope: LazyItemScope, composer: Composer?, changed: Int) {
        Spacer(Modifier.height(8.dp))
        MbEyebrow("Ward meeting")
        Spacer(Modifier.height(6.dp))
        // A null or blank title falls back to the fixed text.
        MbTitle(
            meeting?.title?.takeIf { it.isNotBlank() } ?: "Monthly ward meeting",
            26
        )
        // Blank parts are dropped before joining. For example, formatted date D with location L
        // gives "D · L", and D with no location gives just "D".
        val meta = listOf(meeting?.date.let(KpnDates::date), meeting?.location ?: "")
            .filter { it.isNotBlank() }
            .joinToString(" · ")
        // When both parts are blank, the spacer and the text are both skipped, so no empty gap is
        // left.
        if (meta.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(meta, style = MaterialTheme.typography.bodyMedium, color = KpnColors.muted)
        }
    }

}
