/*
 * Fills an article editor's state holders. It first fetches the LGA list, then, for an existing
 * article, fetches that article and copies its fields into the title, category, LGA, body and
 * image states, or reports the failure through the message states.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.ArticleEditorBlock
import com.briberel.mobile.core.ContentChoices
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Lga

internal suspend fun loadArticleForEdit(
    client: ApiClient,
    effectiveId: Int,
    lgas: MutableState<List<Lga>>,
    title: MutableState<String>,
    category: MutableState<Pair<String, String>>,
    lga: MutableState<Lga?>,
    body: MutableState<String>,
    imageUrl: MutableState<String>,
    message: MutableState<String>,
    messageIsError: MutableState<Boolean>,
    loaded: MutableState<Boolean>,
    ) {
        // A failed LGA fetch is ignored and keeps the previous list. This fetch must run first,
        // because the article's LGA is looked up in this list further down.
        when (val l = client.safe { client.api.lgas(null) }) {
            is Result.Ok -> lgas.value = l.value.results
            is Result.Err -> Unit
        }
        // A new article (id 0) has nothing to load and leaves `loaded` as it is.
        if (effectiveId != 0) {
            when (val a = client.safe { loadMyArticle(client, effectiveId) }) {
                is Result.Ok -> {
                    val art = a.value
                    title.value = art.title
                    // The category is matched on the pair's first value. An unknown category keeps
                    // the current choice.
                    category.value = ContentChoices.news.firstOrNull { it.first == art.category }
                        ?: category.value
                    // If the LGA fetch failed or has no matching id, the LGA becomes null.
                    lga.value = lgas.value.firstOrNull { it.id == art.lga }
                    val blocks = ArticleEditorBlock.fromArticle(art)
                    // Block texts are joined with a blank line between them. If the result is
                    // blank, the article's raw content is used instead.
                    body.value = blocks.joinToString("\n\n") { it.text }.ifBlank { art.content }
                    // The featured image is preferred over the plain image, with an empty string
                    // when neither is set.
                    imageUrl.value = art.featured_image ?: art.image ?: ""
                }
                is Result.Err -> {
                    message.value = a.message
                    messageIsError.value = true
                }
            }
            loaded.value = true
        }
}
