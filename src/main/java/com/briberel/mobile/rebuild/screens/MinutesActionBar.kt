/*
 * Draws two equal-width buttons in a row, "Save draft" and "Publish minutes", and both are
 * disabled while busyState is true. Both click handlers call saveMinutes with the same scope,
 * client, meeting id, navigation controller and form states. The only difference is the final
 * flag: false for the draft button and true for publishing. Each handler is remembered separately
 * and is rebuilt when the scope, client, meeting id or navigation controller changes.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.MeetingMinutes
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import kotlinx.coroutines.CoroutineScope

/**
 * Save-draft / Publish action bar of the minutes form — saves the minutes
 * as a draft, or publishes them.
 */
class MinutesActionBar(
  private val formScope: CoroutineScope,
  private val formClient: ApiClient,
  private val formMeetingId: Int,
  private val formNav: NavHostController,
  private val busyState: MutableState<Boolean>,
  private val errorState: MutableState<String?>,
  private val existingState: MutableState<MeetingMinutes?>,
  private val decisionsState: MutableState<String>,
  private val actionPointsState: MutableState<String>,
) : Function3<RowScope, Composer, Int, Unit> {
  /**
   * Save-draft / Publish action bar of the minutes form — saves the minutes
   * as a draft, or publishes them.
   */
  override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
    // dirty extends the caller's flags. When they say nothing about rowScope, the composer is
    // asked, and bit 4 is set if it changed or bit 2 if it did not, so the skip test below covers
    // the scope too.
    var dirty = changed
    if ((dirty and 6) == 0) {
      if (composer.changed(rowScope)) {
        dirty = dirty or 4
      } else {
        dirty = dirty or 2
      }
    }
    // Returns before tracing when the flags show nothing changed, rowScope included, and skipping
    // is allowed.
    if ((dirty and 19) == 18 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(
        52757740,
        dirty,
        -1,
        "com.briberel.mobile.rebuild.screens.Scr124MinutesForm.<anonymous>.<anonymous> (ScreensMember3.kt:1531)",
      )
    }
    val formScope = formScope
    val formClient = formClient
    val formMeetingId = formMeetingId
    val formNav = formNav
    val busyState = busyState
    val errorState = errorState
    val existingState = existingState
    val decisionsState = decisionsState
    val actionPointsState = actionPointsState
    composer.startReplaceGroup(-1221903349)
    // The meeting id is part of the key and is compared by value with changed rather than by
    // instance. If formMeetingId becomes 7 instead of 6, a handler bound to 7 is built instead of
    // reusing one that would save to 6.
    val changedInstance =
      composer.changedInstance(formScope) or
      composer.changedInstance(formClient) or
      composer.changed(formMeetingId) or
      composer.changedInstance(formNav)
    var rememberedValue = composer.rememberedValue()
    if (changedInstance || rememberedValue === Composer.Empty) {
      // saveMinutes gets false as its last argument here, the draft case, and it receives the
      // state holders themselves rather than snapshots of their text.
      val lambda: () -> Unit = { ->
        saveMinutes(
          formScope,
          busyState,
          errorState,
          formClient,
          formNav,
          formMeetingId,
          existingState,
          decisionsState,
          actionPointsState,
          false,
        )
      }
      composer.updateRememberedValue(lambda)
      rememberedValue = lambda
    }
    composer.endReplaceGroup()
    // Both buttons take weight(1f) from rowScope, so they split the row width evenly.
    KpnSecondaryButton(
      text = "Save draft",
      onClick = rememberedValue as Function0<Unit>,
      modifier = with(rowScope) { Modifier.weight(1f) },
      secondary = false,
      enabled = !busyState.value,
      loading = 0.dp,
      composer,
      6,
      40,
    )
    composer.startReplaceGroup(-1221899254)
    // A separate remembered group with the same keys holds the publish handler, so each button
    // keeps its own lambda across recompositions.
    val changedInstance2 =
      composer.changedInstance(formScope) or
      composer.changedInstance(formClient) or
      composer.changed(formMeetingId) or
      composer.changedInstance(formNav)
    var rememberedValue2 = composer.rememberedValue()
    if (changedInstance2 || rememberedValue2 === Composer.Empty) {
      // This handler is identical to the draft one except for true as the last argument to
      // saveMinutes.
      val lambda2: () -> Unit = { ->
        saveMinutes(
          formScope,
          busyState,
          errorState,
          formClient,
          formNav,
          formMeetingId,
          existingState,
          decisionsState,
          actionPointsState,
          true,
        )
      }
      composer.updateRememberedValue(lambda2)
      rememberedValue2 = lambda2
    }
    composer.endReplaceGroup()
    // enabled reads busyState, so this composition recomposes when the flag flips, and both
    // buttons switch together.
    KpnButton(
      text = "Publish minutes",
      onClick = rememberedValue2 as Function0<Unit>,
      modifier = with(rowScope) { Modifier.weight(1f) },
      secondary = false,
      enabled = !busyState.value,
      loading = 0.dp,
      composer,
      6,
      40,
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
