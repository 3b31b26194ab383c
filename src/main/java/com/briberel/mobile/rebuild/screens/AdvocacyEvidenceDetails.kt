/*
 * Shows an evidence article's title and, beneath it, its story id in smaller muted text, both
 * inside the caller's column.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.data.AdvocacyEvidenceArticle
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
fun ColumnScope.AdvocacyEvidenceDetails(article: AdvocacyEvidenceArticle) {
    // A blank title is skipped instead of being drawn as empty text.
    if (article.title.isNotBlank()) BodyText(article.title)
    // A null or blank story_id draws nothing, not even the spacer, so no stray gap is left under
    // the title.
    article.story_id?.takeIf { it.isNotBlank() }?.let { id ->
        Spacer(Modifier.height(4.dp))
        Text(id, style = MaterialTheme.typography.bodySmall, color = KpnColors.muted)
    }
}
