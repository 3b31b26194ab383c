/*
 * Fills a column with label/value rows for one story, passing each to Staff2Meta: title, ID and
 * verification label come from the optional article, and the change and update counts, consent
 * count, consent reason and evidence signal come from the detail record.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.StoryDeskArticle
import com.briberel.mobile.rebuild.data.StoryDeskDetail

@Composable
fun ColumnScope.ArticleMetaCardContent(
    article: StoryDeskArticle?,
    data: StoryDeskDetail
) {
    // A null article still produces these three rows, each with an empty string as its value.
    Staff2Meta("Story", article?.title.orEmpty())
    Staff2Meta("Story ID", article?.story_id.orEmpty())
    Staff2Meta("Verification", article?.verification_status_label.orEmpty())
    Staff2Meta("History", "${data.verification_events.size} changes")
    Staff2Meta("Updates", data.updates.size.toString())
    Staff2Meta("Consent records on file", data.consent_records_on_file.toString())
    if (data.consent_block_reason.isNotBlank()) Staff2Meta(
        "Consent",
        data.consent_block_reason
    )
    if (data.signal_missing_evidence) Staff2Meta("Signal", "Evidence still missing")
}
