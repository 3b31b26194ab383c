/*
 * Renders the user's article list as a Compose screen body, filtered by status chips, with buttons
 * on each article that send status updates through the API client. All state lives in MutableState
 * holders passed in by the caller: the loaded page, a reload counter, the filter string, and a
 * footer message with its error flag. Each status update runs in the given coroutine scope, writes
 * the footer message and error flag, then bumps the reload counter.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject

/**
 * Implements the composable function type itself, so an instance can be passed wherever a content
 * lambda that takes padding is expected.
 */
internal class Scr75MyArticlesContent(
    private val nav: NavHostController,
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val articles: MutableState<LoadState<Page<Article>>>,
    private val reload: MutableState<Int>,
    private val filter: MutableState<String>,
    private val message: MutableState<String>,
    private val messageIsError: MutableState<Boolean>,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(values: PaddingValues) {
        Column(Modifier.padding(values)) {
            // When StateView returns true, the rest of the column is skipped. Its first callback
            // bumps the reload counter, and the others navigate to fixed routes.
            if (StateView(articles.value, { reload.value++ },
                    { nav.navigate("s03") },
                    { nav.navigateTab("s06") },
                    { nav.navigateTab("s15") }
                )) return@Column
            // Any state other than Data yields a null page, so the list falls back to empty.
            val page = (articles.value as? LoadState.Data)?.value
            val all = page?.results.orEmpty()
            // Filtering compares the display label, not the raw status. The "Pending" chip matches
            // the label "Pending review", and any other filter value, such as "All", keeps every
            // article.
            val items = when (filter.value) {
                "Published" -> all.filter { mbArticleStatusLabel(it.status) == "Published" }
                "Draft" -> all.filter { mbArticleStatusLabel(it.status) == "Draft" }
                "Pending" -> all.filter { mbArticleStatusLabel(it.status) == "Pending review" }
                else -> all
            }
            LazyColumn(Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)) {
                item { FilterChips(filter.value) { filter.value = it } }
                // The empty card tests the filtered list, so it also appears when articles exist
                // but none match the chosen chip.
                if (items.isEmpty()) item {
                    KpnCard(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        StaffEyebrow("YOUR ARTICLES")
                        Text("Nothing here — try All, or write one.")
                    }
                }
                // Article ids serve as lazy list keys, so they must be unique within the page.
                items(items, key = { it.id }) { a ->
                    val st = mbArticleStatusLabel(a.status)
                    KpnCard {
                        StaffEyebrow(st)
                        Text(a.subject ?: "(untitled)", style = MaterialTheme.typography.titleLarge)
                        // The body is cut to 120 characters before the two-line ellipsis limit is
                        // applied.
                        Text(a.body.take(120), maxLines = 2, overflow = TextOverflow.Ellipsis)
                        // Publish and draft buttons appear only for articles whose label is not
                        // "Published", while Change shows for every article.
                        if (st != "Published") {
                            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                                Pill("Change to PUBLISHED", PillTone.BRAND, onClick = {
                                    scope.launch {
                                        // The request sends status 3 for this button, and any
                                        // result that is not Ok turns into the failure message.
                                        message.value = if (client.updateArticle(a.id,
                                                buildJsonObject { put("status", jsonInt(3)) }) is Result.Ok)
                                            "Article published." else "Could not publish this article."
                                        // Derives the error flag from the message just set. The
                                        // success text starts with "Article" and the failure text
                                        // with "Could", so the flag is true only on failure.
                                        messageIsError.value = !message.value.startsWith("Article")
                                        reload.value++
                                    }
                                })
                                Pill("Change to DRAFT", PillTone.NEUTRAL, onClick = {
                                    scope.launch {
                                        // Same flow as publishing, but sends status 4 with its own
                                        // success and failure texts.
                                        message.value = if (client.updateArticle(a.id,
                                                buildJsonObject { put("status", jsonInt(4)) }) is Result.Ok)
                                            "Saved as a draft." else "Could not save this as a draft."
                                        messageIsError.value = !message.value.startsWith("Saved")
                                        reload.value++
                                    }
                                })
                            }
                        }
                        Pill("Change", onClick = EditArticleAction(nav, a), tone = PillTone.NEUTRAL)
                    }
                }
                item { FooterSection(message.value, messageIsError.value) }
            }
        }
    }
}
