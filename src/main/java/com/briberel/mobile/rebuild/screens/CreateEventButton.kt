/*
 * Supplies the content of a row as a Compose composable taking RowScope, Composer and the caller's
 * changed flags. It draws a full-width "Create event" KpnButton whose click handler is remembered
 * across recompositions. A click with a blank title or date only writes a message to errorState.
 * Otherwise it marks the form busy, clears the error and launches postEvent in eventScope, passing
 * the client, the navigation controller and all the form states. These state holders are shared
 * with the form that builds this object, so the values read here are whatever the user typed
 * there.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.ui.KpnButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Action-bar content of the event form: a full-width "Create event" button that
 * checks the title and date, then posts the event in the background.
 */
class CreateEventButton(
  private val eventScope: CoroutineScope,
  private val apiClient: ApiClient,
  private val navController: NavHostController,
  private val titleState: MutableState<String>,
  private val dateState: MutableState<String>,
  private val errorState: MutableState<String?>,
  private val busyState: MutableState<Boolean>,
  private val descriptionState: MutableState<String>,
  private val venueState: MutableState<String>,
  private val audienceState: MutableState<String>,
) : Function3<RowScope, Composer, Int, Unit> {
  /**
   * Draws the "Create event" button; a click checks the title and date and
   * posts the event in the background.
   */
  override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
    // Returns before any tracing starts when the caller's flags report no change and the composer
    // allows skipping, so the earlier output is kept.
    if (((changed and 0x11) == 16) && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(
        -1831577005,
        changed,
        -1,
        "com.briberel.mobile.rebuild.screens.Scr123EventForm.<anonymous>.<anonymous> (ScreensMember3.kt:1421)",
      )
    }
    // The click lambda captures these local copies rather than the enclosing instance.
    val eventScope = eventScope
    val apiClient = apiClient
    val navController = navController
    val titleState = titleState
    val dateState = dateState
    val errorState = errorState
    val busyState = busyState
    val descriptionState = descriptionState
    val venueState = venueState
    val audienceState = audienceState
    composer.startReplaceGroup(796307036)
    // The lambda is rebuilt only on first composition or when the scope, client or navigation
    // controller instance changes; the state holders are not part of this key.
    val changedInstance =
      composer.changedInstance(eventScope) or
      composer.changedInstance(apiClient) or
      composer.changedInstance(navController)
    var rememberedValue = composer.rememberedValue()
    if (changedInstance || rememberedValue === Composer.Empty) {
      val lambda: () -> Unit = { ->
        if (titleState.value.isBlank() || dateState.value.isBlank()) {
          errorState.value = "Add a title and a date."
        } else {
          // Setting busy before the launch disables the button on the next recomposition, so a
          // second tap cannot start another post while this flag stays true.
          busyState.value = true
          errorState.value = null
          eventScope.launch {
            postEvent(
              apiClient,
              navController,
              titleState,
              descriptionState,
              venueState,
              dateState,
              audienceState,
              busyState,
              errorState,
            )
          }
        }
      }
      composer.updateRememberedValue(lambda)
      rememberedValue = lambda
    }
    composer.endReplaceGroup()
    KpnButton(
      text = "Create event",
      onClick = rememberedValue as Function0<Unit>,
      modifier = Modifier.fillMaxWidth(),
      secondary = false,
      enabled = !busyState.value,
      loading = 0.dp,
      composer,
      390,
      40,
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
