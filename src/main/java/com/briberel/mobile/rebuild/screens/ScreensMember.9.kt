/*
 * Two Compose screens each load a page of items through the ApiClient and show it inside a
 * KpnScreen, and a small row composable wraps one media item in a card. In the review screen,
 * approve and deleteTarget decide which AlertDialog appears. The confirm helpers get setters so
 * they can clear the selection, toggle busy, record error or done, and bump refresh. Any increment
 * of refresh restarts the LaunchedEffect, which shows Loading and then fetches again.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.MediaItem
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.loadStateOf

@Composable
fun Scr76ArticleReview(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    // refresh serves only as the LaunchedEffect key: an increment, for example from 0 to 1,
    // cancels any running load and starts a new one.
    var refresh by remember { mutableStateOf(0) }
    var state by remember { mutableStateOf<LoadState<Page<Article>>>(LoadState.Loading) }
    var approve by remember { mutableStateOf<Article?>(null) }
    var deleteTarget by remember { mutableStateOf<Article?>(null) }
    // reason changes only through the lambda given to ArticleDeleteText, so its text stays when
    // the delete dialog closes and another target is chosen.
    var reason by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var done by remember { mutableStateOf(false) }

    LaunchedEffect(refresh) {
        // Setting Loading first makes a reload show the loading state instead of the previous
        // page.
        state = LoadState.Loading
        state = loadStateOf(Scr76ArticleReviewQueue(client))
    }
    if (approve != null) {
        // The non-null value is copied into a val so the dialog lambdas capture a stable article;
        // the !! holds because of the null check above.
        val article = approve!!
        AlertDialog(
            onDismissRequest = { approve = null },
            confirmButton = {
                ArticleReviewConfirm(scope, client, article, busy, selectedArticle = { approve = it }, reload = { refresh++ }, error = { error = it }, busySetter = { busy = it }, doneSetter = { done = it })
            },
            dismissButton = { ArticleReviewDismiss(selectedArticle = { approve = it }) },
            title = { Text("Approve article") },
            text = { ArticleReviewText(article) },
        )
    }
    if (deleteTarget != null) {
        val article = deleteTarget!!
        AlertDialog(
            onDismissRequest = { deleteTarget = null },
            confirmButton = {
                ArticleDeleteConfirm(scope, client, article, busy, reason, pendingArticle = { deleteTarget = it }, reload = { refresh++ }, error = { error = it }, busySetter = { busy = it }, doneSetter = { done = it })
            },
            dismissButton = { ArticleDeleteDismiss(pendingArticle = { deleteTarget = it }) },
            title = { Text("Delete article") },
            text = { ArticleDeleteText(article, reason) { reason = it } },
        )
    }
    KpnScreen("Review queue", onBack = { nav.popBackStack() }) {
        // The body gets both selection setters, so a row can open either dialog, plus error and
        // done to show how the last action ended.
        ArticleReviewBody(it, nav, state, { refresh++ }, selectedArticle = { approve = it }, pendingArticle = { deleteTarget = it }, error = error, done = done)
    }
}

@Composable
fun Scr77MyMedia(client: ApiClient, nav: NavHostController) {
    // Here each state holder is kept as a MutableState and passed whole, so Scr77MyMediaContent
    // can both read and write it.
    val refresh = remember { mutableStateOf(0) }
    val state = remember { mutableStateOf<LoadState<Page<MediaItem>>>(LoadState.Loading) }
    // The fetch does not read category, so changing it never triggers a reload.
    val category = remember { mutableStateOf("All") }
    LaunchedEffect(refresh.value) {
        state.value = LoadState.Loading
        state.value = loadStateOf { client.safe { client.api.myMedia() } }
    }
    KpnScreen("My media", onBack = { nav.popBackStack() },
        bottomBar = { ScreensMemberScr77MyMediaButton(nav) }) {
        // Scr77MyMediaContent returns a composable lambda, which is called with the content
        // parameter that KpnScreen supplies.
        Scr77MyMediaContent(nav, state, refresh, category)(it)
    }
}

@Composable
internal fun MbMediaRow(item: MediaItem) {
    KpnCard { MediaRowContent(item) }
}
