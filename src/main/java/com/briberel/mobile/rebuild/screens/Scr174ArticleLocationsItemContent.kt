/*
 * Draws one article-locations list row, looked up by index, as a clickable card; the row's article
 * and the shared selected-article state go to both the click handler and the row body.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.briberel.mobile.rebuild.data.ArticleLocationRow
import com.briberel.mobile.rebuild.ui.KpnCard

internal class Scr174ArticleLocationsItemContent(
    private val items: List<ArticleLocationRow>,
    private val selectedArticle: MutableState<Int?>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val row = items[index]
        val article = row.article
        KpnCard(
            onClick = remember(article) { { scr174ArticleLocationsArticleClick(article, selectedArticle) } },
        ) {
            scr174ArticleLocationsRowContent(
                row = row,
                article = article,
                selectedArticle = selectedArticle,
            )
        }
    }
}
