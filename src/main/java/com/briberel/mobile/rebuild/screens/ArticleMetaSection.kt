/*
 * Wraps ArticleMetaCardContent in a KpnCard, passing the optional article and the detail record
 * through unchanged.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.StoryDeskArticle
import com.briberel.mobile.rebuild.data.StoryDeskDetail
import com.briberel.mobile.rebuild.ui.KpnCard

@Composable
fun ArticleMetaSection(
    article: StoryDeskArticle?,
    data: StoryDeskDetail
) = KpnCard {
    ArticleMetaCardContent(article, data)
}
