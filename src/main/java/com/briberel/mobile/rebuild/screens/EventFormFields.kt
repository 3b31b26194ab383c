/*
 * Draws the body of the event form inside a column: a header, text fields for title, date and
 * venue, an audience picker, a multi-line description field and the current error from errorState.
 * Each input shows the value of its MutableState and writes edits straight back to it. Each change
 * handler is remembered once for its position in the composition. These are the same state holders
 * the create button reads, so whatever is typed here is what gets checked and posted.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.B3Picker
import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.FormHeader
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Event form fields: form header, title/date/venue [B3Field]s, the audience
 * picker, the description field, and the form error.
 */
class EventFormFields(
  private val titleState: MutableState<String>,
  private val dateState: MutableState<String>,
  private val venueState: MutableState<String>,
  private val audienceState: MutableState<String>,
  private val descriptionState: MutableState<String>,
  private val errorState: MutableState<String?>,
) : Function3<ColumnScope, Composer, Int, Unit> {
  /**
   * Event form fields: form header, title/date/venue [B3Field]s, the audience
   * picker, the description field, and the form error.
   */
  override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
    // Skips the whole body, before tracing starts, when the caller's flags report no change and
    // the composer permits skipping.
    if ((((changed and 0x11) xor 16) == 0) && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(
        -2143274666,
        changed,
        -1,
        "com.briberel.mobile.rebuild.screens.Scr123EventForm.<anonymous>.<anonymous> (ScreensMember3.kt:1458)",
      )
    }
    FormHeader(
      eyebrow = "Events",
      title = "New event",
      subtitle = "Visible to the audience you pick.",
      composer,
      438,
    )
    // Pairs such as ("WARD", "Ward") are offered to the audience picker; its change handler stores
    // whatever string the picker reports into audienceState.
    val options =
      listOf(
        Pair("ALL", "Everyone"),
        Pair("LEADERS", "Leaders"),
        Pair("WARD", "Ward"),
      )
    // Reading audienceState here, like reading each field's value below, ties this composition to
    // those states, so an edit recomposes the form with the new text.
    val selected = audienceState.value
    composer.startReplaceGroup(796359494)
    var rememberedValue = composer.rememberedValue()
    // No keys are checked, so the handler is built only on first composition and then reused; it
    // writes the new text into titleState as given, with no trimming or validation.
    if (rememberedValue === Composer.Empty) {
      val titleState = titleState
      val lambda =
        object : Function1<String, Unit> {
          override fun invoke(it: String) {
            titleState.value = it
          }
        }
      composer.updateRememberedValue(lambda)
      rememberedValue = lambda
    }
    composer.endReplaceGroup()
    B3Field(
      label = "Title",
      value = titleState.value,
      onValueChange = rememberedValue as Function1<String, Unit>,
      placeholder = "Youth Day gathering",
      minHeight = false,
      minLines = 0,
      composer,
      3462,
      48,
    )
    composer.startReplaceGroup(796363141)
    var rememberedValue2 = composer.rememberedValue()
    // Also built once; the date is stored exactly as typed, and the placeholder only suggests a
    // form such as 2026-12-12, while nothing here checks it.
    if (rememberedValue2 === Composer.Empty) {
      val dateState = dateState
      val lambda2 =
        object : Function1<String, Unit> {
          override fun invoke(it: String) {
            dateState.value = it
          }
        }
      composer.updateRememberedValue(lambda2)
      rememberedValue2 = lambda2
    }
    composer.endReplaceGroup()
    B3Field(
      label = "Date",
      value = dateState.value,
      onValueChange = rememberedValue2 as Function1<String, Unit>,
      placeholder = "2026-12-12",
      minHeight = false,
      minLines = 0,
      composer,
      3462,
      48,
    )
    composer.startReplaceGroup(796366534)
    var rememberedValue3 = composer.rememberedValue()
    // Venue edits are stored unchecked, and the create button's check covers only the title and
    // date, so the venue may stay empty.
    if (rememberedValue3 === Composer.Empty) {
      val venueState = venueState
      val lambda3 =
        object : Function1<String, Unit> {
          override fun invoke(it: String) {
            venueState.value = it
          }
        }
      composer.updateRememberedValue(lambda3)
      rememberedValue3 = lambda3
    }
    composer.endReplaceGroup()
    B3Field(
      label = "Venue",
      value = venueState.value,
      onValueChange = rememberedValue3 as Function1<String, Unit>,
      placeholder = "Birnin Kebbi",
      minHeight = false,
      minLines = 0,
      composer,
      3462,
      48,
    )
    composer.startReplaceGroup(796382473)
    var rememberedValue4 = composer.rememberedValue()
    // The picker's handler is also built once; selected was read before this group, so the picker
    // shows the audience current at this recomposition.
    if (rememberedValue4 === Composer.Empty) {
      val audienceState = audienceState
      val lambda4 =
        object : Function1<String, Unit> {
          override fun invoke(it: String) {
            audienceState.value = it
          }
        }
      composer.updateRememberedValue(lambda4)
      rememberedValue4 = lambda4
    }
    composer.endReplaceGroup()
    B3Picker(
      label = "Audience",
      options = options,
      value = selected,
      onValueChange = rememberedValue4 as Function1<String, Unit>,
      composer,
      3126,
    )
    composer.startReplaceGroup(796385932)
    var rememberedValue5 = composer.rememberedValue()
    if (rememberedValue5 === Composer.Empty) {
      val descriptionState = descriptionState
      val lambda5 =
        object : Function1<String, Unit> {
          override fun invoke(it: String) {
            descriptionState.value = it
          }
        }
      composer.updateRememberedValue(lambda5)
      rememberedValue5 = lambda5
    }
    composer.endReplaceGroup()
    // Only the description asks for three lines and passes no placeholder, unlike the single-line
    // fields above.
    B3Field(
      label = "Description",
      value = descriptionState.value,
      onValueChange = rememberedValue5 as Function1<String, Unit>,
      placeholder = null,
      minHeight = false,
      minLines = 3,
      composer,
      221574,
      8,
    )
    // Receives errorState's value, which is null after a click passes the title and date check,
    // and "Add a title and a date." after one that fails it.
    Staff2Error(errorState.value, composer, 0)
    // Ends the trace only if one is running, matching the start above.
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
