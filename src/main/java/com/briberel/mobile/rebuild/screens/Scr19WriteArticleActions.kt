/*
 * Draws the editor's bottom action bar with two buttons that pass the same form state to
 * saveArticle, the first with submit false and the second with submit true. Both buttons are
 * enabled only while busy is false and loaded is true. For an existing article, they therefore
 * stay disabled until loadArticleForEdit has finished its attempt, whether that attempt succeeded
 * or failed.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Lga
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import kotlinx.coroutines.CoroutineScope

/**
 * The composable reads busy.value and loaded.value while composing, so Compose recomposes it and
 * updates both buttons' enabled flags whenever either state changes.
 */
@Composable
internal fun Scr19WriteArticleActions(
    scope: CoroutineScope,
    client: ApiClient,
    nav: NavHostController,
    busy: MutableState<Boolean>,
    loaded: MutableState<Boolean>,
    title: MutableState<String>,
    message: MutableState<String>,
    messageIsError: MutableState<Boolean>,
    savedId: MutableState<Int>,
    category: MutableState<Pair<String, String>>,
    lga: MutableState<Lga?>,
    body: MutableState<String>,
    imageUrl: MutableState<String>,
    ) {
        // Each button takes weight 1f, so the two split the row's width equally after the 12dp gap
        // between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(KpnColors.surface)
                .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 30.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Saves the current form with submit set to false. Apart from that flag, its arguments
            // match the submit button's call one for one, so any change to the form state passed
            // here has to be made in both calls.
            KpnSecondaryButton(
                text = "Save draft",
                onClick = {
                    saveArticle(
                        scope = scope,
                        client = client,
                        nav = nav,
                        title = title,
                        message = message,
                        messageIsError = messageIsError,
                        busy = busy,
                        savedId = savedId,
                        category = category,
                        lga = lga,
                        body = body,
                        imageUrl = imageUrl,
                        submit = false,
                    )
                },
                modifier = Modifier.weight(1f),
                enabled = !busy.value && loaded.value,
            )
            // This is the same call as the draft button, except that submit is true.
            KpnButton(
                text = "Submit for review",
                onClick = {
                    saveArticle(
                        scope = scope,
                        client = client,
                        nav = nav,
                        title = title,
                        message = message,
                        messageIsError = messageIsError,
                        busy = busy,
                        savedId = savedId,
                        category = category,
                        lga = lga,
                        body = body,
                        imageUrl = imageUrl,
                        submit = true,
                    )
                },
                modifier = Modifier.weight(1f),
                enabled = !busy.value && loaded.value,
            )
        }
}
