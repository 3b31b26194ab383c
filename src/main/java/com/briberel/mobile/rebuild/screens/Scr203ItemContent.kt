/*
 * Builds each item of the passage list: the string at the given index goes into a KpnCard whose
 * body is a Scr203BlankPassageContent. That content shares this object's client, scope, kind, pk
 * and state holders. Every card gets the same busy state, so when one card sets it, every card's
 * button is disabled.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.ui.KpnCard

import kotlinx.coroutines.CoroutineScope

/** Passage list item: one [KpnCard] per passage, hosting [Scr203BlankPassageContent]. */
@Suppress("kotlin:S107")
internal class Scr203ItemContent(
    private val items: List<String>,
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val kind: String,
    private val pk: Int,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String>,
    private val notice: MutableState<String>,
    private val reloadKey: MutableState<Int>,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        // index must lie in 0 until items.size; any other value makes the list lookup throw.
        val p = items[index]
        KpnCard {
            with(
                Scr203BlankPassageContent(
                    passage = p,
                    scope = scope,
                    client = client,
                    kind = kind,
                    pk = pk,
                    busy = busy,
                    error = error,
                    notice = notice,
                    reloadKey = reloadKey,
                ),
            ) { Content() }
        }
    }
}
