/*
 * Renders a media review list from shared load state, letting StateView handle non-data states and
 * otherwise drawing each result row plus a trailing message row in a lazy column. Rows share the
 * scope, client, reload counter and message state, so a row can bump reload or set the shown
 * message.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.MediaItem
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView

import kotlinx.coroutines.CoroutineScope

internal class Scr78MediaReview3(private val controller: NavHostController, private val scope: CoroutineScope, private val client: ApiClient, private val state: MutableState<LoadState<Page<MediaItem>>>, private val reload: MutableState<Int>, private val message: MutableState<String?>, private val messageIsError: MutableState<Boolean>) {
  @Composable
  operator fun invoke(padding: PaddingValues) {
    Column(Modifier.padding(padding), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      // StateView renders loading/error/empty states itself and returns true when it did
      if (!(StateView(state.value, { reload.value = reload.value + 1 }, { controller.navigate("s03") }, { controller.navigateTab("s06") }, { controller.navigateTab("s15") }))) {
        // A non-Data state yields an empty list here, so this safe cast never throws.
        val results = (state.value as? LoadState.Data)?.value?.results ?: emptyList()
        LazyColumn(Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
          // Rows are keyed by item id so they keep their Compose state when results reorder, and
          // duplicate ids would throw at runtime.
          items(results.size, key = { i -> results[i].id }) { index ->
            MediaReviewItem(
              items = results, 
              scope = scope, 
              client = client, 
              reload = reload, 
              message = message, 
              messageIsError = messageIsError, 
            )(this, index)
          }
          // Added after every row, so the message shows at the list's end.
          item { MediaReviewMessageItem(message = message, messageIsError = messageIsError)(this) }
        }
      }
    }
  }
}
