/*
 * Renders the briefing body as one lazy list item: a "Briefing text" title, an 8.dp gap, and a
 * card with detail.body in the theme's bodyMedium style.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.data.BriefingDetail
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

class BriefingTextItem(private val detail: BriefingDetail) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
                    SectionTitle("Briefing text")
                    Spacer(Modifier.height(8.dp))
                    KpnCard {
                        // The whole body is a single Text, so an empty body still yields the
                        // titled card, only with no text inside.
                        Text(detail.body, style = MaterialTheme.typography.bodyMedium)
                    }
                }
}
