/*
 * Renders one lazy-list item that shows a promise candidate's details as labelled Staff2Meta rows
 * inside a KpnCard.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.PromiseCandidateDetail
import com.briberel.mobile.rebuild.ui.KpnCard

/** Card with the candidate's statement, speaker, source and dates. */
@Composable
internal fun LazyItemScope.CandidateDetailCardItem(data: PromiseCandidateDetail) {
    KpnCard {
        Staff2Meta("Statement", "“${data.quote}”")
        Staff2Meta("Speaker", data.institution_name)
        // The source row uses the publication detail's source, then the publication title, and
        // finally an empty string, so this row is always drawn.
        Staff2Meta("Source", data.publication_detail?.source ?: data.publication_title ?: "")
        // The date comes from the publication's published_at and falls back to the candidate's
        // created_at.
        Staff2Meta("Published", staff2FmtDate(data.publication_detail?.published_at ?: data.created_at))
        // The deadline row is skipped when the text is blank, and the LGA row is skipped when
        // lga_name is null.
        if (data.deadline_text.isNotBlank()) Staff2Meta("Deadline in the statement", data.deadline_text)
        data.lga_name?.let { Staff2Meta("LGA", it) }
    }
}
