/*
 * Renders the legal opinion form body inside a column: a header with the zero-padded case number,
 * a two-option finding picker, a multi-line opinion field, an error line and an optional draft
 * note. All values live in MutableState owned by the caller, which reads finding and opinion back
 * when submitting.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.B3Picker
import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.FormHeader
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.briberel.mobile.data.Discipline
import com.briberel.mobile.rebuild.theme.KpnColors

// Form body of the legal opinion screen: finding picker, opinion text,
// error line and an optional muted note about the saved draft.
@Composable
internal fun ColumnScope.Scr118LegalOpinionFields(
  discipline: Discipline,
  finding: MutableState<String>,
  opinion: MutableState<String>,
  error: MutableState<String?>,
  draftNote: MutableState<String?>,
) {
  // The case id is padded to three digits, so id 7 shows as "Case 007"; ids of four or more digits
  // show unchanged.
  FormHeader(
    eyebrow = "Case ${discipline.id.toString().padStart(3, '0')}",
    title = "Legal opinion",
    subtitle = "Your opinion goes to the deciding leader with the case.",
  )
  val findingChoices = listOf(
    "supports" to "Supports action",
    "does_not_support" to "Does not support action",
  )
  B3Picker(
    label = "Finding",
    options = findingChoices,
    value = finding.value,
    onValueChange = { finding.value = it },
  )
  B3Field(
    label = "Opinion",
    value = opinion.value,
    onValueChange = { opinion.value = it },
    placeholder = "Write your opinion",
    false,
    minLines = 5,
  )
  Staff2Error(error.value)
  // The note line is drawn only while draftNote holds a non-null value; setting it to null removes
  // it.
  draftNote.value?.let {
    Text(it, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
  }
}
