/*
 * Draws one article card inside a ColumnScope: a header row with the title, an optional rejection
 * note and a status chip, then a row of action buttons picked from the label text. Each button's
 * action object is created through remember and reused across recompositions until its keys
 * change.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Article
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import com.briberel.mobile.rebuild.ui.StatusChip
import kotlinx.coroutines.CoroutineScope

/**
 * The three MutableState fields go straight into the submit, archive and restore actions, which
 * therefore receive the same state objects the caller passed in.
 */
internal class MyArticleCardContent(
    private val label: String,
    private val article: Article,
    private val nav: NavHostController,
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val reload: MutableState<Int>,
    private val message: MutableState<String>,
    private val messageIsError: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(col: ColumnScope) {
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Weight 1f gives the text column all the width the chip leaves, pushing the chip to
            // the row's end.
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(article.title, style = MaterialTheme.typography.titleMedium)
                val rn = article.rejection_note
                // Null, empty or whitespace-only notes show nothing, and the spacer is skipped too
                // so no gap remains.
                if (rn != null && rn.isNotBlank()) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        rn,
                        style = MaterialTheme.typography.bodySmall,
                        color = KpnColors.red,
                    )
                }
            }
            // The chip's text comes from label, its tone from article.status.
            StatusChip(label, mbArticleStatusTone(article.status))
        }
        Spacer(Modifier.height(8.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Labels must match exactly: Draft shows Edit, Submit and Archive; Returned for
            // revision shows Edit and Archive; Archived shows only Restore; any other label shows
            // only Archive.
            if (label == "Draft" || label == "Returned for revision") {
                // The edit action is rebuilt only when nav or article changes.
                KpnSecondaryButton("Edit", remember(nav, article) { EditArticleAction(nav, article) })
            }
            if (label == "Draft") {
                KpnSecondaryButton(
                    "Submit for review",
                    remember(scope, client, article) {
                        SubmitArticleAction(scope, client, article, reload, message, messageIsError)
                    },
                )
            }
            // Archive and Restore exclude each other, so each card shows exactly one.
            if (label != "Archived") {
                KpnSecondaryButton(
                    "Archive",
                    remember(scope, client, article) {
                        ArchiveArticleAction(scope, client, article, reload, message, messageIsError)
                    },
                )
            } else {
                KpnSecondaryButton(
                    "Restore",
                    remember(scope, client, article) {
                        RestoreArticleAction(scope, client, article, reload, message, messageIsError)
                    },
                )
            }
        }
    }
}
