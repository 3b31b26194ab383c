/*
 * Draws the article review body from state the caller owns and passes in as holders. When
 * StateView leaves the load state to this code, the loaded page's articles are listed between a
 * header row and a message row. Each card gets the return note, return target and publish target
 * holders, so actions on an article write back to caller state. The retry callback only increments
 * the reload counter, and nothing in this file reads that counter.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView

// Body of the article review screen: a header, one card per article awaiting review
// and a trailing status message.
@Composable
internal fun Scr76ArticleReviewContent(
    padding: PaddingValues,
    nav: NavHostController,
    state: MutableState<LoadState<Page<Article>>>,
    reload: MutableState<Int>,
    returnNote: MutableState<String>,
    returnTarget: MutableState<Article?>,
    publishTarget: MutableState<Article?>,
    message: MutableState<String>,
    messageIsError: MutableState<Boolean>,
) {
    // The padding applies to the whole body, so the StateView output and the list both sit inside
    // the scaffold insets.
    Column(Modifier.padding(padding)) {
        // StateView renders loading / error / empty states and reports whether it handled the state.
        if (!StateView(
                state.value,
                { reload.value = reload.value + 1 },
                { nav.navigate("s03") },
                { navigateTab(nav, "s06") },
                { navigateTab(nav, "s15") },
            )
        ) {
            // A state StateView did not claim but that is not Data falls back to an empty list, so
            // only the header and message rows show.
            val results = (state.value as? LoadState.Data)?.value?.results ?: emptyList()
            LazyColumn(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                item { Scr76ReviewHeader() }
                // Keying by id lets each card's item state follow its article when the list
                // reloads; repeated ids within one page make LazyColumn throw.
                items(results, key = { it.id }) { article ->
                    Scr76ArticleReviewCard(article, returnNote, returnTarget, publishTarget)
                }
                // The message sits after the last card, so it scrolls with the list rather than
                // staying pinned.
                item { Scr76ReviewMessage(message, messageIsError) }
            }
        }
    }
}
